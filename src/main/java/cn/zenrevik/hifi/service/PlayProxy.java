/*
 * Wraps the remote player service obtained from RemoteConnection. Commands such as play, pause and
 * seekTo are wrapped in MsgMgr.Runner objects and posted by postThrottled to the handler's thread,
 * so the binder call runs off the caller's thread. Queries such as getStatus and getCurrentPos
 * call the service directly and return at once. Most failures, a null service included, are caught
 * as Throwable, flagged through KwDebug and followed by reconnectRemote, so later calls find a
 * binding.
 */
package cn.zenrevik.hifi.service;

import android.text.TextUtils;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.connection.BaseServiceConnection;
import cn.zenrevik.hifi.connection.RemoteConnection;
import cn.zenrevik.hifi.service.local.AIDLPlayDelegateImpl;
import cn.zenrevik.hifi.service.remote.AIDLRemoteInterface;

/**
 * 对远程服务的接口封装
 */
public final class PlayProxy {

    // 播放状态
    public static enum Status {
        INIT, PLAYING, BUFFERING, PAUSE, STOP,
    }

    // 错误码
    public static enum ErrorCode {
        SUCCESS, TOOFAST
    }

    private ThreadMessageHandler handler;
    /**
     * Wall-clock time in milliseconds of the last throttled post. It is read and written only when
     * postThrottled runs with throttle set, and stays 0 until then.
     */
    private long lastPostTime;

    protected PlayProxy(ThreadMessageHandler handler) {
        this.handler = handler;
    }

    /**
     * Stores the listener in a static field of AIDLPlayDelegateImpl, so it replaces any earlier
     * delegate for every proxy. That setter asserts it is called on the main thread.
     */
    public void setDelegate(PlayDelegate delegate) {
        AIDLPlayDelegateImpl.setDelegate(delegate);
    }

    public ErrorCode play(final Music music, final boolean loop, final int position) {

        // A track needs either a nonzero mid or a local file path; when it has neither, the case
        // is flagged through KwDebug.
        if (music.getMid() == 0 && TextUtils.isEmpty(music.filePath)) {
            KwDebug.assertTrue(false, "没有本地文件也没有rid，无法播放");
        }
        return (postTask(new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().playMusicAt(music, loop, position);
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    // When the call fails and the remote side is not bound, the proxy reconnects
                    // and repeats the same playMusicAt once. If the service is bound but still
                    // threw, the command is dropped.
                    if (!RemoteConnection.getInstance().isBound()) {
                        RemoteConnection.getInstance().connect(new BaseServiceConnection.ConnectListener() {

                            @Override
                            public void onConnected() {

                                try {
                                    RemoteConnection.getInstance().getService().playMusicAt(music, loop, position);
                                } catch (Throwable e) {
                                    KwDebug.assertTrue(false, e);
                                    // A failure on the retry drops the binding instead of
                                    // reconnecting again, which ends the retry.
                                    RemoteConnection.getInstance().disconnect();
                                }
                            }
                        });
                    }
                }
            }
        })) ? ErrorCode.SUCCESS : ErrorCode.TOOFAST;
    }

    public void prefetch(final Music music) {
        postTask(new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().prefetch(music);
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    // reconnectRemote only starts a new binding; the prefetch that failed is not
                    // sent again.
                    reconnectRemote();
                }
            }
        });
    }

    public void cancelPrefetch() {
        postTask(new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().cancelPrefetch();
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    reconnectRemote();
                }
            }
        });
    }

    public boolean resume() {
        return postTask(new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().resume();
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    reconnectRemote();
                }
            }
        });
    }

    public boolean stop() {
        return postTask(new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().stop();
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    reconnectRemote();
                }
            }
        });
    }

    public boolean reset() {
        return postTask(new MsgMgr.Runner() {
            @Override
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().reset();
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    reconnectRemote();
                }
            }
        });
    }

    public boolean seekTo(final int position) {
        // Goes through postThrottled with throttling off, so each rapid seek is posted without the
        // 500 ms gap check.
        return postThrottled(false, new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().seekTo(position);
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    reconnectRemote();
                }
            }
        });
    }

    public Status getStatus() {
        AIDLRemoteInterface service = RemoteConnection.getInstance().getService();
        if (service != null) {
            try {
                // The service's state int is used as an index into Status, so its order must match
                // the remote side: 0 is INIT, 1 PLAYING, 4 STOP. An index outside 0..4 throws and
                // lands in the catch.
                return Status.values()[service.getState()];
            } catch (Throwable e) {
                // Unlike the other queries, this catch does not assert; it reconnects and falls
                // through to INIT, which is also returned when the service is null.
                reconnectRemote();
            }
        }

        return Status.INIT;
    }

    public int getCurrentPos() {
        try {
            // Runs on the caller's thread. A null service throws NullPointerException here, and
            // the catch turns that into a reconnect and a return of 0.
            return RemoteConnection.getInstance().getService().getPosition();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
            reconnectRemote();
        }
        return 0;
    }

    public int getDuration() {
        try {
            return RemoteConnection.getInstance().getService().getDuration();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
            reconnectRemote();
        }
        return 0;
    }

    public void pause() {
        postTask(new MsgMgr.Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getService().pause();
                } catch (Throwable e) {
                    KwDebug.assertTrue(false, e);
                    reconnectRemote();
                }
            }
        });
    }

    public int getBufferPercent() {
        try {
            return RemoteConnection.getInstance().getService().getBufferPercent();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
            reconnectRemote();
        }
        return 0;
    }

    /**
     * No rebind on failure here or in setAuditionUseOnlyWifi, unlike the other calls.
     */
    public void release() {
        try {
            RemoteConnection.getInstance().getService().release();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
        }
    }

    public void setAuditionUseOnlyWifi(boolean use) {
        try {
            RemoteConnection.getInstance().getService().setAuditionUseOnlyWifi(use);
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
        }
    }

    private boolean postTask(MsgMgr.Runner runner) {
        // Passes throttle as false, so the 500 ms check never applies and the result is true once
        // the runner is queued.
        return postThrottled(false, runner);
    }

    // 有频率控制
    private boolean postThrottled(boolean throttle, MsgMgr.Runner runner) {
        // Example with throttle on: after a post at t=1000, a call at t=1300 sees 300 < 500 and
        // returns false without posting. A call at t=1600 sees 600, records 1600 and posts.
        if (throttle) {
            if (System.currentTimeMillis() - lastPostTime < 500) {
                return false;
            }
            lastPostTime = System.currentTimeMillis();
        }
        // The binder call's result or failure is not reported back to the caller; only the
        // runner's own catch sees it.
        MsgMgr.asyncRun(handler.getHandler(), runner);

        return true;
    }

    /**
     * Package-private so ResumeRunner and SetLastPlayedRunner can use it. It connects only when
     * RemoteConnection is not bound and passes no listener, so the failed command is not retried.
     */
    final void reconnectRemote() {
        if (!RemoteConnection.getInstance().isBound()) {
            RemoteConnection.getInstance().connect(null);
        }
    }
}
