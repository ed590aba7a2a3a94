package cn.zenrevik.common.messagemgr;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 消息管理: observers attached by group, told on the main thread; runners run on the main thread
 * or on a given handler's thread.
 */
public final class MsgMgr {

    /**
     * Told once per observer of a group, with observer set to it.
     */
    public abstract static class Caller<T> implements Runnable {
        public T observer;

        public int callVersion;

        public abstract void call();

        @Override
        public void run() {
            call();
        }
    }

    /**
     * Work to run; override call() (or run()).
     */
    public abstract static class Runner extends Caller<IObserverBase> {
        @Override
        public void call() {
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final EnumMap<MsgID, List<IObserverBase>> observers = new EnumMap<>(MsgID.class);

    private MsgMgr() {
    }

    public static void attachMessage(MsgID id, IObserverBase observer) {
        synchronized (observers) {
            List<IObserverBase> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public static void detachMessage(MsgID id, IObserverBase observer) {
        synchronized (observers) {
            List<IObserverBase> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    /**
     * Tells the group's observers later, on the main thread.
     */
    public static <T> void asyncNotify(final MsgID id, final Caller<T> caller) {
        mainHandler.post(() -> notifyNow(id, caller));
    }

    /**
     * Tells the group's observers on the main thread and returns once they have been told.
     */
    public static <T> void syncNotify(final MsgID id, final Caller<T> caller) {
        syncRun(new Runner() {
            @Override
            public void call() {
                notifyNow(id, caller);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void notifyNow(MsgID id, Caller<T> caller) {
        List<IObserverBase> list;
        synchronized (observers) {
            List<IObserverBase> attached = observers.get(id);
            if (attached == null) {
                return;
            }
            list = new ArrayList<>(attached);
        }
        for (IObserverBase observer : list) {
            caller.observer = (T) observer;
            caller.run();
        }
    }

    public static void asyncRun(Caller<?> runner) {
        mainHandler.post(runner);
    }

    public static void asyncRun(int delayMillis, Caller<?> runner) {
        mainHandler.postDelayed(runner, delayMillis);
    }

    public static void asyncRun(Handler handler, Caller<?> runner) {
        handler.post(runner);
    }

    /**
     * Runs on the main thread and returns once it has run.
     */
    public static void syncRun(final Caller<?> runner) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runner.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        mainHandler.post(() -> {
            try {
                runner.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
