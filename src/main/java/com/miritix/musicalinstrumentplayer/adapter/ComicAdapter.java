/*
 * Feeds a list view with comic posts. Each row shows the author's avatar and name, the publish
 * date, a like count, a click count, and either the post text with a thumbnail grid or a video
 * cover with a fixed caption. The caller passes the list and the FinalBitmap loader and replaces
 * data with dataChange, which redraws. getView recycles rows through the ViewHolder tag and
 * rebinds content and handlers each time. Share and like taps reach ComicItemClickListener as a
 * type code plus a position, while cover, row and comment taps open the comic detail screen
 * directly.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.result.ComicResult;
import com.miritix.musicalinstrumentplayer.pub.util.MThumbnailUtils;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ComicAdapter extends MBaseAdapter {
    private List<ComicResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;
    private MThumbnailUtils utils;
    private ComicItemClickListener comicItemClickListener;

    public ComicAdapter(Context context, List<ComicResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
        this.utils = new MThumbnailUtils(context);
    }

    public void dataChange(List<ComicResult.DataBean> list) {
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
        // Without a row to reuse, one is inflated and its views are cached in a ViewHolder set as
        // the tag; a reused row returns that holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_comic, null);
            holder = new ViewHolder();
            holder.circularImage = convertView.findViewById(R.id.head_img);
            holder.imageView = convertView.findViewById(R.id.video_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.mGridView = convertView.findViewById(R.id.gridview);
            holder.countText = convertView.findViewById(R.id.count_text);
            holder.commentCountText = convertView.findViewById(R.id.comment_count_text);
            holder.shareLayout = convertView.findViewById(R.id.share_layout);
            holder.niceLayout = convertView.findViewById(R.id.nice_layout);
            holder.commentLayout = convertView.findViewById(R.id.comment_layout);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.coverLayout = convertView.findViewById(R.id.cover_layout);
            holder.videoImg = convertView.findViewById(R.id.video_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click handlers can capture this row's entity.
        final ComicResult.DataBean entity = list.get(position);
        // The avatar URL is head_pic with a fixed host prefix in front of it.
        fb.display(holder.circularImage, "http://app.example" + entity.getHead_pic());

        holder.nameText.setText(entity.getNickname());
        // Shows the publish date only, with no time of day.
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getPublish_time() , "yyyy-MM-dd"));

        // Appending "" turns the numbers into text, so setText does not treat them as resource
        // ids.
        holder.countText.setText(entity.getGood_num() + "");
        // This second counter is filled from click.
        holder.commentCountText.setText(entity.getClick() + "");

        // An empty link marks a picture post, which shows its content and thumbnail grid. Any
        // other link marks a video post, whose text is replaced by a fixed caption and whose cover
        // shows link_img. Both visibilities are set in each branch because the row may be recycled
        // from the other kind.
        if (entity.getLink().equals("")) {
            holder.contentText.setText(entity.getContent());
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.coverLayout.setVisibility(View.GONE);
            holder.mGridView.addPictures(fb, entity.getThumb());
        } else {
            holder.contentText.setText("发布了视频");
            holder.mGridView.setVisibility(View.GONE);
            holder.coverLayout.setVisibility(View.VISIBLE);
            fb.display(holder.videoImg, entity.getLink_img());
        }

        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toComicDetailActivity(entity.getArticle_id(), entity.getLink_img());
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toComicDetailActivity(entity.getArticle_id(), entity.getLink_img());
            }
        });
        // clickType 1 reports a share and 2 reports a like; the position lets the host find the
        // DataBean.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicItemClickListener != null) {
                    comicItemClickListener.onComicItemClick(1, position);
                }
            }
        });
        holder.niceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicItemClickListener != null) {
                    comicItemClickListener.onComicItemClick(2, position);
                }
            }
        });
        // Comment taps open the same detail screen as cover and row taps instead of going through
        // the listener.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toComicDetailActivity(entity.getArticle_id(), entity.getLink_img());
            }
        });
        return convertView;
    }

    public void setComicItemClickListener(ComicItemClickListener comicItemClickListener) {
        this.comicItemClickListener = comicItemClickListener;
    }

    /**
     * Receives only share (1) and like (2) taps; the other taps do not reach it.
     */
    public interface ComicItemClickListener {
        void onComicItemClick(int clickType, int position);
    }
}
