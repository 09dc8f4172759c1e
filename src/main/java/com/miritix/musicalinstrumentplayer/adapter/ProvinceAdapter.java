/*
 * Shows one name per row for a list of provinces or cities, swapped in by dataChange and redrawn
 * through notifyDataSetChanged. No click listener is set here, so taps go to whatever item click
 * handler the owning list view has.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.CityResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份或城市名称列表；点击由CityActivity的列表处理。
 */
public class ProvinceAdapter extends MBaseAdapter {
    private List<CityResult.DataBean> list = new ArrayList<>();

    /**
     * The list must not be null, since getCount calls its size.
     */
    public ProvinceAdapter(Context context, List<CityResult.DataBean> list) {
        super(context);
        this.list = list;
    }

    public void dataChange(List<CityResult.DataBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_province, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, which overwrites the name left in a recycled row.
        holder.nameText.setText(list.get(position).getName());
        return convertView;
    }
}
