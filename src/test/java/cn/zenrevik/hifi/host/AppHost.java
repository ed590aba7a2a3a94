package cn.zenrevik.hifi.host;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.mod.playcontrol.IPlayControl;
import cn.zenrevik.hifi.service.PlayProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.HifiServer;

/**
 * The app's host here (the README's start command): starts the stand-in for the product's servers
 * and points the app at it, starts the manifest's launcher activity on Robolectric, prints the
 * texts the screen shows and saves a screenshot to target/screen.png; -Dpress=<text> then taps
 * the view showing that text and shows the screen after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static HifiServer server;
    /**
     * How many toasts have been printed so far; showScreen prints a toast only when the count has
     * grown since its last call.
     */
    private static int toastsShown;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
        System.out.println("Stand-in server: " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity the package declares for the launcher; get(0) throws if it declares
        // none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<?> type = Class.forName(launcher.activityInfo.name);
        // The services are bound and connected before the launcher activity is built, so it starts
        // with the player ready.
        PlayServiceHost.start();
        // The shown activity's window has focus, as the device gives it (the trial's tip shows only then).
        android.app.Activity activity = Robolectric.buildActivity(type.asSubclass(android.app.Activity.class)).setup()
                .windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + type.getName() + "; the screen shows:");
        showScreen();
        // -Dpress=<text>[,<text>...] taps the views showing those texts in turn, as the user would
        // (<hint>=<text> types the text into the field showing that hint), and shows the screen after them.
        String press = System.getProperty("press");
        if (press != null) {
            // Steps are split at every comma, so a text holding a comma cannot be pressed.
            for (String step : press.split(",")) {
                List<View> windows = windows();
                // Split at the first '=': the part before is the hint, the rest is typed; a step
                // without '=' is a tap.
                int typed = step.indexOf('=');
                // Only the top window is searched, as windows() puts it last: a dialog's text is
                // found, not the screen under it.
                View target = findText(windows.get(windows.size() - 1), typed < 0 ? step : step.substring(0, typed));
                if (target == null) {
                    throw new AssertionError("Nothing on the screen shows " + step);
                }
                if (typed < 0) {
                    // A tap on a text that takes no taps itself goes to the row holding it.
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
                } else {
                    ((TextView) target).setText(step.substring(typed + 1));
                }
                // The server's answers come back on the main thread.
                for (int i = 0; i < 100; i++) {
                    ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS);
                    Thread.sleep(15);
                }
            }
            System.out.println("After pressing " + press + ", the screen shows:");
            showScreen();
        }
        // -Dplay=<album id> plays the album's songs from the start, as its screen's play button does,
        // for -Dseconds=<n> seconds (5 unless given), and shows the screen after it.
        String play = System.getProperty("play");
        if (play != null) {
            // A -Dplay that is not a number throws NumberFormatException here.
            List<Music> tracks = PlayServiceHost.albumTracks(Integer.parseInt(play));
            // Frames come as the clock moves on, as on the device, and do not move it: the play
            // screen's disc turns for as long as it plays.
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
            TemporaryPlayUtils.play(tracks, 0);
            IPlayControl control = HifiModMgr.getPlayControl();
            // The clock must move here: with frames paused, an idle looper alone would hold the
            // status change back.
            PlayServiceHost.waitMovingClock(() -> control.getStatus() == PlayProxy.Status.PLAYING);
            // Integer.getInteger reads -Dseconds on every round, 5 when absent or not a number.
            for (int second = 0; second < Integer.getInteger("seconds", 5); second++) {
                PlayServiceHost.advance(1000);
                // Milliseconds divided down with truncation: 2999 ms prints as 2 s.
                System.out.println("Playing " + control.getCurrentMusic().getName() + ": "
                        + control.getCurrentPosition() / 1000 + " s of " + control.getDuration() / 1000 + " s");
            }
            System.out.println("After playing, the screen shows:");
            showScreen();
        }
    }

    /**
     * Prints the texts of every window on the screen, the top one last, and draws them into
     * target/screen.png (dialogs centred over a dimmed screen).
     */
    private static void showScreen() throws IOException {
        List<View> windows = windows();
        // After the sort the activity's window is first; the shot takes its size, so larger
        // windows are cut off.
        View root = windows.get(0);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        for (View window : windows) {
            printTexts(window);
            if (window != root) {
                // Black at alpha 0x99 (153 of 255, about 60 %) dims all drawn so far before each
                // window over the activity's.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the window: a 1080 px wide screen and an 800 px wide dialog give an x
                // offset of 140.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            if (window != root) {
                canvas.restore();
            }
        }
        // A toast is drawn by the system, not in the app's windows: a new one is printed.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The target directory must exist, or FileOutputStream throws and no shot is saved.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static List<View> windows() {
        WindowManagerGlobal windowManager = WindowManagerGlobal.getInstance();
        List<View> windows = new ArrayList<>();
        for (String name : windowManager.getViewRootNames()) {
            View window = windowManager.getRootView(name);
            // Roots that are detached or not visible are left out, so they are neither printed,
            // drawn nor searched.
            if (window.isAttachedToWindow() && window.getVisibility() == View.VISIBLE) {
                windows.add(window);
            }
        }
        // The activity's window first, then the windows over it.
        windows.sort((a, b) -> ((WindowManager.LayoutParams) a.getLayoutParams()).type
                - ((WindowManager.LayoutParams) b.getLayoutParams()).type);
        return windows;
    }

    /**
     * Depth first in child order, the first visible view whose text, hint or content description
     * equals text; a hidden view hides its whole subtree.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        // An icon is named by its description.
        if (text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints visible non-empty texts depth first, a parent before its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
