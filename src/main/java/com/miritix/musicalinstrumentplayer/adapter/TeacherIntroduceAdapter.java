/*
 * Shows a list of teachers, one row per DataBean with head image, name and class, and opens the
 * teacher detail screen when a row is tapped. Layout inflation and the entrance object used for
 * navigation come from MBaseAdapter. The organization id set through setOrganization_id goes along
 * with the teacher id on each tap.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.TeacherIntroduceResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TeacherIntroduceAdapter extends MBaseAdapter {
    private List<TeacherIntroduceResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;
    /**
     * Stays 0 until setOrganization_id is called; it is read at tap time, so a later value is used
     * by rows already shown.
     */
    private int organization_id;

    public TeacherIntroduceAdapter(Context context, List<TeacherIntroduceResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    /**
     * Keeps the caller's list rather than a copy, then redraws.
     */
    public void dataChange(List<TeacherIntroduceResult.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows skip inflation and reuse the ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_teacher_introduce, null);
            holder = new ViewHolder();

            holder.headImg = convertView.findViewById(R.id.head_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.classText = convertView.findViewById(R.id.class_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeacherIntroduceResult.DataBean entity = list.get(position);
        // teacher_pic is a path relative to the server root
        fb.display(holder.headImg, "http://app.example" + entity.getTeacher_pic());
        holder.nameText.setText(entity.getTeacher_name());
        holder.classText.setText(entity.getTeacher_class());

        // entity is the row bound in this call; the listener is replaced on every bind so a
        // recycled row opens the right teacher.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toTeacherDetailActivity(entity.getTeacher_id(), organization_id);
            }
        });

        return convertView;
    }
}
