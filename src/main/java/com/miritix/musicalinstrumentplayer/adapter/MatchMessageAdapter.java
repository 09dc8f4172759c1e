/*
 * Shows a user's match messages, each with a cover, name, status label and match time. Both the
 * label and the tap action depend on the entry's type. For type 1, the state of the uploaded video
 * decides between "work pending upload" and "in progress", and a tap opens either video upload or
 * single-video playback. Any other type reads the audit status and remaining comment count, and a
 * tap opens the full works list, or shows a toast when no works have been entered.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.MatchMessageResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MatchMessageAdapter extends MBaseAdapter {
    private List<MatchMessageResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    public MatchMessageAdapter(Context context, List<MatchMessageResult.DataBean> list,FinalBitmap fb) {
        super(context);
        this.context = context;
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<MatchMessageResult.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Rows are recycled through the ViewHolder tag, and the label and click handler are recomputed
     * for each bind.
     */
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            view = getLayoutInflater().inflate(R.layout.adapter_match_message,null);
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
        final MatchMessageResult.DataBean entity = list.get(i);
        fb.display(holder.mecImg,entity.getCover());
        holder.nameText.setText(entity.getName());
        // Status 0 is "not started" and any status other than 0 or 1 is "ended". Only status 1
        // looks at type and then at video_url or audit_status.
        if (entity.getStatus() == 0){
            holder.statusText.setText("未开始");
        }else if(entity.getStatus() == 1){
            // Type 1 with an empty video_url shows the pending-upload label; any non-empty url
            // shows "in progress".
            if (entity.getType() == 1){
                if (entity.getVideo_url().equals("")){
                    holder.statusText.setText("作品待上传");
                }else {
                    holder.statusText.setText("进行中");
                }
            }else {
                // For other types, audit_status 1 shows the pending-evaluation label with
                // rest_comment in brackets, for example 3 giving the label followed by (3). Any
                // other audit value shows "not passed".
                if (entity.getAudit_status() == 1){
                    holder.statusText.setText("待评价（"+entity.getRest_comment()+"）");
                }else {
                    holder.statusText.setText("不通过");
                }
            }
        }else {
            holder.statusText.setText("已结束");
        }

        holder.timeText.setText("比赛时间："+entity.getMatch_time());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap action reads only type, video_url and player_num, never status. So a
                // type 1 entry with status 2 and an empty video_url reads "ended" yet still opens
                // the upload screen.
                if (entity.getType() == 1){
                    if (entity.getVideo_url().equals("")){
                        //前台上传作品上传
                        entrance.toUploadVideoActivity(entity.getMatch_id(),entity.getPlayer_id());
                    }else{
                        //单个视频播放
                        entrance.toMatchingDetailActivity(2,entity.getMatch_id(),entity.getPlayer_id(),entity.getLink_img());
                    }
                }else {
                    // A player_num of 0 only shows a toast that there are no entries yet. Any
                    // other count opens the works list for this match and group.
                    if (entity.getPlayer_num() == 0){
                        UsualTools.showShortToast(context,"暂没有参赛作品！");

                    }else {
                        //跳转到全部作品视频列表
                        entrance.toWholeWorksActivity(entity.getMatch_id(),entity.getGroup_id());
                    }

                }
            }
        });

        return view;
    }

}
