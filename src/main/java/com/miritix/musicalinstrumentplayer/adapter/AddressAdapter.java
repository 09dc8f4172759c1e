/*
 * Binds a list of shipping addresses to rows showing consignee, phone, the full address and a
 * default marker. Each bind sets both click listeners again, so a recycled row always reports its
 * current position. The two clicks go to an AddressOperateListener that is read at click time, so
 * it can be set after the list is shown, and a missing listener makes taps do nothing. dataChange
 * swaps in a new list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.mInterface.AddressOperateListener;
import com.miritix.musicalinstrumentplayer.pub.result.AddressResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：点击行和点击“设为默认”分别按行号交给AddressOperateListener。
 */
public class AddressAdapter extends MBaseAdapter {
    private List<AddressResult.ListsBean> list = new ArrayList<>();
    private AddressOperateListener listener;

    public AddressAdapter(Context context, List<AddressResult.ListsBean> list) {
        super(context);
        this.list = list;
    }

    public void dataChange(List<AddressResult.ListsBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row layout's own root layout params are not
            // applied here.
            convertView = getLayoutInflater().inflate(R.layout.adapter_address, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.phoneText = convertView.findViewById(R.id.phone_text);
            holder.addressText = convertView.findViewById(R.id.address_text);
            holder.defaultText = convertView.findViewById(R.id.default_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressResult.ListsBean entity = list.get(position);
        holder.nameText.setText(entity.getConsignee());
        holder.phoneText.setText(entity.getMobile());
        // Province, city and street are joined with no separator.
        holder.addressText.setText(entity.getProvince() + entity.getCity() + entity.getAddress());
        // is_default为1的地址显示“默认地址”，其余显示可点击的“设为默认”
        if (entity.getIs_default() == 1) {
            // Both branches set text and colour, so a recycled row never keeps the previous row's
            // marker.
            holder.defaultText.setText("默认地址");
            holder.defaultText.setTextColor(context.getResources().getColor(R.color.theme_purple));
        } else {
            holder.defaultText.setText("设为默认");
            holder.defaultText.setTextColor(context.getResources().getColor(R.color.theme_grey8));
        }

        // position is final so the listener captures this bind's row; rebinding replaces the
        // listener with one for the new position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDefaultClick(position);
                }
            }
        });
        return convertView;
    }

    public void setAddressOperateListener(AddressOperateListener listener) {
        this.listener = listener;
    }
}
