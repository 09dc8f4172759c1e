/*
 * Shows a list of orders, each row with an order number, a delete icon and a nested list of that
 * order's goods. The nested list is driven by its own OrderListItemAdapter. Each inflated row
 * builds one nested adapter and keeps it in its ViewHolder. Binding a row hands that adapter the
 * order's status text and goods list. A click on a goods item reaches ChildsItemClickListener as a
 * pair of the order position and the item position. A tap on the delete icon reaches
 * MultiClickListener with the order position.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.mInterface.ChildItemClickListener;
import com.miritix.musicalinstrumentplayer.pub.mInterface.ChildsItemClickListener;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.OrderListResult;
import com.kira.kiralibrary.tools.PictureUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Extends BaseAdapter directly, so it keeps its own inflater and context and implements getItem
 * and getItemId itself.
 */
public class OrderListAdapter extends BaseAdapter {
    private ChildsItemClickListener childsItemClickListener;
    private MultiClickListener  multiClickListener;
    private ArrayList<OrderListResult.ListsBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private FinalBitmap fb;
    private Bitmap select;
    private Bitmap notSelect;

    /**
     * Stores the caller's list reference and creates the inflater from the given context.
     */
    public OrderListAdapter(Context context, ArrayList<OrderListResult.ListsBean> list,FinalBitmap fb) {
        this.context = context;
        this.list = list;
        this.fb = fb;
        inflater = LayoutInflater.from(context);
        select = PictureUtil.readBitMap(context,R.mipmap.select);
        notSelect = PictureUtil.readBitMap(context,R.mipmap.select_false);
    }
    public void dataChange(ArrayList<OrderListResult.ListsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The row position doubles as the id, so ids are not stable once the list changes.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_order_list, null);
            holder = new ViewHolder();
            holder.numText = view.findViewById(R.id.num_text);
            holder.delImg = view.findViewById(R.id.del_img);
            holder.mListView = view.findViewById(R.id.mlistview);
            // Each newly inflated row starts its nested adapter with an empty list. Recycled rows
            // keep theirs and only get new data through dataChange below.
            holder.orderListItemAdapter = new OrderListItemAdapter(context,new ArrayList<>(),fb);
            holder.mListView.setAdapter(holder.orderListItemAdapter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final OrderListResult.ListsBean entity = list.get(position);
        holder.numText.setText("订单号："+entity.getOrder_sn());
        // The nested adapter is reused across orders, so the status text and goods list are pushed
        // into it on every bind.
        holder.orderListItemAdapter.setOrderStatusText(entity.getOrder_status_desc());
        holder.orderListItemAdapter.dataChange(entity.getGoods_list());
        // Does nothing until setMultiClickListener has been called. The position captured here is
        // the one bound for this call.
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multiClickListener != null){
                    multiClickListener.onDelClick(position);
                }
            }
        });

        // Replaced on every bind so that a reused nested adapter reports this row's position
        // together with the child index it supplies.
        holder.orderListItemAdapter.setChildItemClickListener(new ChildItemClickListener() {
            @Override
            public void onChildItemClick(int childPosition) {
                if (childsItemClickListener != null){
                    childsItemClickListener.onChildItemClick(position,childPosition);
                }
            }
        });
        return view;
    }

    public void setMultiClickListener(MultiClickListener multiClickListener) {
        this.multiClickListener = multiClickListener;
    }

    public void setChildsItemClickListener(ChildsItemClickListener childsItemClickListener){
        this.childsItemClickListener = childsItemClickListener;
    }
}
