/*
 * Feeds a picture grid for composing a post, where each cell shows a chosen image with a delete
 * badge, and an add cell with no badge may sit last. dataChange takes the caller's list and drops
 * any earlier add cell. It appends a new add cell while the list is below
 * PostActivity.FOLDER_MAX_SIZE, stores the list in PostActivity.selectList and redraws. getView
 * draws in-memory bitmaps or loads URLs through FinalBitmap. Image and delete taps go to
 * MultiClickListener by position, so the host must tell the add cell (clickType 1) from a picture.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.activity.my.PostActivity;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.tools.PictureUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class GridviewPictureAdapter extends BaseAdapter {
    private ArrayList<ImageItem> list = new ArrayList<>();
    private FinalBitmap fb;
    private LayoutInflater inflater;
    /**
     * Decoded once and reused as the image of each add cell that dataChange creates.
     */
    private Bitmap addBitmap;
    private MultiClickListener listener;

    public GridviewPictureAdapter(Context context, ArrayList<ImageItem> list, FinalBitmap fb) {
        this.list = list;
        this.fb = fb;
        this.inflater = LayoutInflater.from(context);
        this.addBitmap = PictureUtil.readBitMap(context, R.mipmap.add3);
    }

    /**
     * The passed list becomes the grid's and is modified in place, and afterwards it is published
     * to PostActivity.selectList.
     */
    public void dataChange(ArrayList<ImageItem> list) {
        this.list = list;
        // Removes only the first clickType 1 item, the add cell from an earlier call, and breaks
        // right after removing so the for-each iterator never advances over the changed list,
        // which would throw ConcurrentModificationException.
        for (ImageItem imageItem : list) {
            if (imageItem.getClickType() == 1) {
                list.remove(imageItem);
                break;
            }
        }
        // The size is checked after the old add cell is removed. With a limit N, N-1 pictures gain
        // an add cell for N cells in all, while N pictures get none.
        if (list.size() < PostActivity.FOLDER_MAX_SIZE) {
            ImageItem item = new ImageItem();
            item.setBitmap(addBitmap);
            item.setClickType(1);//新增
            list.add(item);
        }
        // Set after the add cell is appended, so selectList contains it whenever the grid shows
        // one.
        PostActivity.selectList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a cell to reuse, one is inflated and its two images are cached in the local
        // ViewHolder set as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_gridview_picture, null);
            holder = new ViewHolder();
            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.delImg = convertView.findViewById(R.id.del_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem imageItem = list.get(position);
        // Source 0 draws the item's in-memory bitmap; any other source loads imageUrl through
        // FinalBitmap.
        if (imageItem.getSource() == 0) {
            holder.goodsImg.setImageBitmap(imageItem.getBitmap());
        } else {
            fb.display(holder.goodsImg, imageItem.getImageUrl());
        }
        // The add cell hides the delete badge and every other cell shows it; both are set because
        // cells are recycled.
        if (imageItem.getClickType() == 1) {
            holder.delImg.setVisibility(View.GONE);
        } else {
            holder.delImg.setVisibility(View.VISIBLE);
        }
        // Taps on the add cell also reach onItemClick, so the listener must check clickType at
        // that position.
        holder.goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds only this grid cell's two images, separate from the shared ViewHolder used by the list
     * adapters.
     */
    private class ViewHolder {
        private ImageView goodsImg, delImg;
    }

    public void setMultiClickListener(MultiClickListener listener) {
        this.listener = listener;
    }
}
