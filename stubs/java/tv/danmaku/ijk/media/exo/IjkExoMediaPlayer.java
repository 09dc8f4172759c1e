// Stand-in for the ijk/exo video player, written from MPlayer2's calls: it plays through
// android.media.MediaPlayer and reports prepared, completion and errors to IMediaPlayer's listeners.
package tv.danmaku.ijk.media.exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkExoMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public IjkExoMediaPlayer(Context context) {
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void reset() {
        player.reset();
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    // The calls below may come before the player is prepared (a pause or release while it is
    // still buffering); MediaPlayer refuses them then, and there is nothing to pause or stop.
    public void pause() {
        try {
            player.pause();
        } catch (IllegalStateException e) {
        }
    }

    public void stop() {
        try {
            player.stop();
        } catch (IllegalStateException e) {
        }
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) {
        try {
            player.seekTo((int) msec);
        } catch (IllegalStateException e) {
        }
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkExoMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkExoMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkExoMediaPlayer.this, what, extra);
            }
        });
    }
}
