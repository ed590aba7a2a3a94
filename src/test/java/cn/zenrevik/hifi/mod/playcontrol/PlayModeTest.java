package cn.zenrevik.hifi.mod.playcontrol;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.mod.HifiModMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module state reached through HifiModMgr is set by each test itself, so the tests do not
 * depend on their order.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayModeTest {

    @Test
    public void playModeIsKeptForTheNextRun() {
        IPlayControl control = HifiModMgr.getPlayControl();
        // The mode starts at 2 before anything sets it, and the test stores 3, so the value read
        // back after the restart cannot be the default.
        assertEquals(2, control.getPlayMode());
        control.setPlayMode(3);

        // The module ends with the app and starts again at the next run.
        control.onStop();
        control.onStart();
        assertEquals(3, control.getPlayMode());
    }

    @Test
    public void wifiOnlySettingChangesBeforeThePlayServiceConnects() {
        // Getting the play control starts the module, so the setting below changes while the
        // module is up but before any play service is connected.
        HifiModMgr.getPlayControl();
        ConfigManager.setGlobalBoolean("audition_use_only_wifi_enable", false, true);
        // Runs whatever the change queued on the main thread before the value is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true));
    }

    @Test
    public void shakeSensorIsLetGoWhenTheModuleEnds() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // As the module does once the play service is there, with shaking turned on.
        ShakeShuffleSensor.getInstance().register();
        assertTrue(shadowOf(sensors).hasListener(ShakeShuffleSensor.getInstance()));

        // onStop must unregister the shake listener. The onStart after it puts the module back in
        // its started state for whatever runs next.
        HifiModMgr.getPlayControl().onStop();
        assertFalse(shadowOf(sensors).hasListener(ShakeShuffleSensor.getInstance()));
        HifiModMgr.getPlayControl().onStart();
    }
}
