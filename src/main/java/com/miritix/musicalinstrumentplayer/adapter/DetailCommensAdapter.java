/*
 * Feeds a list view with the comments under a detail page: the commenter's avatar and name, the
 * text, the time, and a like count next to a liked or not-liked icon. The caller supplies the list
 * and the FinalBitmap loader and replaces data with dataChange. getView reuses rows through the
 * ViewHolder tag and rebinds each field on every call. A tap on the like area only reports the
 * position to OnNiceClickListener, and the adapter changes no state itself. The host must update
 * the DataBean and call dataChange for the icon and count to change.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnNiceClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.DetailCommentsResult;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DetailCommensAdapter extends MBaseAdapter {
    private List<DetailCommentsResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;
    /**
     * Both icons are decoded once in the constructor and shared by all rows.
     */
    private Bitmap niceTrue, niceFalse;
    private OnNiceClickListener niceClickListener;

    public DetailCommensAdapter(Context context, List<DetailCommentsResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
        this.niceTrue = PictureUtil.readBitMap(context, R.mipmap.nice);
        this.niceFalse = PictureUtil.readBitMap(context, R.mipmap.nice2);
    }

    public void dataChange(List<DetailCommentsResult.DataBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a row to reuse, one is inflated and its views are cached in a ViewHolder set as
        // the tag; a reused row returns that holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_detail_comments, null);
            holder = new ViewHolder();
            holder.circularImage = convertView.findViewById(R.id.head_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.niceText = convertView.findViewById(R.id.nice_text);
            holder.niceImg = convertView.findViewById(R.id.nice_img);
            holder.niceLayout = convertView.findViewById(R.id.nice_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailCommentsResult.DataBean entity = list.get(position);
        // The avatar URL is user_pic with a fixed host prefix in front of it.
        fb.display(holder.circularImage, "http://app.example" + entity.getUser_pic());

        holder.nameText.setText(entity.getUser_name());
        holder.contentText.setText(entity.getComment_content());
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getCtime() , "yyyy-MM-dd HH:mm"));
        // A count of 0 shows the 赞 label instead of a number; 5 shows "5", converted to text so
        // setText does not read it as a resource id.
        if (entity.getPraise_number() == 0) {
            holder.niceText.setText("赞");
        } else {
            holder.niceText.setText(entity.getPraise_number() + "");
        }
        // Only is_good 1 shows the liked icon; any other value shows the unliked one.
        if (entity.getIs_good() == 1) {
            holder.niceImg.setImageBitmap(niceTrue);
        } else {
            holder.niceImg.setImageBitmap(niceFalse);
        }
        // A new handler on each bind keeps the position matched to the row after recycling; taps
        // are dropped while no listener is set.
        holder.niceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (niceClickListener != null) {
                    niceClickListener.onNiceClick(position);
                }
            }
        });

        return convertView;
    }

    public void setOnNiceClickListener(OnNiceClickListener niceClickListener) {
        this.niceClickListener = niceClickListener;
    }
}
