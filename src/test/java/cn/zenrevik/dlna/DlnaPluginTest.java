package cn.zenrevik.dlna;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import static cn.zenrevik.dlna.DlnaHostExample.Host.EVENTS;
import static cn.zenrevik.dlna.DlnaHostExample.Host.METHODS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlnaPluginTest {

    @Test
    public void callsReplyAndNativeCallbacksReachTheListener() throws Exception {
        DlnaHostExample.Host host = new DlnaHostExample.Host();
        new DlnaPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(host));
        assertEquals("Android 15", host.call(METHODS, "getPlatformVersion", null));
        assertEquals(0, host.call(METHODS, "dlnaInit", null));

        // Events are sent only while a listener is attached.
        host.call(EVENTS, "listen", null);
        assertEquals(0, host.call(METHODS, "dlnaScan", null));
        assertEquals(1, host.events.size());
        // The scan event carries cmd 1.
        assertTrue(host.events.get(0).toString().contains("\"cmd\":1"));
        host.call(EVENTS, "cancel", null);
        // After cancel, a scan adds no event, so the count stays at 1.
        host.call(METHODS, "dlnaScan", null);
        assertEquals(1, host.events.size());

        assertEquals(0, host.call(METHODS, "dlnaControl", Collections.singletonMap("data", "{\"action\":\"play\"}")));
        // An empty data string is accepted and answered with 0.
        assertEquals(0, host.call(METHODS, "dlnaControl", Collections.singletonMap("data", "")));
        assertEquals(0, host.call(METHODS, "dlnaRelease", null));
        // A method the plug-in does not know is answered as not implemented.
        assertEquals(DlnaHostExample.Host.NOT_IMPLEMENTED, host.call(METHODS, "dlnaPlay", null));
    }

    @Test
    public void initRepliesOnTheMainThreadAndEventsAreJson() throws Exception {
        DlnaHostExample.Host host = new DlnaHostExample.Host();
        new DlnaPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(host));
        assertEquals(0, host.call(METHODS, "dlnaInit", null));
        // The init reply is delivered on the main thread.
        assertSame(Looper.getMainLooper().getThread(), host.replyThread);

        host.call(EVENTS, "listen", null);
        host.call(METHODS, "dlnaScan", null);
        JSONObject event = new JSONObject((String) host.events.get(0));
        assertEquals(1, event.getInt("cmd"));
        // No devices are found in this run, so the array is empty.
        assertEquals(0, event.getJSONArray("DataFromNativedata").length());
    }
}
