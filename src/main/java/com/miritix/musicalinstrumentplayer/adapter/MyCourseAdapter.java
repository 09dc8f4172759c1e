/*
 * Fills each row of a course enrolment list with institution name, class and enrolment date, and
 * opens the enrolment detail screen when a row is tapped. The adapter keeps the caller's list by
 * reference. dataChange swaps in a new list and calls notifyDataSetChanged, after which the list
 * view asks again for getCount and getView. Rows reuse one ViewHolder stored in the row's tag.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.MyCourseResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名课程：机构、课程和报名日期；点击打开报名详情。
 */
public class MyCourseAdapter extends MBaseAdapter {
    private List<MyCourseResult.DataBean> list = new ArrayList<>();

    /**
     * The list must not be null, since getCount calls size on it; this replaces the empty
     * ArrayList made at the field.
     */
    public MyCourseAdapter(Context context, List<MyCourseResult.DataBean> list) {
        super(context);
        this.list = list;
    }

    public void dataChange(List<MyCourseResult.DataBean> list) {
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
        // A holder is made once per inflated row and found again from the tag when the list view
        // recycles that row, so findViewById runs only for new rows.
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_my_course, null);
            holder = new ViewHolder();
            holder.mecText = convertView.findViewById(R.id.mec_text);
            holder.classText = convertView.findViewById(R.id.class_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyCourseResult.DataBean entity = list.get(position);
        holder.mecText.setText(entity.getOrganization_name());
        holder.classText.setText(entity.getEnrol_class());
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getCtime(), "yyyy-MM-dd"));
        // The listener is set on every call, not only for new rows, so a recycled row opens the
        // enrolment it now shows rather than the one it showed before.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toMyCourseDetailActivity(entity.getEnrol_id());
            }
        });
        return convertView;
    }
}
