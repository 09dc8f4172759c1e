/*
 * Lists student videos with a title and cover image, and opens the player screen with the video
 * link and cover when a row is tapped. Cover addresses go to FinalBitmap unchanged, unlike
 * ShowAdapter, which adds a host prefix. The list is swapped by dataChange and redrawn by
 * notifyDataSetChanged.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.StudentVideoResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 学员视频：标题和视频封面；点击打开视频播放页。
 */
public class StudentVideoAdapter extends MBaseAdapter {
    private List<StudentVideoResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    /**
     * The list must not be null, since getCount calls its size; fb is shared with the caller.
     */
    public StudentVideoAdapter(Context context, List<StudentVideoResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<StudentVideoResult.DataBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_student_video, null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.title_text);
            holder.videoImg = convertView.findViewById(R.id.video_img);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous listener below can capture it; each row's listener holds
        // the bean for its own position.
        final StudentVideoResult.DataBean entity = list.get(position);
        holder.titleText.setText(entity.getTitle());
        fb.display(holder.videoImg, entity.getLink_img());
        // The listener is set again on every call, so a recycled row plays its current video and
        // not the one from its earlier position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toVideoActivity(entity.getLink(), entity.getLink_img());
            }
        });
        return convertView;
    }
}
