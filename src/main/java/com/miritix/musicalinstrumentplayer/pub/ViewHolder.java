/*
 * Plain holder of widget references for list rows, grouped loosely by the screens that use them.
 * It has no constructor and no logic, so every field starts null. Code that fills it sets only the
 * fields its row layout has, and any other field stays null. Besides views, it can hold a per-row
 * OrderListItemAdapter and list or grid views for nested content.
 */
package com.miritix.musicalinstrumentplayer.pub;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.miritix.musicalinstrumentplayer.adapter.OrderListItemAdapter;
import com.miritix.musicalinstrumentplayer.pub.view.MGridView;
import com.kira.kiralibrary.view.MListView;
import com.kira.kiralibrary.view.circularimg.CircularImage;

/**
 * All fields are public with no accessors, so code using a holder assigns and reads them directly.
 */
public class ViewHolder {
    //shop
    public TextView titleText;

    public TextView priceText;
    public Button delBtn;

    public TextView defaultText;
    public RelativeLayout coverLayout;

    public ImageView contentImg;
    public TextView contentText;
    public Button addBtn;

    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;

    public TextView statusText;
    public TextView timeText;
    public TextView numText;
    public TextView countText;
    /**
     * This field holds an adapter, not a view, so a row can keep the adapter for its nested item
     * list together with its widgets.
     */
    public OrderListItemAdapter orderListItemAdapter;
    public ImageView delImg;

    public ImageView headImg;
    public TextView mecText;
    public TextView scoreText;

    public TextView typeText;

    public TextView classText;
    public ImageView mecImg;
    public ImageView selectImg;
    public RelativeLayout selectLayout;
    public ImageView closeImg;

    public TextView pieceText;
    public TextView domicileText;

    public MGridView mGridView;

    public RelativeLayout niceLayout;
    public ImageView niceImg;
    public TextView niceText;

    public RelativeLayout shareLayout;

    public TextView readCountText;
    public TextView commentCountText;

    public RelativeLayout commentLayout;
    public RelativeLayout readLayout;

    public TextView distanceText;
    public TextView focusText;

    public ImageView shieldImg;

    public ImageView imageView;
    /**
     * A VideoView, like the WebView further down, is just a reference here. The holder starts and
     * loads nothing itself.
     */
    public VideoView player;
    public ImageView videoImg;

    public ImageView showImg;

    public MListView mListView;

    public RelativeLayout itemLayout;

    public ImageView goodsImg;

    public CircularImage circularImage;

    public WebView webView;
}
