/*
 * Shows a grid of images whose VideoEntity urls are paths joined to a fixed host prefix and loaded
 * through a FinalBitmap supplied by the caller. Only getUrl is read; the bitmap field of
 * VideoEntity is not used here.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 教师才艺 / 学员风采的图片格子。地址是服务器上的相对路径，和TeacherDetailActivity一样补全主机名。
 */
public class ShowAdapter extends MBaseAdapter {
    private List<VideoEntity> list = new ArrayList<>();
    /**
     * Supplied by the caller and shared with it; the adapter neither creates nor configures its
     * own loader.
     */
    private FinalBitmap fb;

    public ShowAdapter(Context context, List<VideoEntity> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<VideoEntity> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_show, null);
            holder = new ViewHolder();
            holder.showImg = convertView.findViewById(R.id.show_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The path from getUrl is appended to the prefix as it is, so it must begin with a slash;
        // a null url would produce a string ending in "null".
        fb.display(holder.showImg, "http://app.server.example" + list.get(position).getUrl());
        return convertView;
    }
}
