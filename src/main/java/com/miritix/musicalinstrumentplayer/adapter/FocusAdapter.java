/*
 * Feeds a list view of users with an avatar, a name, a follow-button label and an optional mecText
 * badge. The caller supplies the list and the FinalBitmap loader and replaces data with
 * dataChange. getView reuses rows through the ViewHolder tag and rebinds each row. Only taps on
 * the follow label are forwarded, as a position, to OnFocusClickListener. Because the label is
 * read from the DataBean, it changes only after the host updates the data and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnFocusClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.FocusResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FocusAdapter extends MBaseAdapter {
    private List<FocusResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;
    private OnFocusClickListener listener;

    public FocusAdapter(Context context, List<FocusResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<FocusResult.DataBean> list) {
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
        // the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_focus, null);
            holder = new ViewHolder();
            holder.headImg = convertView.findViewById(R.id.head_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.focusText = convertView.findViewById(R.id.focus_text2);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.mecText = convertView.findViewById(R.id.mec_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FocusResult.DataBean entity = list.get(position);
        // The avatar URL is head_pic with a fixed host prefix in front of it.
        fb.display(holder.headImg, "http://app.example" + entity.getHead_pic());

        holder.nameText.setText(entity.getNickname());
        // type 1 always shows 取消关注 and ignores is_follow. Any other type shows 已关注 when is_follow
        // is 1 and 关注 otherwise, so type 0 with is_follow 1 shows 已关注.
        if (entity.getType() == 1) {
            holder.focusText.setText("取消关注");
        } else {
            if (entity.getIs_follow() == 1) {
                holder.focusText.setText("已关注");
            } else {
                holder.focusText.setText("关注");
            }
        }

        // is_or 1 shows the badge and any other value hides it; both cases are set so a recycled
        // row does not keep it.
        if (entity.getIs_or() == 1) {
            holder.mecText.setVisibility(View.VISIBLE);
        } else {
            holder.mecText.setVisibility(View.GONE);
        }

        // Recreated on each bind so the reported position matches this row; taps are ignored until
        // setOnFocusClickListener is called.
        holder.focusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFocusClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnFocusClickListener(OnFocusClickListener listener) {
        this.listener = listener;
    }
}
