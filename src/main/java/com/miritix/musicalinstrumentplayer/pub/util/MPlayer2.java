/*
 * Plays a media URL through an IjkExoMediaPlayer drawn into the given SurfaceView, and drives a
 * seek bar that it inflates into the surface's parent layout. Callers run initPlay(url), wait
 * until isPrepared() turns true, then call play(), pause() and release(). The prepared callback
 * sets the seek bar's maximum to the duration in milliseconds. While playing, a Timer ticks every
 * 50 ms on its own thread and posts to the handler, which copies the current position onto the
 * seek bar. Dragging the bar stops that timer and seeks when the drag ends.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MPlayer2 {
    private Context context;
    private IjkExoMediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private boolean isPrepared, isPause, isInvalid;
    private int duration;
    private final SeekBar seekBar;
    private String url;
    //定时发送事件到handler
    private Timer timer;
    private TimerTask task;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so timer
     * ticks from the background thread update the seek bar there. An exception from the player,
     * such as after release, just drops that tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                seekBar.setProgress((int) mediaPlayer.getCurrentPosition());
            } catch (Exception e) {

            }
            super.handleMessage(msg);
        }
    };

    public MPlayer2(Context context, final SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        mediaPlayer = new IjkExoMediaPlayer(context);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaches the display once the surface exists; play() sets it again before
                // starting.
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        // The surface view must already sit inside a RelativeLayout, or this cast fails, or
        // getParent() is null and addView throws.
        RelativeLayout parent = (RelativeLayout) surfaceView.getParent();
        View seekbarLayout = LayoutInflater.from(context).inflate(R.layout.layout_media_seekbar, null);
        parent.addView(seekbarLayout);
        seekBar = seekbarLayout.findViewById(R.id.seekbar);
        //seekbar监听器
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops position updates so timer ticks don't overwrite the progress while the
                // user drags.
                resetTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because the maximum is set to the duration, so it
                // maps straight to a seek position. The timer restarts here even if playback is
                // paused.
                mediaPlayer.seekTo(seekBar.getProgress());
                startTimer();
            }
        });
    }

    /**
     * 初始化媒体播放器
     *
     * @param url
     * @param preparedListener
     */
    public void initPlay(String url, IMediaPlayer.OnPreparedListener preparedListener) {
        try {
            UsualTools.showPrintMsg("reset");
            // reset() returns the player to its idle state so a new data source can be set
            // whatever state it was in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(preparedListener);
            //设置监听播放出错
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    isInvalid = true;
                    return false;
                }
            });
            //设置播放完成时执行的操作
            mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    UsualTools.showPrintMsg("onCompletion");
                    resetTimer();
                }
            });
            // Preparation runs asynchronously; the listener passed in fires when it ends, and a
            // failure before this point sets isInvalid instead.
            mediaPlayer.prepareAsync();
            UsualTools.showPrintMsg("prepare");
        } catch (Exception e) {
            UsualTools.showPrintMsg(UsualTools.getStackTraceInfo(e));
            isInvalid = true;
        }
    }

    public void initPlay(String url) {
        // Only the first URL is taken: this.url is never cleared, so later calls with any URL do
        // nothing.
        if (this.url == null) {
            this.url = url;
            isPrepared = false;
            initPlay(url, new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    isInvalid = false;
                    isPrepared = true;
                    // getDuration gives a long of milliseconds; the int cast holds up to 2^31 ms,
                    // about 24.8 days.
                    duration = (int) mediaPlayer.getDuration();
                    UsualTools.showPrintMsg("duration:" + duration);
                    //设置seekbar最大时长
                    seekBar.setMax(duration);
                }
            });
        }
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * 判断媒体文件是否合法
     *
     * @return
     */
    public boolean isInvalid() {
        return isInvalid;
    }

    /**
     * player准备就绪时执行的操作
     */
    public void play() {
        // Before preparation ends this does nothing, so callers check isPrepared() first.
        if (isPrepared) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.start();
            isPause = false;
            // Cancelling any running timer first keeps a single timer, so a second play() doesn't
            // double the ticks.
            resetTimer();
            startTimer();
        }
    }

    public void pause() {
        mediaPlayer.pause();
        // Paused only when it was playing (the timer runs from play() to completion), so a video
        // never started is not resumed by isPause().
        isPause = timer != null;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops the position ticks before stopping and releasing the player.
        resetTimer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * 停止定时器
     */
    private void resetTimer() {
        if (timer != null) {
            // Both task and timer are cancelled and nulled, and pause() reads a null timer as not
            // playing.
            task.cancel();
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    /**
     * 每50MS向handler发送一条消息
     */
    private void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick fires at once, then one every 50 ms, about 20 seek bar updates a second.
        timer.schedule(task, 0, 50);
    }
}
