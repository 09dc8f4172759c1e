/*
 * Adapts a list of post entries into rows that show a title, comment count and author, plus either
 * a picture grid or a video cover. Tapping a row or its cover opens the detail screen. Tapping the
 * shield icon first checks the login token. With no token it sends the user to login. Otherwise it
 * stores the row position in currentPosition and reports the tap through MultiClickListener. The
 * ShieldSelectionDialog's post button later passes that same stored position to
 * OnShieldDialogPostClickListener. getSelectData and dismissDialog then let the caller read the
 * chosen reason and close the dialog.
 */
package com.miritix.musicalinstrumentplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ViewHolder;
import com.miritix.musicalinstrumentplayer.pub.base.MBaseAdapter;
import com.miritix.musicalinstrumentplayer.pub.dialog.ShieldSelectionDialog;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnShieldDialogPostClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.MainResult2;
import com.miritix.musicalinstrumentplayer.pub.result.ShieldReasonsResult;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MainAdapter extends MBaseAdapter{
    /**
     * Holds the caller's list by reference, both here and in dataChange, so changes the caller
     * makes to that list show up after the next notifyDataSetChanged.
     */
    private List<MainResult2.DataBean> list = new ArrayList<>();
    private FinalBitmap fb;
    private ShieldSelectionDialog dialog;
    private OnShieldDialogPostClickListener listener;
    private MultiClickListener multiClickListener;
    /**
     * The last row whose shield icon a logged-in user tapped; the dialog's post callback reads it.
     * It stays 0 until the first such tap.
     */
    private int currentPosition;

    public MainAdapter(Context context, List<MainResult2.DataBean> list, FinalBitmap fb) {
        super(context);
        this.list = list;
        this.fb = fb;

        // The context must be an Activity because the dialog is built from it; any other Context
        // type fails this cast with ClassCastException.
        dialog = new ShieldSelectionDialog((Activity) context);
        // The post button reports currentPosition rather than a captured row, so the position must
        // be stored by a shield tap before the dialog is posted. With no listener set, the tap
        // does nothing.
        dialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onShieldDialogPostClick(currentPosition);
                }
            }
        });
    }
    /**
     * Swaps in a new list reference and redraws every visible row from it.
     */
    public void dataChange(List<MainResult2.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Delegates to the dialog, so it only returns what the user picked in the dialog's current
     * session.
     */
    public ShieldReasonsResult.DataBean getSelectData(){
        return dialog.getSelectData();
    }

    public void dismissDialog(){
        dialog.dismiss();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Reuses a recycled row through the ViewHolder kept in its tag. Only a newly inflated row does
     * the findViewById lookups, and that is also the only time the grid height is set.
     */
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            holder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.adapter_main,null);
            holder.titleText = view.findViewById(R.id.title_text);
            holder.countText = view.findViewById(R.id.comment_count_text);
            holder.nameText = view.findViewById(R.id.author_text);
            holder.mGridView = view.findViewById(R.id.gridview);
            // The item height comes from a dimension resource and is converted to whole pixels,
            // with any fraction truncated.
            holder.mGridView.setItemHeight((int) context.getResources().getDimension(R.dimen.x138));
            holder.shieldImg = view.findViewById(R.id.del_img);
            holder.videoImg = view.findViewById(R.id.video_img);
            holder.coverLayout = view.findViewById(R.id.cover_layout);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // The click handlers below are rebound on every call, so a recycled row always acts on the
        // entry it currently shows and not the one it was created for.
        final MainResult2.DataBean dataBean = list.get(position);
        holder.titleText.setText(dataBean.getTitle());
        holder.countText.setText(dataBean.getComment_num());
        holder.nameText.setText(dataBean.getOr_name());

        // An empty link means a picture post, so the thumbnail grid is shown and the cover hidden.
        // Any other link shows the cover image from getLink_img instead. Both visibilities are set
        // in each branch so a recycled row does not keep the other layout.
        if (dataBean.getLink().equals("")){
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.coverLayout.setVisibility(View.GONE);
            holder.mGridView.addPictures(fb,dataBean.getThumb());
        }else {
            holder.mGridView.setVisibility(View.GONE);
            holder.coverLayout.setVisibility(View.VISIBLE);
            fb.display(holder.videoImg,dataBean.getLink_img());
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entrance.toImfDetailActivity(dataBean.getArticle_id(),dataBean.getLink(),dataBean.getLink_img());
            }
        });

        // The cover has its own handler with the same destination as the whole row, so a tap on
        // the video cover also opens the detail screen.
        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entrance.toImfDetailActivity(dataBean.getArticle_id(),dataBean.getLink(),dataBean.getLink_img());
            }
        });

        holder.shieldImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token counts as logged out: the user gets a login prompt toast and is
                // sent to the login screen, and currentPosition is not touched.
                if (KiraHttp.getToken(context).equals("")){
                    UsualTools.showShortToast(context,"请先登录！");
                    entrance.toLoginActivity();
                }else {
                    // Recorded before the listener runs so that a dialog opened from onItemClick
                    // posts for this row.
                    currentPosition = position;
                    if (multiClickListener != null){
                        multiClickListener.onItemClick(position);
                    }
                }
            }
        });


        return view;
    }

    public void setOnShieldDialogPostClickListener(OnShieldDialogPostClickListener listener){
        this.listener = listener;
    }

    public void setMultiClickListener(MultiClickListener multiClickListener) {
        this.multiClickListener = multiClickListener;
    }
}
