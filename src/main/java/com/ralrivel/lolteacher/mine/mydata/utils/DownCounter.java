/*
 * Counts down whole seconds on the main thread, reporting each remaining second to a Listener and
 * then completion. One Runnable reposts itself every 1000 ms on a main-looper Handler and
 * decrements the shared duration on each run, while cancel() stops the chain through the
 * isCanceled flag.
 */
package com.ralrivel.lolteacher.mine.mydata.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时开始，通知
 */
public class DownCounter {
    private int duration = 0;

    private boolean isCanceled = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    public DownCounter(int duration, Listener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    private final Listener listener;

    public interface Listener {
        void onStart();
        void onTick(int second);
        void onComplete();
        void onCanceled();
    }

    private Runnable mCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is checked before anything else, so a run that still executes after
            // cancel() reports onCanceled instead of ticking or reposting.
            if (isCanceled) {
                if (listener != null) {
                    listener.onCanceled();
                }
                return;
            }

            // With duration 3 the runs report onTick(3), onTick(2) and onTick(1) one second apart;
            // a fourth run sees 0, calls onComplete and posts nothing more.
            if (duration <= 0) {
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                // The next run is queued before onTick, so the listener's work does not delay the
                // schedule.
                handler.postDelayed(this, 1000);
                if (listener != null) {
                    listener.onTick(duration);
                }
            }

            duration --;
        }
    };

    public void start() {
        if (listener != null) {
            listener.onStart();
        }

        handler.post(mCounterRunnable);
    }

    public void cancel() {
        // Removing the queued run first keeps a pending tick from firing after the counter is
        // cancelled.
        handler.removeCallbacks(mCounterRunnable);
        isCanceled = true;
    }
}
