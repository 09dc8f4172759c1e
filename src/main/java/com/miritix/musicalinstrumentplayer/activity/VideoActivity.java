/*
 * Plays one video whose address, and the address of its cover image, arrive in the launch extras.
 * The cover is shown while the player prepares the video; a tap on the video area hides the cover
 * and starts playback once the player reports it is prepared. Playback pauses with the activity,
 * resumes only if it was paused, and the player is released when the activity is destroyed.
 */
package com.miritix.musicalinstrumentplayer.activity;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.util.MPlayer2;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 视频播放页：显示封面（link_img），视频（url）缓冲完成后点击播放。
 */
public class VideoActivity extends MyActivityBase {
    private String url;
    private String link_img;
    private MPlayer2 player;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
        // Both values are read here so initData can use them later.
        url = bundle.getString("url");
        link_img = bundle.getString("link_img");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("视频");
        ViewTools.setViewClickListener(this, R.id.video_layout, this);
        // The player is built with the application context rather than the activity.
        player = new MPlayer2(getApplicationContext(), findViewById(R.id.surface_view));
    }

    @Override
    public void initData() {
        fb.display(findViewById(R.id.video_img), link_img);
        player.initPlay(url);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_layout:
                // An invalid address is checked first, so it shows its own message instead of the
                // buffering one.
                if (player.isInvalid()) {
                    showShortToast("视频地址已失效！");
                } else {
                    if (player.isPrepared()) {
                        ViewTools.setGone(this, R.id.cover_layout);
                        player.play();
                    } else {
                        showShortToast("视频缓冲尚未完成，请稍后再试");
                    }
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only playback that onPause paused is resumed, so a video that never started stays on its
        // cover.
        if (player.isPause()) {
            player.play();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
