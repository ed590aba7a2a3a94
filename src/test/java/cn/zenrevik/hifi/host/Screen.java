package cn.zenrevik.hifi.host;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.hifi.ui.main.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.HifiServer;

/**
 * What a user does on the screen: the main screen after the consent, finding and tapping what a
 * view shows, and waiting while the server answers and the screen draws.
 */
public final class Screen {

    private Screen() {
    }

    /**
     * The stand-in server, with the app pointed at it.
     */
    public static HifiServer startServer() throws IOException {
        HifiServer server = HifiServer.start();
        // The app reads these properties, so this must run before any activity or request; the API
        // base has "api/" appended, the other two are the bare URL.
        System.setProperty("hifi.server", server.url() + "api/");
        System.setProperty("hifi.antistealing.server", server.url());
        System.setProperty("hifi.region.server", server.url());
        return server;
    }

    public static MainActivity startMain() {
        // The consent is stored first, so the main screen opens past the privacy question.
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper, frames included, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds, each moving the clock 20 ms and sleeping 10 ms: about 10 s of clock and 5 s
        // of real time at most.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle() {
        // Moving the clock 20 ms lets frames and delayed tasks due within it run, which a plain
        // idle would leave waiting.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * The shown view showing text, or null.
     */
    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the shown text only, not a hint or content description.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the row of the list that shows text.
     */
    public static void clickRow(RecyclerView list, String text) {
        // Only rows laid out as children are searched; a row scrolled out of the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Runs the job and fails if a task on the main thread crashed meanwhile: RxAndroid hands such a
     * crash, in a late answer for instance, to the thread's handler, which here only prints it.
     */
    public static void noCrash(Runnable job) {
        Throwable[] crash = new Throwable[1];
        // Only crashes on the calling thread are caught, and only the last one is kept; the
        // finally clears the handler even when the job throws.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            job.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        if (crash[0] != null) {
            throw new AssertionError(crash[0]);
        }
    }
}
