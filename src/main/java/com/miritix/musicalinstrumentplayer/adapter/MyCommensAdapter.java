/*
 * Binds comments made on the user's posts, each row showing the commenter's avatar, nickname, text
 * and time, plus the cover of the commented post when it has one. Rows have no click handling.
 * dataChange replaces the list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.CommentResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 评论我的：评论人头像、昵称、评论内容、时间，以及被评论动态的封面（有封面时）。
 */
public class MyCommensAdapter extends MBaseAdapter {
    private List<CommentResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    public MyCommensAdapter(Context context, List<CommentResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<CommentResult.DataBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_my_comments, null);
            holder = new ViewHolder();
            holder.headImg = convertView.findViewById(R.id.head_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.videoImg = convertView.findViewById(R.id.video_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentResult.DataBean entity = list.get(position);
        // head_pic is treated as a path and appended to a fixed host prefix before loading.
        fb.display(holder.headImg, "http://app.example" + entity.getHead_pic());
        holder.nameText.setText(entity.getNickname());
        holder.contentText.setText(entity.getContent());
        // The comment time is shown to the minute, for example "yyyy-MM-dd HH:mm".
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getCtime(), "yyyy-MM-dd HH:mm"));
        // Visibility is set in both branches, so a recycled row that hid its cover shows it again
        // when the next item has one.
        if (TextUtils.isEmpty(entity.getLink_img())) {
            holder.videoImg.setVisibility(View.GONE);
        } else {
            holder.videoImg.setVisibility(View.VISIBLE);
            fb.display(holder.videoImg, entity.getLink_img());
        }
        return convertView;
    }
}
