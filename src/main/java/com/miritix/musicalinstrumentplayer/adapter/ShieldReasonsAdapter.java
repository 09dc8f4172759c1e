/*
 * Shows a grid of shield reasons and colours each one by its own select flag. Selection state
 * lives in the beans, not in the adapter. Whoever toggles a bean's flag must call dataChange or
 * notifyDataSetChanged so that getView runs again and repaints the cells.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.ShieldReasonsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽理由格子：选中的理由为紫色。选择由ShieldSelectionDialog的GridView处理。
 */
public class ShieldReasonsAdapter extends MBaseAdapter {
    private List<ShieldReasonsResult.DataBean> list = new ArrayList<>();

    /**
     * The list must not be null, since getCount calls its size.
     */
    public ShieldReasonsAdapter(Context context, List<ShieldReasonsResult.DataBean> list) {
        super(context);
        this.list = list;
    }

    public void dataChange(List<ShieldReasonsResult.DataBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_shield_reasons, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShieldReasonsResult.DataBean entity = list.get(position);
        holder.nameText.setText(entity.getReason());
        // Both colours are set explicitly, because a recycled cell that was purple would otherwise
        // keep that colour for an unselected reason.
        holder.nameText.setTextColor(context.getResources().getColor(entity.isSelect() ? R.color.theme_purple : R.color.theme_black3));
        return convertView;
    }
}
