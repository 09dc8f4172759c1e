/*
 * Turns match entries into rows showing a cover image, a name, a status label and a match-time
 * line. Tapping a row opens that match's detail screen by its id. dataChange replaces the backing
 * list and redraws the rows.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.MatchListResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MatchAdapter extends MBaseAdapter {
    private List<MatchListResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    /**
     * Stores the caller's list reference, not a copy, and keeps the shared image loader for cover
     * images.
     */
    public MatchAdapter(Context context, List<MatchListResult.DataBean> list,FinalBitmap fb) {
        super(context);
        this.context = context;
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<MatchListResult.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Creates the holder only when a fresh row is inflated. A recycled row gets its holder back
     * from the view tag, and every field is rewritten below for the entry at index i.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            view = getLayoutInflater().inflate(R.layout.adapter_match,null);
            holder = new ViewHolder();
            holder.mecImg = view.findViewById(R.id.mec_img);
            holder.nameText = view.findViewById(R.id.name_text);
            holder.statusText = view.findViewById(R.id.status_text);
            holder.timeText = view.findViewById(R.id.time_text);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final MatchListResult.DataBean entity = list.get(i);
        fb.display(holder.mecImg,entity.getCover());
        holder.nameText.setText(entity.getName());
        // Status 0 reads "not started" and 1 reads "in progress". Every other value, such as 2 or
        // -1, falls through to "ended".
        if (entity.getStatus() == 0){
            holder.statusText.setText("未开始");
        }else if(entity.getStatus() == 1){
            holder.statusText.setText("进行中");
        }else {
            holder.statusText.setText("已结束");
        }
        // The raw time_limit value is appended after a fixed "match time" label, with no date
        // formatting.
        holder.timeText.setText("比赛时间："+entity.getTime_limit());

        // Rebound on each bind so the captured entity matches the row's current data.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entrance.toMatchDetailActivity(entity.getId());
            }
        });

        return view;
    }

}
