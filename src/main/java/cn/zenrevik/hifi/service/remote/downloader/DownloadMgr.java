package cn.zenrevik.hifi.service.remote.downloader;

import android.os.Handler;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.KwThreadPool;
import cn.zenrevik.common.utils.NetworkUtils;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.DownloadDelegate;
import cn.zenrevik.hifi.service.DownloadProxy;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.remote.downloader.antistealing.AntiStealing;
import cn.zenrevik.hifi.service.remote.downloader.strategies.FileStrategyBase;
import cn.zenrevik.hifi.service.remote.downloader.strategies.StrategyCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理 of the service process: each task fetches its file on a pool thread into the ".dat"
 * path its strategy names, which becomes the file once complete, and reports on the task's handler
 * (the download thread when none is given).
 */
public final class DownloadMgr {

    /**
     * Must be set through init before any task is created without its own handler, because newTask
     * falls back to this handler's thread.
     */
    private static ThreadMessageHandler messageHandler;
    /**
     * One DownloadMgr per DownGroup, but task ids and the task table are static and shared by all
     * groups.
     */
    private static final Map<DownloadProxy.DownGroup, DownloadMgr> downloaders = new HashMap<>();
    private static final Map<Integer, DownloadTask> tasks = new HashMap<>();
    /**
     * Ids start at 1 and are only handed out under the tasks lock, so 0 is never a task id.
     */
    private static int lastTaskId = 0;

    public static void init(ThreadMessageHandler handler) {
        messageHandler = handler;
    }

    public static synchronized DownloadMgr getInstance(DownloadProxy.DownGroup group) {
        DownloadMgr downloader = downloaders.get(group);
        if (downloader == null) {
            downloader = new DownloadMgr();
            downloaders.put(group, downloader);
        }
        return downloader;
    }

    /**
     * Results go to the DownloadDelegate as onStart, onProgress and onFinish. The task has no AIDL
     * delegate, so only that listener is told.
     */
    public int addTask(Music music, boolean is2gCanDown, DownloadProxy.DownType type, Quality quality, DownloadDelegate delegate, Handler handler) {
        DownloadTask task = newTask(music, type, quality, null, handler);
        task.is2gCanDown = is2gCanDown;
        return start(task, delegate);
    }

    /**
     * Results go to the AIDL delegate instead: progress, then either complete or failed.
     */
    public int download(Music music, boolean is2gCanDown, DownloadProxy.DownType type, Quality quality, AIDLDownloadDelegate delegate, Handler handler) {
        DownloadTask task = newTask(music, type, quality, delegate, handler);
        task.is2gCanDown = is2gCanDown;
        return start(task, null);
    }

    /**
     * A plain file task: no Wi-Fi check, no anti-stealing lookup and no strategy. The data is
     * written to target plus ".dat" and renamed to target once complete.
     */
    public int downloadFile(String url, String target, DownloadProxy.DownType type, AIDLDownloadDelegate delegate, Handler handler) {
        DownloadTask task = newTask(null, type, null, delegate, handler);
        task.url = url;
        task.fileName = target;
        task.savePath = FileStrategyBase.withDatSuffix(target);
        return start(task, null);
    }

    /**
     * An unknown or already finished id is ignored. A running task stops at its next read, its
     * partial file is deleted, and nothing is reported for it.
     */
    public static void cancelTask(int taskId) {
        synchronized (tasks) {
            DownloadTask task = tasks.remove(taskId);
            if (task != null) {
                task.cancelled = true;
            }
        }
    }

    public static void cancelAll() {
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                task.cancelled = true;
            }
            tasks.clear();
        }
    }

    /**
     * The app process that asked for the tasks is gone, so none of them is wanted any more.
     */
    public static void reset() {
        cancelAll();
    }

    /**
     * For music tasks quality must be non-null, as its bitrate is read here. The fields are filled
     * before the strategy is asked for the save path, because it is handed the whole task.
     */
    private static DownloadTask newTask(Music music, DownloadProxy.DownType type, Quality quality, AIDLDownloadDelegate delegate, Handler handler) {
        DownloadTask task = new DownloadTask();
        task.music = music;
        task.downType = type;
        task.quality = quality;
        task.delegate = delegate;
        task.handler = handler != null ? handler : messageHandler.getHandler();
        if (music != null) {
            task.bitrate = quality.getBitrate();
            task.strategy = StrategyCreator.create(type);
            task.savePath = task.strategy.getRequestUrl(task);
        }
        return task;
    }

    /**
     * The id is registered before the pool runs the task, so a cancel right after this returns
     * always finds it.
     */
    private static int start(final DownloadTask task, final DownloadDelegate listener) {
        final int taskId;
        synchronized (tasks) {
            taskId = ++lastTaskId;
            tasks.put(taskId, task);
        }
        KwThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                fetch(taskId, task, listener);
            }
        });
        return taskId;
    }

    /**
     * Runs on a pool thread.
     */
    private static void fetch(final int taskId, final DownloadTask task, final DownloadDelegate listener) {
        DownloadDelegate.ErrorCode result = DownloadDelegate.ErrorCode.SUCCESS;
        // Only music tasks are gated. is2gCanDown lets them through off Wi-Fi, and the setting
        // defaults to Wi-Fi only.
        if (task.music != null && !task.is2gCanDown && !NetworkUtils.isWifi()
                && ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true)) {
            result = DownloadDelegate.ErrorCode.ONLYWIFI;
        } else if (task.music != null) {
            // Blocking lookup on this pool thread. A null answer fails the task before any
            // connection is opened.
            AntiStealing.AntiStealingResult answer = AntiStealing.request(task.music, task.quality);
            task.antiStealingResult = answer;
            if (answer == null) {
                result = DownloadDelegate.ErrorCode.ANTISTEALING_FAILED;
            } else {
                task.url = answer.url;
            }
        }
        HttpURLConnection connection = null;
        try {
            if (result == DownloadDelegate.ErrorCode.SUCCESS) {
                connection = (HttpURLConnection) new URL(task.url).openConnection();
                // Only 200 counts; any other status, such as 206 or 404, is a NET_ERROR.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    result = DownloadDelegate.ErrorCode.NET_ERROR;
                } else {
                    result = save(taskId, task, connection, listener);
                }
            }
        } catch (IOException e) {
            LogMgr.error("DownloadMgr", e);
            result = DownloadDelegate.ErrorCode.NET_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Removed whatever the outcome, so a later cancel of this id does nothing.
        synchronized (tasks) {
            tasks.remove(taskId);
        }
        // A cancelled task gets no callback at all, even if the download had completed.
        if (task.cancelled) {
            KwFileUtils.deleteFile(task.savePath);
            return;
        }
        final DownloadDelegate.ErrorCode code = result;
        task.finished = true;
        // Callbacks run on the task's handler. The listener wins over the delegate, and a throwing
        // callback is logged rather than ending the handler thread.
        task.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFinish(taskId, code, task.fileName);
                    } else if (task.delegate != null && code == DownloadDelegate.ErrorCode.SUCCESS) {
                        task.delegate.onDownloadComplete(taskId, task.fileName, task.url, task.downType.ordinal(), 0,
                                (int) KwFileUtils.getFileSize(task.fileName), code.ordinal());
                    } else if (task.delegate != null) {
                        task.delegate.onDownloadFailed(taskId, code.ordinal(), code.name());
                    }
                } catch (Throwable e) {
                    LogMgr.error("DownloadMgr", e);
                }
            }
        });
    }

    private static DownloadDelegate.ErrorCode save(final int taskId, final DownloadTask task, HttpURLConnection connection,
                                                   final DownloadDelegate listener) throws IOException {
        // This is -1 when the server sends no length, and it is passed on as the total unchanged.
        final int total = connection.getContentLength();
        new File(task.savePath).getParentFile().mkdirs();
        InputStream in = connection.getInputStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(task.savePath);
            task.start = true;
            task.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(taskId, task.url, task.savePath, total, 0, 0, DownloadDelegate.DataSrc.NET);
                    }
                }
            });
            long begin = System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            int done = 0;
            // Stops at the end of the stream or at the first chunk read after a cancel.
            for (int count; !task.cancelled && (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
                done += count;
                final int downloaded = done;
                // Bytes per second, with elapsed time floored at one second. For example, 8192
                // bytes after 0.3 s gives 8192, and 1048576 bytes after 4 s gives 262144.
                final float speed = downloaded / Math.max(1f, (System.currentTimeMillis() - begin) / 1000f);
                // One progress post per chunk of up to 8 KB.
                task.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (listener != null) {
                                listener.onProgress(taskId, total, downloaded, speed);
                            } else if (task.delegate != null) {
                                task.delegate.onDownloadProgress(taskId, downloaded, total, speed);
                            }
                        } catch (Throwable e) {
                            LogMgr.error("DownloadMgr", e);
                        }
                    }
                });
            }
        } catch (IOException e) {
            LogMgr.error("DownloadMgr", e);
            return DownloadDelegate.ErrorCode.IO_ERROR;
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        // The value is unused, since fetch sees the cancel and deletes the ".dat" itself.
        if (task.cancelled) {
            return DownloadDelegate.ErrorCode.SUCCESS;
        }
        // Only music tasks have a strategy.
        if (task.strategy != null) {
            // The strategy names the finished file and moves the ".dat" there through DownCacheMgr.
            task.antiStealingUrl = task.savePath;
            task.fileName = task.strategy.getCachePath(task);
            return task.strategy.tryLocalFile(task) ? DownloadDelegate.ErrorCode.SUCCESS : DownloadDelegate.ErrorCode.IO_ERROR;
        }
        // File.renameTo onto an existing file is platform dependent, so the old file is removed
        // first. If the rename then fails, the old file is gone and IO_ERROR is reported.
        File file = new File(task.fileName);
        file.delete();
        return new File(task.savePath).renameTo(file) ? DownloadDelegate.ErrorCode.SUCCESS : DownloadDelegate.ErrorCode.IO_ERROR;
    }
}
