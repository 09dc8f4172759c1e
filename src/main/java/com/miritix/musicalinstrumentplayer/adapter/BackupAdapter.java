/*
 * Feeds a list view with backed-up article rows. Each row shows the author, a time, either a video
 * cover or an image grid, the text, three counts and a selection checkbox. The caller supplies the
 * list and the FinalBitmap loader, replaces data through dataChange, and switches selection mode
 * with setCurrentMode; both redraw. getView reuses rows through the ViewHolder kept in the view
 * tag and rebinds every field and click handler on each call. Like, comment and select taps go to
 * the registered listener by position, while cover and row taps open the detail screen directly.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnBackupListItemClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.BackupResult;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BackupAdapter extends MBaseAdapter {
    /**
     * The constructor and dataChange replace this reference with the caller's list, so the initial
     * empty list is never read once the constructor returns.
     */
    private List<BackupResult.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;
    private OnBackupListItemClickListener clickListener;
    /**
     * Decoded once in the constructor and shared by every row, so binding a row only swaps which
     * bitmap it references.
     */
    private Bitmap select, notSelect;
    /**
     * 0 hides every row's selection area and any other value shows it; the field starts at 0, so
     * selection stays hidden until setCurrentMode is given another value.
     */
    private int currentMode;

    public BackupAdapter(Context context, List<BackupResult.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;
        this.select = PictureUtil.readBitMap(context, R.mipmap.select3);
        this.notSelect = PictureUtil.readBitMap(context, R.mipmap.select_false);
    }

    /**
     * The adapter keeps and reads the caller's list itself, so edits the caller makes to it show
     * up on the next redraw.
     */
    public void dataChange(List<BackupResult.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Redraws so each visible row shows or hides its selection area at once.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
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
        // The position doubles as the id, so an id refers to a different item after dataChange
        // reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a ViewHolder stored as the tag; otherwise that cached holder is read
        // back.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_backup, null);
            holder = new ViewHolder();
            holder.circularImage = convertView.findViewById(R.id.head_img);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.timeText = convertView.findViewById(R.id.time_text);
            holder.videoImg = convertView.findViewById(R.id.video_img);
            holder.contentText = convertView.findViewById(R.id.content_text);
            holder.mGridView = convertView.findViewById(R.id.gridview);
            holder.mGridView.setItemHeight((int) context.getResources().getDimension(R.dimen.x138));
            holder.countText = convertView.findViewById(R.id.count_text);
            holder.niceLayout = convertView.findViewById(R.id.nice_layout);
            holder.commentLayout = convertView.findViewById(R.id.comment_layout);
            holder.selectImg = convertView.findViewById(R.id.select_img);
            holder.selectLayout = convertView.findViewById(R.id.select_layout);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.coverLayout = convertView.findViewById(R.id.cover_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click handlers below can capture this row's entity.
        final BackupResult.DataBean entity = list.get(position);
        // Users may be null. Then a recycled row drops the avatar and name it showed before.
        if (entity.getUsers() != null) {
            fb.display(holder.circularImage, "http://app.example" + entity.getUsers().getHead_pic());
            holder.nameText.setText(entity.getUsers().getNickname());
        } else {
            holder.circularImage.setImageResource(R.mipmap.pic_fail);
            holder.nameText.setText("");
        }
        // ctime is shown as month-day hour:minute, without the year.
        holder.timeText.setText(UsualTools.TimestampToDate(entity.getCtime(), "MM-dd HH:mm"));

        // A non-empty link marks a video post: the grid is hidden and the cover shows link_img. A
        // null or empty link shows the thumbnail grid. Each branch sets both visibilities because
        // a recycled row may have shown the other kind.
        if (entity.getArt().getLink() != null && !entity.getArt().getLink().equals("")) {
            holder.mGridView.setVisibility(View.GONE);
            holder.coverLayout.setVisibility(View.VISIBLE);
            fb.display(holder.videoImg, entity.getArt().getLink_img());
        } else {
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.coverLayout.setVisibility(View.GONE);
            holder.mGridView.addPictures(fb, entity.getArt().getThumb());
        }

        holder.contentText.setText(entity.getArt().getContent());
        // Joins click, good_num and comment_num, each followed by its label, with two spaces
        // between the pairs; for example 12, 3 and 0 give 12阅读  3赞  0评论.
        holder.countText.setText(entity.getArt().getClick() + "阅读" + "  "
                + entity.getArt().getGood_num() + "赞" + "  "
                + entity.getArt().getComment_num() + "评论");

        if (currentMode == 0) {
            holder.selectLayout.setVisibility(View.GONE);
        } else {
            holder.selectLayout.setVisibility(View.VISIBLE);
        }

        // The checked image follows the entity's flag, so a toggle takes effect only after the
        // DataBean is updated and the list redrawn.
        if (entity.isSelect()) {
            holder.selectImg.setImageBitmap(select);
        } else {
            holder.selectImg.setImageBitmap(notSelect);
        }

        // The handlers are recreated on each bind so they carry this row's position after
        // recycling; taps are ignored until setOnBackupListItemClickListener is called.
        holder.niceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNiceClick(position);
                }
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCommentClick(position);
                }
            }
        });
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelectClick(position);
                }
            }
        });
        // Cover and whole-row taps both open the detail screen with the article id, link and link
        // image, bypassing clickListener.
        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toImfDetailActivity(entity.getArt().getArticle_id(), entity.getArt().getLink(), entity.getArt().getLink_img());
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrance.toImfDetailActivity(entity.getArt().getArticle_id(), entity.getArt().getLink(), entity.getArt().getLink_img());
            }
        });
        return convertView;
    }

    public void setOnBackupListItemClickListener(OnBackupListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
