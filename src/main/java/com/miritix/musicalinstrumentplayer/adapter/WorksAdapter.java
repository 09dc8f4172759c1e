/*
 * Shows a list with one row per PayerResBean: head image, name, place of origin, a video cover,
 * and like, review and view counts. A tap on the row opens the matching detail screen through the
 * inherited entrance object. A tap on the like area goes to an optional ComicItemClickListener.
 * The like icon follows is_zan and is drawn from two bitmaps decoded once in the constructor.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.entity.PayerResBean;
import com.miritix.musicalinstrumentplayer.pub.util.MThumbnailUtils;
import com.kira.kiralibrary.tools.PictureUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WorksAdapter extends MBaseAdapter {

    private List<PayerResBean> list = new ArrayList<>();
    private FinalBitmap fb;
    /**
     * Shared by all rows; is_zan 1 picks niceTrue and any other value picks niceFalse.
     */
    private Bitmap niceTrue;
    private Bitmap niceFalse;
    private ComicItemClickListener comicItemClickListener;

    private MThumbnailUtils utils;

    public WorksAdapter(Context context, List<PayerResBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
        utils = new MThumbnailUtils(context);
        niceTrue = PictureUtil.readBitMap(context, R.mipmap.nice_true2);
        niceFalse = PictureUtil.readBitMap(context, R.mipmap.nice_false2);
    }

    /**
     * Takes the caller's list reference, not a copy, and redraws.
     */
    public void dataChange(List<PayerResBean> list) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Children are looked up once per inflated view; recycled views give them back through the
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_works, null);
            holder = new ViewHolder();

            holder.circularImage = convertView.findViewById(R.id.head_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.domicileText = convertView.findViewById(R.id.domicile_text);
            holder.countText = convertView.findViewById(R.id.nice_count_text);
            holder.commentCountText = convertView.findViewById(R.id.comment_count_text);
            holder.readCountText = convertView.findViewById(R.id.read_count_text);
            holder.niceLayout = convertView.findViewById(R.id.nice_layout);
            holder.commentLayout = convertView.findViewById(R.id.comment_layout);
            holder.readLayout = convertView.findViewById(R.id.read_layout);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.coverLayout = convertView.findViewById(R.id.cover_layout);
            holder.videoImg = convertView.findViewById(R.id.video_img);
            holder.niceImg = convertView.findViewById(R.id.nice_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PayerResBean entity = list.get(position);
        fb.display(holder.circularImage, entity.getHead_pic());
        holder.nameText.setText(entity.getName());
        // Province and city are joined with no separator after the label, e.g. province A and city
        // B give "户籍：AB".
        holder.domicileText.setText("户籍：" + entity.getProvince() + entity.getCity());

        fb.display(holder.videoImg, entity.getLink_img());
        // The empty-string prefix turns the count into text, so setText cannot take a number as a
        // string resource id.
        holder.countText.setText("" + entity.getZan_count());
        // Counts are wrapped in a label and a unit, e.g. 5 reviews give "点评：5人" and 12 viewers
        // give "观看：12人".
        holder.commentCountText.setText("点评：" + entity.getComment_count() + "人");
        holder.readCountText.setText("观看：" + entity.getLooker() + "人");
        // Both branches set the icon because a recycled view keeps the previous row's like state.
        if (entity.getIs_zan() == 1) {
            holder.niceImg.setImageBitmap(niceTrue);
        } else {
            holder.niceImg.setImageBitmap(niceFalse);
        }

        // Passes 1, the entry's match_id, its own id and its cover link; the listener is replaced
        // on each bind so a recycled row opens its own entry.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toMatchingDetailActivity(1, entity.getMatch_id(), entity.getId(), entity.getLink_img());
            }
        });

        // Only the like area goes to the listener, with from = 2 and the current position. With no
        // listener set the area is not clickable, so a tap on it opens the row like any other.
        holder.niceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicItemClickListener != null) {
                    comicItemClickListener.onComicItemClick(2, position);
                }
            }
        });
        // Must come after setOnClickListener, which makes the view clickable again. The listener
        // is checked here on each bind, so a listener set later changes only rows bound after
        // that.
        holder.niceLayout.setClickable(comicItemClickListener != null);

        return convertView;
    }

    /**
     * Does not redraw, so rows already on screen keep their clickable state until rebound; set it
     * before the list is shown or follow it with dataChange.
     */
    public void setComicItemClickListener(ComicItemClickListener comicItemClickListener) {
        this.comicItemClickListener = comicItemClickListener;
    }

    /**
     * Callback for taps on a row's like area; position indexes the list the adapter currently
     * holds.
     */
    public interface ComicItemClickListener {
        void onComicItemClick(int from, int position);
    }

}
