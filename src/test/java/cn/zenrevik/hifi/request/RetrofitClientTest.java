package cn.zenrevik.hifi.request;

import android.os.Looper;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.request.bean.album.CheckCollectResult;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;

import rx.Observable;
import rx.Subscriber;
import server.HifiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = HifiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // The client reads its base URL from this property. The network test points it at a dead
        // port, so it is set again before every test.
        System.setProperty("hifi.server", server.url() + "api/");
    }

    @Test
    public void catalogueCallsReturnTheServersDataOnTheMainThread() {
        // Page 2 with 3 per page out of 8 newest: the total stays 8 while the page holds 3
        // entries.
        Result<RecommendRecord> newest = await(RetrofitClient.getApiService().getNewestList(2, 3));
        assertTrue(newest.started);
        assertTrue(newest.onMainThread);
        assertEquals(8, newest.data.getTotal());
        assertEquals("Midnight Standards", newest.data.getList().get(0).getName());
        assertEquals(3, newest.data.getList().size());

        // The explicit type argument is needed because await cannot infer T from the untyped
        // Observable.
        AlbumDetail detail = this.<AlbumDetail>await(RetrofitClient.getApiService().getAlbumDetail(101)).data;
        assertEquals("Aurora Quartet", detail.getArtist());
        assertEquals(3, detail.getList().size());
        assertEquals(64, detail.getList().get(0).getDuration());
    }

    @Test
    public void serverErrorCodeBecomesApiExceptionAndCollectGoesPerUser() {
        // The server answers this date range with code 13001, which must reach onError as an
        // ApiException carrying that code.
        assertEquals(13001, await(RetrofitClient.getApiService().getAlbumsByDate("2020-01-01", "2020-01-10")).error.getCode());

        // Collect is checked against the logged-in uid. Uid 7 is not yet VIP, so the server
        // refuses with STATUS_CODE_NOT_VIP.
        ConfigManager.setGlobalString("login_uid", "7", false);
        assertEquals(ApiHttpResult.STATUS_CODE_NOT_VIP, await(RetrofitClient.getApiService().collectAlbum(103)).error.getCode());

        // Once uid 7 is VIP until 2099-12-31, the same call completes. Collects are kept per uid,
        // so uid 8 does not see it.
        server.setVip(7, "2099-12-31");
        assertTrue(await(RetrofitClient.getApiService().collectAlbum(103)).completed);
        assertTrue(this.<CheckCollectResult>await(RetrofitClient.getApiService().checkCollect(103, null)).data.isAlbumCollected());
        ConfigManager.setGlobalString("login_uid", "8", false);
        assertFalse(this.<CheckCollectResult>await(RetrofitClient.getApiService().checkCollect(103, null)).data.isAlbumCollected());
    }

    @Test
    public void networkFailureReachesOnErrorAsApiException() throws IOException {
        // Binding port 0 takes a free port. Closing it leaves a port nothing listens on, so the
        // call fails to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("hifi.server", "http://127.0.0.1:" + closedPort + "/api/");
        assertEquals(ApiException.CODE_NETWORK, await(RetrofitClient.getApiService().getStyleList()).error.getCode());
    }

    /**
     * Filled in by await's subscriber. started is set by the start callback, before any result
     * arrives.
     */
    private static class Result<T> {
        boolean started;
        boolean onMainThread;
        boolean completed;
        T data;
        ApiException error;
    }

    /**
     * Subscribes through RetrofitClient and runs the main looper until the call ends.
     */
    private <T> Result<T> await(Observable<?> call) {
        Result<T> result = new Result<>();
        RetrofitClient.getInstance().subscribe(call, new Subscriber<T>() {
            @Override
            public void onCompleted() {
                result.completed = true;
            }

            @Override
            public void onError(Throwable e) {
                // RetrofitClient hands every error over as an ApiException. Any other type fails
                // the test here with a ClassCastException.
                result.error = (ApiException) e;
            }

            @Override
            public void onNext(T data) {
                // Recorded to check that results are delivered on the main thread.
                result.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                result.data = data;
            }
        }, () -> result.started = true);
        // At most 1000 rounds of 10 ms, about 10 s. The loop stops at completion or error;
        // otherwise the partial result is returned and the asserts fail.
        for (int i = 0; i < 1000 && !result.completed && result.error == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result;
    }
}
