// Replacement for the kira library's TimeCounter, written from the app's callers: the countdown of
// the SMS-code button. Each second it reports the seconds elapsed, then that it has finished; the
// callbacks run on the UI thread.
package com.kira.kiralibrary.tools;

import android.os.Handler;
import android.os.Looper;

public class TimeCounter {

    public interface OnCountingListener {
        void onCounting(int countingTime);
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountingListener countingListener;
    private CountDownFinishListener finishListener;
    private int elapsed;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            if (elapsed >= seconds) {
                reset();
                return;
            }
            if (countingListener != null) {
                countingListener.onCounting(elapsed);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public TimeCounter(int seconds) {
        this.seconds = seconds;
    }

    public void setOnCountingListener(OnCountingListener listener) {
        this.countingListener = listener;
    }

    public void setCountDownFinishListener(CountDownFinishListener listener) {
        this.finishListener = listener;
    }

    /** Starts the countdown; a call while it runs is ignored. */
    public void setCountDown() {
        if (counting) {
            return;
        }
        counting = true;
        elapsed = 0;
        if (countingListener != null) {
            countingListener.onCounting(elapsed);
        }
        handler.postDelayed(tick, 1000);
    }

    /** Stops the countdown and reports it finished. */
    public void reset() {
        handler.removeCallbacks(tick);
        counting = false;
        elapsed = 0;
        if (finishListener != null) {
            finishListener.onCountDownFinish();
        }
    }
}
