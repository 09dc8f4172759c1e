/*
 * Feeds an Android list with one row per goods entry of an order, binding image, name, spec,
 * quantity and price from each GoodsListBean, plus one status text shared by every row. dataChange
 * swaps the list and setOrderStatusText sets the status. A tap on a row is passed on as its
 * position through the ChildItemClickListener, which may be set at any time.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.mInterface.ChildItemClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.OrderListResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderListItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter keeps the caller's list itself, not a copy, and it must not be null, since
     * getCount and getView read it directly.
     */
    private List<OrderListResult.ListsBean.GoodsListBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private FinalBitmap fb;
    private ChildItemClickListener itemClickListener;
    /**
     * One status string for every row, null until setOrderStatusText is called.
     */
    private String orderStatusText;

    public OrderListItemAdapter(Context context, ArrayList<OrderListResult.ListsBean.GoodsListBean> list, FinalBitmap fb) {
        this.context = context;
        this.list = list;
        this.fb = fb;
        inflater = LayoutInflater.from(context);
    }

    public void dataChange(List<OrderListResult.ListsBean.GoodsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so a new text shows only on rows bound afterwards; set
     * it before the list appears or follow it with dataChange.
     */
    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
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
        // The row position doubles as the id, so ids do not stay with an entry across dataChange.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its children looked up once, and the
        // ViewHolder kept in the tag hands them back on later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_order_list_item, null);
            holder = new ViewHolder();

            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.statusText = convertView.findViewById(R.id.status_text);
            holder.contentText = convertView.findViewById(R.id.describe_text);
            holder.priceText = convertView.findViewById(R.id.price_text);
            holder.pieceText = convertView.findViewById(R.id.piece_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderListResult.ListsBean.GoodsListBean entity = list.get(position);
        fb.display(holder.goodsImg, entity.getOriginal_img());
        holder.nameText.setText(entity.getGoods_name());
        holder.contentText.setText(entity.getSpec_key_name());
        // Quantity gets an X prefix and price a ¥ and a space, e.g. goods_num 2 and price 99.00
        // give "X2" and "¥ 99.00".
        holder.pieceText.setText("X" + entity.getGoods_num());
        holder.priceText.setText("¥ " + entity.getGoods_price());
        holder.statusText.setText(orderStatusText);

        // The listener is set again on every bind so a recycled row reports its current position;
        // itemClickListener is read at tap time, so one set later still takes effect.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onChildItemClick(position);
                }
            }
        });

        return convertView;
    }

    public void setChildItemClickListener(ChildItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
