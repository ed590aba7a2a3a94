package cn.zenrevik.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.ConfigMgrObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void typedValuesAreKeptPerSection() {
        // A false last argument saves without telling observers.
        ConfigManager.setInt("download", "local_sort_type", 2, false);
        ConfigManager.setBoolean("download", "first_download", false, false);
        // This value is beyond the int range, so it checks that a long is kept whole.
        ConfigManager.setLong("user", "uid", 1234567890123L, false);
        ConfigManager.setFloat("play", "volume", 0.5f, false);
        ConfigManager.setGlobalString("token", "abc", false);

        assertEquals(2, ConfigManager.getInt("download", "local_sort_type", 1));
        assertFalse(ConfigManager.getBoolean("download", "first_download", true));
        assertEquals(1234567890123L, ConfigManager.getLong("user", "uid", 0));
        assertEquals(0.5f, ConfigManager.getFloat("play", "volume", 1f), 0f);
        assertEquals("abc", ConfigManager.getGlobalString("token", null));
        // The same key without a section is another entry.
        assertTrue(ConfigManager.getGlobalBoolean("first_download", true));
        // Text that is not a number gives the default.
        ConfigManager.setString("download", "local_sort_type", "abc", false);
        assertEquals(1, ConfigManager.getInt("download", "local_sort_type", 1));
    }

    @Test
    public void recentListMovesToFrontWithoutCopiesAndIsCut() {
        // Walk-through with a limit of 3: a, b and c give [c, b, a]. Adding a again moves it to
        // the front, [a, c, b]. Adding d drops b, [d, a, c]. The empty string is not added.
        ConfigManager.addToRecentList("key_search_history", "a", 3, false);
        ConfigManager.addToRecentList("key_search_history", "b", 3, false);
        ConfigManager.addToRecentList("key_search_history", "c", 3, false);
        ConfigManager.addToRecentList("key_search_history", "a", 3, false);
        ConfigManager.addToRecentList("key_search_history", "d", 3, false);
        ConfigManager.addToRecentList("key_search_history", "", 3, false);

        assertEquals(Arrays.asList("d", "a", "c"), ConfigManager.getStringList("key_search_history"));
        // The whole list is replaced, not merged.
        ConfigManager.setStringList("key_search_history", new ArrayList<>(Arrays.asList("x")), false);
        assertEquals(Arrays.asList("x"), ConfigManager.getStringList("key_search_history"));
    }

    @Test
    public void observersAreToldOnlyOfNotifiedChanges() {
        final List<String> changes = new ArrayList<>();
        ConfigMgrObserver observer = new ConfigMgrObserver() {
            @Override
            public void onConfigChanged(String section, String key) {
                changes.add(section + "/" + key);
            }
        };
        MsgMgr.attachMessage(MsgID.OBSERVER_CONF, observer);
        // Only this change is notified; the int below is saved silently.
        ConfigManager.setGlobalBoolean("manual_sensor_enable", false, true);
        ConfigManager.setInt("download", "download_add_count", 0, false);
        // Notifications go through the main looper, so they are delivered here, before detaching.
        ShadowLooper.idleMainLooper();
        MsgMgr.detachMessage(MsgID.OBSERVER_CONF, observer);
        // Sent after detaching, so it must not reach the observer.
        ConfigManager.setGlobalBoolean("manual_sensor_enable", true, true);
        ShadowLooper.idleMainLooper();

        // A global entry reports an empty section, hence the leading slash.
        assertEquals(Arrays.asList("/manual_sensor_enable"), changes);
    }
}
