package cn.zenrevik.hifi.service.remote.kwplayer;

import android.os.Handler;

import cn.zenrevik.common.utils.KwThreadPool;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.remote.downloader.antistealing.AntiStealing;

/**
 * Finds what the player reads a net music from: the address the anti-stealing lookup gives for
 * its resource. The lookup runs on a pool thread; the answer comes on the handler given.
 */
public final class PlayFileProxy {

    public interface Listener {
        void onFileReady(String source);

        void onFileFailed(PlayDelegate.ErrorCode error);
    }

    private static final PlayFileProxy instance = new PlayFileProxy();

    /**
     * Raised by each start and by stop, so an answer for an older request is dropped.
     */
    private volatile int requestId;

    public static PlayFileProxy getInstance() {
        return instance;
    }

    public void start(final Music music, final Quality quality, final Handler handler, final Listener listener) {
        // The id is taken on the caller's thread before the pool runs. The check on the handler
        // compares it with any start or stop that came after.
        final int id = ++requestId;
        KwThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // This blocks on the pool thread. A null result is reported as
                // NETWORK_ERROR_ANTISTEALING.
                final AntiStealing.AntiStealingResult result = AntiStealing.request(music, quality);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later start or stop has raised requestId, so this answer is stale. It
                        // is dropped and the listener hears nothing.
                        if (id != requestId) {
                            return;
                        }
                        if (result == null) {
                            listener.onFileFailed(PlayDelegate.ErrorCode.NETWORK_ERROR_ANTISTEALING);
                        } else {
                            listener.onFileReady(result.url);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the id moves. A lookup already running still finishes, but its answer is not delivered.
     */
    public void stop() {
        requestId++;
    }
}
