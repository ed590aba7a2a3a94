package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.hifi.mod.HifiModMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayModeTest {

    @Test
    public void playModeIsKeptForTheNextRun() {
        IPlayControl control = HifiModMgr.getPlayControl();
        assertEquals(2, control.getPlayMode());
        control.setPlayMode(3);

        // The module ends with the app and starts again at the next run.
        control.onStop();
        control.onStart();
        assertEquals(3, control.getPlayMode());
    }
}
