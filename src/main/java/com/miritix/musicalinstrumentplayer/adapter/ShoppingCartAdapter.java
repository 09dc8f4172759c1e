/*
 * Feeds an Android list with one shopping-cart row per GoodsinfoBean, showing image, name,
 * quantity, a line total of price times quantity, and a selected or not-selected check image. The
 * adapter never changes an entry itself. Taps on the row, the two quantity buttons and the delete
 * image go to an OnCartOperateListener as the row position. Any new state shows only once the list
 * is passed back through dataChange.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnCartOperateListener;
import com.miritix.musicalinstrumentplayer.pub.result.CartListResult;
import com.kira.kiralibrary.tools.PictureUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CartListResult.ListBean.GoodsinfoBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private FinalBitmap fb;
    private OnCartOperateListener onCartOperateListener;
    /**
     * Both check bitmaps are decoded once in the constructor and shared by every row.
     */
    private Bitmap select;
    private Bitmap notSelect;

    public ShoppingCartAdapter(Context context, ArrayList<CartListResult.ListBean.GoodsinfoBean> list, FinalBitmap fb) {
        this.context = context;
        this.list = list;
        this.fb = fb;
        inflater = LayoutInflater.from(context);
        select = PictureUtil.readBitMap(context, R.mipmap.select);
        notSelect = PictureUtil.readBitMap(context, R.mipmap.select_false);
    }

    /**
     * Takes the caller's list reference and redraws; entries changed in place also need this call
     * before they show.
     */
    public void dataChange(ArrayList<CartListResult.ListBean.GoodsinfoBean> list) {
        this.list = list;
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
        // The row position doubles as the id, so ids are not tied to a cart entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: children are looked up once when a view is inflated, then read back
        // from the ViewHolder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_shopping_cart, null);
            holder = new ViewHolder();

            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.priceText = convertView.findViewById(R.id.price_text);
            holder.pieceText = convertView.findViewById(R.id.piece_text);
            holder.selectImg = convertView.findViewById(R.id.select_img);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.delBtn = convertView.findViewById(R.id.del_btn);
            holder.addBtn = convertView.findViewById(R.id.add_btn);
            holder.delImg = convertView.findViewById(R.id.del_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CartListResult.ListBean.GoodsinfoBean entity = list.get(position);
        fb.display(holder.goodsImg, entity.getOriginal_img());
        holder.nameText.setText(entity.getName());
        // goods_num is already a String, since it goes to Integer.parseInt below, so it is shown
        // as it stands rather than taken as a resource id.
        holder.pieceText.setText(entity.getGoods_num());
        // goods_num must parse as an int and price as a number. For example, "3" and "12.5" show "¥
        // 37.5", and "3" and "19.9" show "¥ 59.7": the product is exact, shown as a double.
        holder.priceText.setText("¥ " + new BigDecimal(entity.getPrice())
                .multiply(new BigDecimal(Integer.parseInt(entity.getGoods_num()))).doubleValue());
        // Both branches set an image because a recycled view still holds the previous row's check
        // state.
        if (entity.isSelect()) {
            holder.selectImg.setImageBitmap(select);
        } else {
            holder.selectImg.setImageBitmap(notSelect);
        }

        // Each listener is set again on every bind so a recycled row reports its own position, and
        // each reads onCartOperateListener at tap time, so taps before one is set do nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCartOperateListener != null) {
                    onCartOperateListener.onItemClick(position);
                }
            }
        });
        // delBtn reports onSubClick while delImg below reports onDelClick; they are separate
        // callbacks.
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCartOperateListener != null) {
                    onCartOperateListener.onSubClick(position);
                }
            }
        });
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCartOperateListener != null) {
                    onCartOperateListener.onAddClick(position);
                }
            }
        });
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCartOperateListener != null) {
                    onCartOperateListener.onDelClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * May be set before or after rows are bound, because each click reads the field when it
     * happens.
     */
    public void setOnCartOperateListener(OnCartOperateListener onCartOperateListener) {
        this.onCartOperateListener = onCartOperateListener;
    }
}
