/*
 * Binds the goods lines of an order being filled in, each row showing the image, name, spec text,
 * unit price and quantity. Rows have no click handling. dataChange replaces the list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.SettlementResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 填写订单页的商品列表：图片、名称、规格、单价和数量，只做展示。
 */
public class FillOrderGoodsAdapter extends MBaseAdapter {
    private List<SettlementResult.GoodslistBean> list = new ArrayList<>();
    private FinalBitmap fb;

    public FillOrderGoodsAdapter(Context context, List<SettlementResult.GoodslistBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<SettlementResult.GoodslistBean> list) {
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
            // A new row gets its view holder once; recycled rows reuse it through the tag.
            convertView = getLayoutInflater().inflate(R.layout.adapter_fill_order_goods, null);
            holder = new ViewHolder();
            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.contentText = convertView.findViewById(R.id.describe_text);
            holder.priceText = convertView.findViewById(R.id.price_text);
            holder.pieceText = convertView.findViewById(R.id.piece_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SettlementResult.GoodslistBean entity = list.get(position);
        // The image is requested on every bind, so a recycled row is reloaded with the current
        // item's picture.
        fb.display(holder.goodsImg, entity.getOriginal_img());
        holder.nameText.setText(entity.getGoods_name());
        holder.contentText.setText(entity.getSpec_key_name());
        // Price is shown after a "¥ " prefix, for example a price of 12.5 reads "¥ 12.5".
        holder.priceText.setText("¥ " + entity.getGoods_price());
        // Quantity is shown as "X" followed by the count, for example 2 becomes "X2".
        holder.pieceText.setText("X" + entity.getGoods_num());
        return convertView;
    }
}
