package cn.zenrevik.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer on the thread that starts it: ticks count times (or without end when count
 * is below 1), every interval milliseconds.
 */
public class KwTimer implements Runnable {

    public interface Listener {
        void onTimer(KwTimer timer);
    }

    private final Listener listener;

    private Handler handler;

    private int interval;

    private int count;

    private int tickCount;

    private boolean running;

    public KwTimer(Listener listener) {
        this.listener = listener;
    }

    public void start(int interval) {
        start(interval, -1);
    }

    public void start(int interval, int count) {
        // Stopping first drops any tick still pending from an earlier start.
        stop();
        Looper looper = Looper.myLooper();
        // Ticks run on the calling thread's looper, or on the main one when that thread has none.
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.interval = interval;
        this.count = count;
        tickCount = 0;
        running = true;
        // The first tick comes one interval after start, not at once.
        handler.postDelayed(this, interval);
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Ticks still to come; -1 for a timer without end.
     */
    public int getRemainCount() {
        return count < 1 ? -1 : count - tickCount;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        tickCount++;
        // For example, with count 3, ticks 1 and 2 repost and tick 3 ends the timer. The listener
        // still gets tick 3 and sees isRunning() false.
        if (count >= 1 && tickCount >= count) {
            running = false;
        } else {
            // This reposts before the listener runs, so a stop() inside onTimer removes the next
            // tick.
            handler.postDelayed(this, interval);
        }
        listener.onTimer(this);
    }
}
