/*
 * Binds published articles, each row showing a title, the publish date, an optional cover image
 * and a tap target that opens the article detail screen with the article's id, link and cover.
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
import com.miritix.musicalinstrumentplayer.pub.result.ImfDeliveryResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 机构发布的资讯：标题、发布日期和视频封面（有封面时）；点击打开资讯详情。
 */
public class ImfDeliveryAdapter extends MBaseAdapter {
    private List<ImfDeliveryResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    public ImfDeliveryAdapter(Context context, List<ImfDeliveryResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<ImfDeliveryResult.DataBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_imf_delivery, null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.title_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.videoImg = convertView.findViewById(R.id.video_img);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the click listener below can capture this row's entity.
        final ImfDeliveryResult.DataBean entity = list.get(position);
        holder.titleText.setText(entity.getTitle());
        // The publish time is formatted as a date only, for example "yyyy-MM-dd".
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getPublish_time(), "yyyy-MM-dd"));
        // Visibility is set in both branches, because a recycled row may have hidden the cover for
        // an earlier item.
        if (TextUtils.isEmpty(entity.getLink_img())) {
            holder.videoImg.setVisibility(View.GONE);
        } else {
            holder.videoImg.setVisibility(View.VISIBLE);
            fb.display(holder.videoImg, entity.getLink_img());
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cover address as well, which may be empty when the row shows no
                // cover.
                entrance.toImfDetailActivity(entity.getArticle_id(), entity.getLink(), entity.getLink_img());
            }
        });
        return convertView;
    }
}
