/*
 * Binds category cells for a grid, in one of two modes chosen at construction. Each cell shows the
 * category name and a mark of ×, + or nothing, with colours that depend on whether the entry can
 * be selected and on the mode. dataChange replaces the list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.entity.SelectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐器分类选择的格子。isMine为true时是“我的分类”，可移出的格子标“×”，固定的格子（如“热门”）为灰色；
 * 为false时是“推荐分类”，格子标“+”。点击由所在的GridView处理。
 */
public class InstrumentSelectionAdapter extends MBaseAdapter {
    private List<SelectEntity> list = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime; two grids need two adapters.
     */
    private boolean isMine;

    public InstrumentSelectionAdapter(Context context, List<SelectEntity> list, boolean isMine) {
        super(context);
        this.list = list;
        this.isMine = isMine;
    }

    public void dataChange(List<SelectEntity> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_instrument_selection, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.typeText = convertView.findViewById(R.id.type_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelectEntity entity = list.get(position);
        holder.nameText.setText(entity.getName());
        // Non-selectable entries get an empty mark and grey text in both modes.
        if (!entity.isSelectAble()) {
            // The mark is cleared explicitly so a recycled cell does not keep the × or + of the
            // entry it showed before.
            holder.typeText.setText("");
            holder.nameText.setTextColor(context.getResources().getColor(R.color.theme_grey8));
        } else {
            holder.typeText.setText(isMine ? "×" : "+");
            // Selectable names are purple in the user's own grid and dark in the recommended grid.
            holder.nameText.setTextColor(context.getResources().getColor(isMine ? R.color.theme_purple : R.color.theme_black3));
        }
        return convertView;
    }
}
