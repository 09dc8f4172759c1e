/*
 * Renders organizations as rows with an image, a name, the first category tag, an address and a
 * distance in km. Tapping a row opens the organization's detail screen by id. dataChange swaps the
 * list and redraws.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.MechanismResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MechanismAdapter extends MBaseAdapter {
    private List<MechanismResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;

    /**
     * Keeps the caller's list reference and the shared image loader used for each row's image.
     */
    public MechanismAdapter(Context context, List<MechanismResult.DataBean> list,FinalBitmap fb) {
        super(context);
        this.context = context;
        this.list = list;
        this.fb = fb;
    }

    public void dataChange(List<MechanismResult.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            view = getLayoutInflater().inflate(R.layout.adapter_mechanism,null);
            holder = new ViewHolder();
            holder.mecImg = view.findViewById(R.id.mec_img);
            holder.nameText = view.findViewById(R.id.name_text);
            holder.typeText = view.findViewById(R.id.type_text);
            holder.addressText = view.findViewById(R.id.address_text);
            holder.distanceText = view.findViewById(R.id.distance_text);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        final MechanismResult.DataBean entity = list.get(i);
        // imgurl is treated as a path and joined onto a fixed host prefix to form the full image
        // address.
        fb.display(holder.mecImg,"http://app.example"+entity.getImgurl());
        holder.nameText.setText(entity.getOrganization_name());
        // Only the first category is shown. An empty category list hides the tag, and because
        // visibility is set in both branches a recycled row does not show a stale tag.
        if (entity.getCat_type().size() > 0){
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(entity.getCat_type().get(0));
        }else {
            holder.typeText.setVisibility(View.GONE);
        }

        holder.addressText.setText(entity.getOrganization_address());
        // The distance arrives as a string, is parsed to a float, and is passed to
        // UsualTools.stayPoint with 2 before "km" is appended.
        holder.distanceText.setText(UsualTools.stayPoint(Float.parseFloat(entity.getDistance()),2)+"km");
        // Rebound on every bind so the id sent matches the entity now shown in this row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entrance.toMechanismDetailActivity(entity.getOrganization_id());
            }
        });

        return view;
    }

}
