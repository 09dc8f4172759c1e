/*
 * Binds a list of honours, each row showing a name and a picture grid filled from that honour's
 * image list. dataChange replaces the list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.HonorResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 机构荣誉：每行一个荣誉名称和它的图片九宫格（图片地址已由HonorFragment补全）。
 */
public class HonorAdapter extends MBaseAdapter {
    private List<HonorResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    public HonorAdapter(Context context, List<HonorResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<HonorResult.DataBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_honor, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.name_text);
            // The grid is a custom view taken from the holder; it receives the loader along with
            // the picture list.
            holder.mGridView = convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HonorResult.DataBean entity = list.get(position);
        holder.nameText.setText(entity.getHonor_name());
        // A null picture list is replaced by an empty one, so the grid always gets a list, even
        // for an honour with no pictures.
        holder.mGridView.addPictures(fb, entity.getHonor_pic() == null ? new ArrayList<String>() : entity.getHonor_pic());
        return convertView;
    }
}
