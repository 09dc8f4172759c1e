/*
 * Binds goods in a category to cells showing the image, name and shop price. Tapping a cell opens
 * the goods detail screen with that item's id. dataChange replaces the list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.MoreGoodsResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 分类商品格子：图片、名称、价格；点击打开商品详情。
 */
public class MoreGoodsAdapter extends MBaseAdapter {
    private List<MoreGoodsResult.GoodslistBean> list = new ArrayList<>();
    private FinalBitmap fb;

    public MoreGoodsAdapter(Context context, List<MoreGoodsResult.GoodslistBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<MoreGoodsResult.GoodslistBean> list) {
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
            convertView = getLayoutInflater().inflate(R.layout.adapter_more_goods, null);
            holder = new ViewHolder();
            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.priceText = convertView.findViewById(R.id.price_text);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the click listener can capture this bind's item.
        final MoreGoodsResult.GoodslistBean entity = list.get(position);
        // The image is requested on every bind, so a recycled cell switches to the current item's
        // picture.
        fb.display(holder.goodsImg, entity.getOriginal_img());
        holder.nameText.setText(entity.getGoods_name());
        // Shows the shop price, not the order price used on the order screen, after a "¥ " prefix.
        holder.priceText.setText("¥ " + entity.getShop_price());
        // The listener is replaced on each bind so a recycled cell opens the item it currently
        // shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toGoodsDetailActivity(entity.getGoods_id());
            }
        });
        return convertView;
    }
}
