/*
 * Calls a listener at most once: either when a thread-safe counter reaches a target, or when fire
 * is called directly. fire clears the listener before calling it.
 */
package cn.zenrevik.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class KwTrigger {
    private AtomicInteger count = new AtomicInteger();
    private int target;
    private Listener listener;

    public KwTrigger(int target, Listener listener) {
        KwDebug.assertTrue(listener != null);

        this.target = target;
        this.listener = listener;
    }

    public void increment() {
        // Only the increment that lands exactly on target fires; with target 3, the third call
        // fires and the fourth does not.
        if (count.addAndGet(1) == target) {
            fire();
        }
    }

    public synchronized void fire() {
        if (listener != null) {
            Listener firedListener = listener;
            listener = null;
            firedListener.onTrigger();
        }
    }

    public interface Listener {
        void onTrigger();
    }
}
