/*
 * Lists system messages with type, content and time, and opens the detail screen for a message's
 * mid when its row is tapped. The time pattern includes hours and minutes, whereas MyCourseAdapter
 * shows only the date. Data comes in through the constructor or dataChange and goes out through
 * getView. Because the list is kept by reference, the caller must call dataChange or
 * notifyDataSetChanged after editing it.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.SystemNewsResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息：类型、内容摘要和时间；点击打开消息详情。
 */
public class SystemNewsAdapter extends MBaseAdapter {
    private List<SystemNewsResult.DataBean> list = new ArrayList<>();

    /**
     * The list must not be null, since getCount calls its size.
     */
    public SystemNewsAdapter(Context context, List<SystemNewsResult.DataBean> list) {
        super(context);
        this.list = list;
    }

    public void dataChange(List<SystemNewsResult.DataBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_system_news, null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.title_text);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SystemNewsResult.DataBean entity = list.get(position);
        holder.titleText.setText(entity.getMessage_type());
        holder.contentText.setText(entity.getMessage_content());
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getCtime(), "yyyy-MM-dd HH:mm"));
        // The listener is set on every call, so a recycled row opens the message it now shows
        // rather than the one from its earlier position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toSystemNewsDetailActivity(entity.getMid());
            }
        });
        return convertView;
    }
}
