package cn.zenrevik.common.messagemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.observers.IAppObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MsgMgrTest {

    private final List<String> events = new ArrayList<>();

    private final AppObserver observer = new AppObserver() {
        @Override
        public void onNetworkStateChanged(boolean isConnect, boolean isWifi) {
            // Every notification must be delivered on the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(isConnect + "," + isWifi);
        }
    };

    private static MsgMgr.Caller<IAppObserver> networkChanged(final boolean connected) {
        return new MsgMgr.Caller<IAppObserver>() {
            @Override
            public void call() {
                observer.onNetworkStateChanged(connected, false);
            }
        };
    }

    @Test
    public void asyncNotifyReachesAttachedObserversLaterOnTheMainThread() {
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, observer);
        // Attached twice, yet only one event is expected, so a duplicate attach does not double
        // delivery.
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, observer);
        MsgMgr.asyncNotify(MsgID.OBSERVER_APP, networkChanged(true));
        // asyncNotify only posts the call; nothing runs until the main looper is idled.
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper();
        MsgMgr.detachMessage(MsgID.OBSERVER_APP, observer);
        // Sent after detaching, so the event count must stay at 1.
        MsgMgr.asyncNotify(MsgID.OBSERVER_APP, networkChanged(false));
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertEquals("true,false", events.get(0));
    }

    @Test
    public void syncNotifyFromAnotherThreadReturnsOnceTold() throws Exception {
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, observer);
        final List<Integer> seenByCaller = new ArrayList<>();
        // syncNotify from another thread returns only after the main thread has told the
        // observers, so the caller already sees the event.
        Thread caller = new Thread(() -> {
            MsgMgr.syncNotify(MsgID.OBSERVER_APP, networkChanged(true));
            seenByCaller.add(events.size());
        });
        caller.start();
        // Under Robolectric the main looper runs only when idled. Without this loop, syncNotify
        // would wait forever. join(10) polls the thread.
        while (caller.isAlive()) {
            ShadowLooper.idleMainLooper();
            caller.join(10);
        }
        MsgMgr.detachMessage(MsgID.OBSERVER_APP, observer);

        assertEquals(1, (int) seenByCaller.get(0));
    }

    @Test
    public void runnersRunOnTheHandlerThreadInOrder() throws Exception {
        // The handler runs its own thread, which is distinct from the main looper.
        ThreadMessageHandler handler = new ThreadMessageHandler();
        final List<String> ran = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(2);
        MsgMgr.asyncRun(handler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                assertNotSame(Looper.getMainLooper(), Looper.myLooper());
                ran.add("first");
                done.countDown();
            }
        });
        MsgMgr.asyncRun(handler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void run() {
                ran.add("second");
                done.countDown();
            }
        });
        // Waits up to 5 seconds for both runners before the thread is stopped.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        handler.quit();

        // Runners posted to one handler run in the order they were posted.
        assertEquals("[first, second]", ran.toString());
    }
}
