/*
 * Lists judges' comments on a match, each showing a head image, name, domicile with a formatted
 * timestamp, and the comment text. The fixed businessType picks the row style. Type 1 shows each
 * comment's score. Any other type either shows a selectable check icon, when select mode is on, or
 * marks the best judge in the theme red. setSelectMode flips that mode and redraws the rows,
 * reading each entity's own isSelect flag.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.MatchingDetailCommentsResult;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MatchDetailCommensAdapter extends MBaseAdapter {
    private List<MatchingDetailCommentsResult.DataBean> list  = new ArrayList<>();
    private FinalBitmap fb;
    /**
     * Fixed at construction. Only the value 1 gets the score layout; any other value uses the
     * select/best-judge layout.
     */
    private int businessType;
    private boolean isSelectMode;
    /**
     * The selected and unselected icons are decoded once here and shared by all rows, rather than
     * decoded on each bind.
     */
    private Bitmap select;
    private Bitmap notSelect;
    /**
     * The theme red is resolved once as a color int for the best-judge label.
     */
    private int red;

    public MatchDetailCommensAdapter(Context context, List<MatchingDetailCommentsResult.DataBean> list, FinalBitmap fb,int businessType) {
        super(context);
        this.list = list;
        this.fb = fb;
        this.businessType = businessType;
        select = PictureUtil.readBitMap(context,R.mipmap.select2);
        notSelect = PictureUtil.readBitMap(context,R.mipmap.select_false2);
        red = context.getResources().getColor(R.color.theme_red);
    }
    public void dataChange(List<MatchingDetailCommentsResult.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Redraws immediately, so rows switch between check icons and best-judge labels with no other
     * call needed.
     */
    public void setSelectMode(boolean isSelectMode){
        this.isSelectMode = isSelectMode;
        notifyDataSetChanged();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            view = getLayoutInflater().inflate(R.layout.adapter_match_detail_comments,null);
            holder = new ViewHolder();
            holder.circularImage = view.findViewById(R.id.head_img);
            holder.nameText = view.findViewById(R.id.name_text);
            holder.domicileText = view.findViewById(R.id.domicile_text);
            holder.scoreText = view.findViewById(R.id.score_text);
            holder.contentText = view.findViewById(R.id.content_text);
            holder.selectImg = view.findViewById(R.id.select_img);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        final MatchingDetailCommentsResult.DataBean entity = list.get(i);
        fb.display(holder.circularImage,entity.getHead_pic());
        holder.nameText.setText(entity.getName());
        // The domicile line is a label plus census_register, two spaces, and ctime formatted by
        // UsualTools.TimestampToDate with the pattern yyyy-MM-dd HH:mm.
        holder.domicileText.setText("户籍："+entity.getCensus_register()+"  "+ UsualTools.TimestampToDate(entity.getCtime(),"yyyy-MM-dd HH:mm"));
        holder.nameText.setText(entity.getName());
        holder.contentText.setText(entity.getContent());
        if (businessType == 1){
            holder.selectImg.setVisibility(View.GONE);
            holder.scoreText.setText("评分："+entity.getFraction());
        }else {
            // In select mode the score text is hidden and the icon shows the entity's own isSelect
            // flag. Selection lives in the data entries, so it survives row recycling and reloads
            // through dataChange.
            if (isSelectMode){
                holder.scoreText.setVisibility(View.GONE);
                holder.selectImg.setVisibility(View.VISIBLE);
                if (entity.isSelect()){
                    holder.selectImg.setImageBitmap(select);
                }else {
                    holder.selectImg.setImageBitmap(notSelect);
                }
            }else {
                holder.selectImg.setVisibility(View.GONE);
                // Only is_best == 1 shows the red best-judge label. Every other value hides the
                // score text, so a recycled row does not keep another row's label.
                if (entity.getIs_best() == 1){
                    holder.scoreText.setVisibility(View.VISIBLE);
                    holder.scoreText.setText("最佳评委");
                    holder.scoreText.setTextColor(red);
                }else {
                    holder.scoreText.setVisibility(View.GONE);
                }
            }
        }


        return view;
    }

}
