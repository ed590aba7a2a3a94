package cn.zenrevik.dlna;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter host's part (the README's DLNA example): attaches DlnaPlugin, sends each method
 * call and prints the replies and events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlnaHostExample {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // The plug-in registers its method and event handlers through setMessageHandler on the
        // host.
        new DlnaPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(host));
        // Listening starts first so the events from the later calls are kept.
        host.call(Host.EVENTS, "listen", null);
        host.call(Host.METHODS, "getPlatformVersion", null);
        host.call(Host.METHODS, "dlnaInit", null);
        host.call(Host.METHODS, "dlnaScan", null);
        host.call(Host.METHODS, "dlnaControl", Collections.singletonMap("data", "{\"action\":\"play\"}"));
        // An empty data string is still answered; DlnaPluginTest expects 0.
        host.call(Host.METHODS, "dlnaControl", Collections.singletonMap("data", ""));
        host.call(Host.METHODS, "dlnaRelease", null);
        // Cancelled last, so no further events are sent.
        host.call(Host.EVENTS, "cancel", null);
    }

    /** Stands for the Flutter engine's messenger: sends calls, waits for replies, keeps events. */
    static class Host implements BinaryMessenger {
        static final String METHODS = "cn.hifi.dlna";
        static final String EVENTS = "cn.hifi.dlna.event";
        static final String NOT_IMPLEMENTED = "(not implemented)";

        final Map<String, MessageHandler> handlers = new HashMap<>();
        final List<Object> events = new ArrayList<>();
        Thread replyThread;

        /**
         * The plug-in's events arrive here. The channel is ignored, so all events go into one list
         * in arrival order.
         */
        @Override
        public void send(String channel, Object message) {
            System.out.println("event: " + message);
            events.add(message);
        }

        @Override
        public void setMessageHandler(String channel, MessageHandler handler) {
            handlers.put(channel, handler);
        }

        /**
         * Returns the reply, or NOT_IMPLEMENTED, or null if nothing answered within 5 seconds. The
         * channel must have a registered handler.
         */
        Object call(String channel, String method, Object arguments) throws InterruptedException {
            // A one-slot array so the callbacks can store the reply.
            final Object[] reply = new Object[1];
            final CountDownLatch done = new CountDownLatch(1);
            handlers.get(channel).onMessage(new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    reply[0] = result;
                    // Records which thread delivered the latest success, for the thread check in
                    // DlnaPluginTest.
                    replyThread = Thread.currentThread();
                    done.countDown();
                }

                @Override
                public void notImplemented() {
                    // replyThread is left unchanged for an unimplemented call.
                    reply[0] = NOT_IMPLEMENTED;
                    done.countDown();
                }
            });
            // lets the plug-in's queued work ("dlna" thread) and posted replies and events (main
            // looper) run
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper is skipped here and idled after the others, so replies and
                // events posted by background work run too. Loopers of finished threads are left
                // alone.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            ShadowLooper.idleMainLooper();
            done.await(5, TimeUnit.SECONDS);
            System.out.println(method + " " + (arguments == null ? "" : arguments + " ") + "-> " + reply[0]);
            return reply[0];
        }
    }
}
