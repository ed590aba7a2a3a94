package cn.zenrevik.hifi.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.service.ServiceMgr;
import cn.zenrevik.hifi.service.local.LocalService;
import cn.zenrevik.hifi.service.remote.RemoteService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Subscriber;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the player service, which Robolectric does not do by itself: it creates
 * the app's two services and hands each one's binder to bindService for its intent, on a machine
 * whose network counts as Wi-Fi (Ethernet). Then it runs the main looper until the app has
 * connected to them.
 */
public final class PlayServiceHost {

    private PlayServiceHost() {
    }

    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Ethernet network from the start, which the app counts as Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));

        // Created without running the main looper: the app binds once it runs.
        Intent local = new Intent(app, LocalService.class);
        LocalService localService = Robolectric.buildService(LocalService.class, local).get();
        localService.onCreate();
        // From here bindService for this intent hands the app this service's binder from onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(local, new ComponentName(app, LocalService.class), localService.onBind(local));
        Intent remote = new Intent(app, RemoteService.class);
        RemoteService remoteService = Robolectric.buildService(RemoteService.class, remote).get();
        remoteService.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(remote, new ComponentName(app, RemoteService.class), remoteService.onBind(remote));

        // Gives up after 3000 rounds of about 10 ms real time each, roughly 30 s.
        waitFor(ServiceMgr::isConnected);
    }

    /**
     * The album's tracks as the app's request layer reads them from the server.
     */
    public static List<Music> albumTracks(int aid) {
        // A one-element array so the subscriber can hand its answer out; the wait below ends once
        // onNext has set it.
        final AlbumDetail[] detail = new AlbumDetail[1];
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().getAlbumDetail(aid), new Subscriber<AlbumDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(AlbumDetail data) {
                detail[0] = data;
            }
        }, () -> {
        });
        waitFor(() -> detail[0] != null);
        return detail[0].getList();
    }

    /**
     * Runs the main looper, letting the service's threads and the server work, until it holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, PlayServiceHost::idle);
    }

    /**
     * Waits as waitFor does, moving the clock 1 ms a try: with the screen's frames paused, the
     * main thread holds other messages back until the next frame.
     */
    public static void waitMovingClock(BooleanSupplier condition) {
        // At most 3000 tries, so the clock moves on by 3 s at most before "timed out".
        waitFor(condition, () -> advance(1));
    }

    private static void waitFor(BooleanSupplier condition, Runnable step) {
        // The condition is checked again after the loop, so one that holds only on the last try
        // still passes.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            step.run();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Lets the clock move on by ms, as playing takes time.
     */
    public static void advance(long ms) {
        // Steps of at most 100 ms, the last one taking the rest: 250 ms runs as 100, 100 and 50;
        // zero or less does nothing.
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - done), TimeUnit.MILLISECONDS);
            idle();
        }
    }

    /**
     * Runs what is due, sleeps so other threads can post, then runs their posts within the same
     * step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
