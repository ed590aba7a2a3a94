package cn.zenrevik.hifi.ui.play;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.mod.playcontrol.IPlayControl;
import cn.zenrevik.hifi.mod.playcontrol.PlayMode;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.advance;
import static cn.zenrevik.hifi.host.PlayServiceHost.waitMovingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

    /**
     * Shared by the class and stopped once after it.
     */
    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void followsTheTrackAndItsButtonsDriveThePlayback() throws InterruptedException {
        PlayServiceHost.start();
        MainActivity activity = Screen.startMain();
        List<Music> album = PlayServiceHost.albumTracks(101);
        IPlayControl control = HifiModMgr.getPlayControl();
        // Starts at index 1, so next goes to 2, previous back to 1, and the list can still pick 0.
        assertTrue(TemporaryPlayUtils.play(album, 1));
        waitMovingClock(() -> control.getStatus() == PlayProxy.Status.PLAYING);

        // The disc turns while it plays: a frame comes each millisecond the clock moves on, and moves
        // it no further.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        activity.findViewById(R.id.btn_play).performClick();
        Screen.idle();
        assertTrue(activity.getTopFragment() instanceof PlayFragment);
        View view = activity.getTopFragment().getView();
        TextView time = view.findViewById(R.id.play_time);
        ImageView play = view.findViewById(R.id.btn_play);
        assertEquals(album.get(1).getName(), ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.play_btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Moves playback two seconds on, so the time shown leaves 00:00.
        advance(2000);
        waitMovingClock(() -> !"00:00".equals(time.getText().toString()));

        play.performClick();
        // The pause goes through the player first; the icon follows it, so each is waited for.
        waitMovingClock(() -> control.getStatus() == PlayProxy.Status.PAUSE);
        waitMovingClock(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_btn_play);
        // The button takes one tap each 500 ms, as the real clock counts them.
        Thread.sleep(500);
        play.performClick();
        waitMovingClock(() -> control.getStatus() == PlayProxy.Status.PLAYING && control.getCurrentIndex() == 1);

        view.findViewById(R.id.btn_play_next).performClick();
        waitMovingClock(() -> control.getCurrentIndex() == 2 && control.getStatus() == PlayProxy.Status.PLAYING);
        waitMovingClock(() -> album.get(2).getName().equals(((TextView) view.findViewById(R.id.name)).getText().toString()));
        view.findViewById(R.id.btn_play_pre).performClick();
        waitMovingClock(() -> control.getCurrentIndex() == 1 && control.getStatus() == PlayProxy.Status.PLAYING);

        int mode = control.getPlayMode();
        ImageView modeButton = view.findViewById(R.id.btn_play_mode);
        modeButton.performClick();
        // Play modes cycle through four, so mode 3 goes back to 0.
        int next = (mode + 1) % 4;
        waitMovingClock(() -> control.getPlayMode() == next);
        waitMovingClock(() -> shadowOf(modeButton.getDrawable()).getCreatedFromResId() == PlayMode.getModeIcon(next));
        // The icons differ, so the wait on the icon above could not have passed on the old one.
        assertNotEquals(PlayMode.getModeIcon(mode), PlayMode.getModeIcon(next));

        view.findViewById(R.id.btn_play_list).performClick();
        Screen.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The play list dialog lists every track of the album.
        assertEquals(album.size(), list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        waitMovingClock(() -> control.getCurrentIndex() == 0 && control.getStatus() == PlayProxy.Status.PLAYING);
        assertEquals(album.get(0), control.getCurrentMusic());

        // Collecting, and the screen closed before the server answers.
        view.findViewById(R.id.btn_more).performClick();
        Screen.idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_options);
        // Counted first, so only a toast shown after the tap ends the wait.
        int toasts = ShadowToast.shownToastCount();
        options.getChildAt(1).performClick();
        // The screen is popped right after the tap and the pop is done at once, so the server's
        // answer arrives with the screen gone.
        activity.popFragment();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The answer's toast must still show with the screen gone.
        waitMovingClock(() -> ShadowToast.shownToastCount() > toasts);
    }
}
