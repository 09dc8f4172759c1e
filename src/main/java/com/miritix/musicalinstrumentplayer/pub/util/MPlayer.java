/*
 * Wraps a MediaPlayer that draws into the given SurfaceView, and adds a seek bar from a layout to
 * the SurfaceView's RelativeLayout parent. initPlay(url) prepares the source on a background
 * thread. Once isPrepared is true, play() starts playback, and a Timer posts a message every 50 ms
 * whose Handler copies the current position into the seek bar. When playback completes, the player
 * is replaced by a new one and the same url is prepared again. Expected order of calls: construct,
 * initPlay, wait for isPrepared, play, then release.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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

public class MPlayer {

    private Timer timer;
    private TimerTask task;
    private Context context;
    private int duration;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    /**
     * Set true only by the prepared listener of the one-argument initPlay, and set false again
     * when that method starts a load.
     */
    private boolean isPrepared;
    /**
     * Set true by the error listener or by an exception during setup, and reset to false on a
     * successful prepare.
     */
    private boolean isInvalid;
    private boolean isPause;
    private final SeekBar seekBar;

    /**
     * Non-null once a load has started; the one-argument initPlay ignores calls until completion
     * sets it back to null.
     */
    private String url;
    /**
     * A Handler built without a Looper binds to the thread that constructs MPlayer, so seek-bar
     * updates run there. Any exception from reading the position, for example after release, is
     * swallowed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            } catch(Exception e){

            }
            super.handleMessage(msg);
        }
    };

    public MPlayer(Context context, SurfaceView surfaceView){
        this.context = context;
        this.surfaceView = surfaceView;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // The cast requires the SurfaceView's parent to be a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout parent = (RelativeLayout) surfaceView.getParent();
        View seekbarLayout = LayoutInflater.from(context).inflate(R.layout.layout_media_seekbar, null);
        parent.addView(seekbarLayout);
        seekBar = seekbarLayout.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the periodic updates so the position being dragged is not overwritten.
                resetTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is the duration in milliseconds, so progress is a millisecond
                // position: 30000 on a 60000 bar seeks to 30 s. The seek-complete listener then
                // restarts the timer.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * reset() returns the player to the idle state so setDataSource can be called again. prepare()
     * blocks until the source is ready, which is why this runs on a new thread. All listeners are
     * attached again each time.
     */
    public void initPlay(final String url, final MediaPlayer.OnPreparedListener preparedListener) {
        Thread thread = new Thread(){

            @Override
            public void run() {
                try {
                    UsualTools.showPrintMsg("reset");
                    mediaPlayer.reset();
                    Uri uri = Uri.parse(url);
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.setOnPreparedListener(preparedListener);
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning false makes MediaPlayer go on to call the completion
                            // listener, so an error also leads to the player being rebuilt and the
                            // same url prepared again.
                            isInvalid = true;
                            return false;
                        }
                    });
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            startTimer();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Stops the timer and zeroes the bar, then releases the player and
                            // creates a new one attached to the same surface. Clearing url lets
                            // initPlay(url) pass its null check and prepare the same source again.
                            resetTimer();
                            mediaPlayer.seekTo(0);
                            seekBar.setProgress(0);

                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDisplay(surfaceView.getHolder());

                            MPlayer.this.url = null;
                            initPlay(url);
                        }
                    });
                    mediaPlayer.prepare();
                    UsualTools.showPrintMsg("prepare");
                } catch (Exception e) {
                    UsualTools.showPrintMsg(UsualTools.getStackTraceInfo(e));
                    isInvalid = true;
                }
                super.run();
            }
        };
        thread.start();
    }

    /**
     * Acts only when no url is loaded, so repeated calls are ignored until completion clears url.
     * Its prepared listener stores the duration and uses it as the seek bar's max.
     */
    public void initPlay(final String url){
        if(this.url == null) {
            this.url = url;
            isPrepared = false;
            initPlay(url, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isInvalid = false;
                    isPrepared = true;
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                }
            });
        }
    }

    public boolean isPrepared(){
        return isPrepared;
    }

    public boolean isInvalid(){
        return isInvalid;
    }

    /**
     * Does nothing until the player is prepared. resetTimer runs before startTimer, so only one
     * timer is ever running.
     */
    public void play(){
        if(isPrepared){
            mediaPlayer.start();
            isPause = false;
            resetTimer();
            startTimer();
        }
    }

    /**
     * The timer keeps running while paused and keeps posting the same position.
     */
    public void pause(){
       mediaPlayer.pause();
        isPause = true;
    }

    public boolean isPause(){
        return isPause;
    }

    /**
     * Stops the timer before stopping and releasing the player.
     */
    public void release(){
        resetTimer();
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Only timer is checked, because startTimer always assigns task and timer together.
     */
    private void resetTimer(){
        if(timer != null){
            task.cancel();
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    /**
     * Delay 0 and period 50 ms give about 20 seek-bar updates per second; the handler ignores the
     * message's what value of 1.
     */
    private void startTimer(){
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(task, 0, 50);
    }
}
