package cn.zenrevik.common.messagemgr;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker thread with its own looper; runners posted to its handler run there in order.
 */
public class ThreadMessageHandler {

    private final HandlerThread thread;

    private final Handler handler;

    public ThreadMessageHandler() {
        thread = new HandlerThread("ThreadMessageHandler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void quit() {
        thread.quit();
    }
}
