/*
 * Keeps the current user's download queue and their list of downloaded songs, and runs at most one
 * download at a time through the download proxy. Songs enter taskList as Waiting tasks, and
 * startNextDownload picks the first one. downloadDelegate callbacks are reposted through
 * MsgMgr.asyncRun and applied to currentTask. When a download succeeds, its music moves into
 * localMusics, which is trimmed to 30 entries. Lists are loaded from the database on a pool
 * thread, and changes are written back asynchronously by updateDatabase. onStart must run first:
 * it attaches the network observer, loads the lists and registers for login/logout events.
 */
package cn.zenrevik.hifi.mod.download;

import android.text.TextUtils;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.KwThreadPool;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.event.LoginEvent;
import cn.zenrevik.hifi.bean.event.LogoutEvent;
import cn.zenrevik.hifi.core.observer.IDownloadMgrObserver;
import cn.zenrevik.hifi.database.GreenDaoManager;
import cn.zenrevik.hifi.database.entity.DownloadEntity;
import cn.zenrevik.hifi.database.entity.EntityConvert;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.DownloadDelegate;
import cn.zenrevik.hifi.service.DownloadProxy;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.ServiceMgr;
import cn.zenrevik.hifi.util.MTAReportUtil;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadMgrImpl implements IDownloadMgr {

    /**
     * Static, so it is shared by every instance. Delegate callbacks are applied only when their
     * taskId matches this task's id, and stopDownload clears it to null.
     */
    private static DownloadTask currentTask = null;
    /**
     * Zero means no logged-in user; loginSuccess reloads from the database only when the uid
     * differs from this value.
     */
    private long userId = 0;
    /**
     * Unfinished tasks in queue order; startNextDownload scans it from the front for the first
     * Waiting task.
     */
    private ArrayList<DownloadTask> taskList = new ArrayList<>();
    /**
     * Downloaded songs of the current user, newest first after a finish; kept to at most 30 by
     * trimLocalMusics.
     */
    private ArrayList<Music> localMusics = new ArrayList<Music>();
    private ArrayList<Music> otherUserMusics = new ArrayList<Music>();
    /**
     * Number of downloads started and not yet finished or cancelled. It is incremented in
     * startNextDownload and decremented in onFinish and stopDownload, and the check against 1
     * keeps downloads one at a time.
     */
    private int runningCount = 0;

    /**
     * If the wifi-only setting (default true) is on and the network is not wifi, every task is
     * paused with autoPause true. That flag is what lets startAllTasks(false) resume those tasks
     * once wifi returns. With the setting off, a non-wifi change does nothing.
     */
    private AppObserver appObserver = new AppObserver() {
        @Override
        public void onNetworkStateChanged(final boolean isNetOK, boolean isWifi) {
            if (ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true) && !isWifi) {
                DownloadMgrImpl.this.pauseAllTasks(true);
            } else if (isWifi) {
                DownloadMgrImpl.this.startAllTasks(false);
            }
        }
    };

    /**
     * Each callback reposts its work through MsgMgr.asyncRun and drops any callback whose taskId
     * is not currentTask's, so events from a cancelled or replaced download are ignored.
     */
    private DownloadDelegate downloadDelegate = new DownloadDelegate() {
        @Override
        public final void onStart(final int taskId, String path, String url, final int total,
                                          int result, final int bitrate, final DataSrc srcFromServer) {
            MsgMgr.asyncRun(new MsgMgr.Runner() {

                @Override
                public void run() {
                    if (currentTask != null && currentTask.taskId == taskId) {
                        currentTask.music.setFileSize(total);
                        currentTask.music.setDownQuality(Quality.bitrate2Quality(bitrate));
                        currentTask.state = DownloadState.Downloading;
                        notifyTaskChanged(currentTask);
                    }
                }
            });
        }

        @Override
        public final void onProgress(final int taskId, final int total, final int finished,
                                             final float speed) {
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void run() {
                    if (currentTask != null && currentTask.taskId == taskId) {
                        currentTask.music.downSize = finished;
                        currentTask.speed = speed;
                        // A zero total leaves the previous progress in place instead of dividing
                        // by zero; for example, finished 512 of total 2048 gives 0.25.
                        if (total != 0) {
                            currentTask.progress = (float) finished / total;
                        }
                        notifyTaskProgress(currentTask);
                    }
                }
            });

        }

        @Override
        public final void onFinish(final int taskId, final ErrorCode errorcode,
                                           final String saveFile) {
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void run() {
                    if (currentTask != null && currentTask.taskId == taskId) {
                        if (errorcode == ErrorCode.SUCCESS) {
                            currentTask.music.downSize = currentTask.music.getFileSize();
                            currentTask.progress = 1.f;
                            currentTask.state = DownloadState.Finished;
                            currentTask.music.filePath = saveFile;
                            currentTask.music.fileFormat = KwFileUtils.getExtension(saveFile);
                            if (TextUtils.isEmpty(currentTask.music.getArtist())) {
                                currentTask.music.setArtist("未知歌手");
                            }
                            if (TextUtils.isEmpty(currentTask.music.getAlbum())) {
                                currentTask.music.setAlbum("未知专辑");
                            }
                            currentTask.music.setLocalFileState(1);
                            currentTask.music.setCreateDate(System.currentTimeMillis());
                            // The task is removed before findTask runs, so the music is added to
                            // localMusics unless another queued task still carries the same mid.
                            // It is added at index 0 so it appears first.
                            taskList.remove(currentTask);
                            if (findTask(currentTask.music.getMid()) == null) {
                                localMusics.add(0, currentTask.music);
                            }
                            // Runs after the insert, so the newest song is kept and the oldest
                            // ones beyond 30 are deleted along with their files.
                            trimLocalMusics();
                            reportMusicDownload(currentTask.music);
                        } else {
                            currentTask.state = DownloadState.Failed;
                            // The generic code 1 stays for any error code not matched below.
                            currentTask.errorCode = 1;
                            if (errorcode == ErrorCode.NO_AUTH_COST_NOT_ENOUGH_UPGRADE_VIP
                                    || errorcode == ErrorCode.NO_AUTH_NEED_RENEW_VIP_NEXT
                                    || errorcode == ErrorCode.NO_AUTH_NEED_RENEW_VIP_OUTTIME) {
                                currentTask.errorCode = 201;
                            } else if (errorcode == ErrorCode.NO_NET) { //网络不给力
                                currentTask.errorCode = 10;
                            } else if (errorcode == ErrorCode.IO_ERROR) { //IO异常
                                currentTask.errorCode = 205;
                            } else if (errorcode == ErrorCode.NO_SDCARD) { //没有SD卡
                                currentTask.errorCode = 202;
                            } else if (errorcode == ErrorCode.NOSPACE) { //存储空间不足
                                currentTask.errorCode = 203;
                            } else if (errorcode == ErrorCode.ONLYWIFI) { //非WIFI和流量网络
                                currentTask.errorCode = 206;
                            } else if (errorcode == ErrorCode.ANTISTEALING_FAILED) { //防盗链失败
                                currentTask.errorCode = 204;
                            } else if (errorcode == ErrorCode.NET_ERROR) {
                                currentTask.errorCode = 8;
                            }
                        }
                        // Frees the single download slot before startNextDownload so the next
                        // Waiting task can start.
                        runningCount--;
                        notifyTaskChanged(currentTask);
                        // Type 3 updates the stored row with the finished or failed state.
                        notifyAndUpdateOne(true, currentTask.music, 3);
                        startNextDownload();
                    }
                }

            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Update events are ignored, and a login for the same uid does not reload the lists.
        if (!event.isUpdate() && userId != HifiModMgr.getUserInfoMgr().getUid()) {
            userId = HifiModMgr.getUserInfoMgr().getUid();
            loadLocalMusicsAsync(); //异步加载本地音乐
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
        // Pausing first cancels the running download through stopDownload before the lists are
        // emptied. Only the in-memory lists are cleared; database rows are left as they are.
        pauseAllTasks(false);
        localMusics.clear();
        taskList.clear();
        userId = 0;
    }

    /* 从数据库加载数据
     */
    private void loadFromDatabase() {
        List<DownloadEntity> downloadEntities;
        final ArrayList<Music> localList = new ArrayList<>();
        final ArrayList<Music> waitingMusics = new ArrayList<>();
        final ArrayList<Music> otherList = new ArrayList<>();
        try {
            // Reads the rows of every user; they are split by owner below.
            downloadEntities = GreenDaoManager.getDownloadDao().queryBuilder().build().list();
            if (ObjectUtils.isEmpty(downloadEntities)) {
                return;
            }
            // If the query or a conversion throws, the stack trace is printed and whatever was
            // collected so far is still installed below.
            long uid = HifiModMgr.getUserInfoMgr().getUid();
            for (DownloadEntity downloadEntity : downloadEntities) {
                // Rows with user id 0 have no owner and are skipped.
                if (downloadEntity.getUserid() == 0) {
                    continue;
                }
                if (downloadEntity.getUserid() == uid) {
                    // A row counts as downloaded only when its downloaded size is positive and
                    // equals its file size; anything else becomes a paused task.
                    if (downloadEntity.getDownsize() > 0 && downloadEntity.getFilesize() == downloadEntity.getDownsize()) {
                        localList.add(EntityConvert.toMusicFromDownloadEntity(downloadEntity));
                    } else {
                        waitingMusics.add(EntityConvert.toMusicFromDownloadEntity(downloadEntity));
                    }
                } else {
                    otherList.add(EntityConvert.toMusicFromDownloadEntity(downloadEntity));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Sort type 1 (by creation time) is the default when nothing is stored.
        int sortType = ConfigManager.getInt("download", "local_sort_type", 1);
        sortMusics(localList, sortType);
        // The lists are built on the pool thread, and the fields are replaced inside the
        // MsgMgr.syncRun runner as whole new lists rather than being mutated in place.
        MsgMgr.syncRun(new MsgMgr.Runner() {
            @Override
            public void run() {
                localMusics = localList;
                otherUserMusics = otherList;
                taskList.clear();
                for (Music music : waitingMusics) {
                    // Unfinished rows come back as Paused tasks, so they do not start by
                    // themselves; startNextDownload only picks Waiting tasks.
                    taskList.add(createTask(music, Quality.DOWNLOAD, DownloadState.Paused));
                }
                // false means no database write, only a list-changed notice.
                notifyAndUpdate(false, new ArrayList<Music>(), 0);
            }
        });
    }

    /**
     * The synchronized lock only covers submitting the job; loadFromDatabase itself runs later on
     * a pool thread.
     */
    private synchronized void loadLocalMusicsAsync() {
        KwThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                loadFromDatabase();
            }
        });
    }

    /* 异步将下载任务更新到数据库
     */
    private synchronized void updateDatabase(final List<Music> musics, final int type) {
        if (ObjectUtils.isEmpty(musics)) {
            return;
        }

        KwThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case 1: // 插入
                            for (Music music : musics) {
                                // The generated row id is stored on the music through
                                // setStorageId.
                                long id = GreenDaoManager.getDownloadDao().insert(EntityConvert.toDownloadEntity(music));
                                music.setStorageId(id);
                            }
                            break;
                        case 2: // 删除
                            GreenDaoManager.getDownloadDao().deleteInTx(EntityConvert.toDownloadEntities(musics));
                            break;
                        case 3: // 更新
                            GreenDaoManager.getDownloadDao().updateInTx(EntityConvert.toDownloadEntities(musics));
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the quality on the music and derives progress from downSize over fileSize; for example,
     * 3 MB of 4 MB gives 0.75, and a file size of 0 leaves 0. It also stamps the music with the
     * current uid, which is what loadFromDatabase uses to split rows by owner.
     */
    private DownloadTask createTask(Music music, Quality quality, DownloadState state) {
        DownloadTask task = new DownloadTask();
        music.setDownQuality(quality);
        task.state = state;
        task.progress = 0.f;
        task.quality = quality;
        if (music.getFileSize() != 0L) {
            task.progress = (float) music.downSize / music.getFileSize();
        }
        music.setUserid(HifiModMgr.getUserInfoMgr().getUid());
        task.music = music;
        return task;
    }

    private DownloadTask createWaitingTask(Music music, Quality quality) {
        return createTask(music, quality, DownloadState.Waiting);
    }

    /**
     * Does nothing while a download is running. Otherwise it walks taskList in order. A Waiting
     * task whose resource file size exceeds free space is paused with autoPause true and skipped.
     * The first Waiting task that fits is started. At most one no_space notice is sent, however
     * many tasks were skipped.
     */
    private void startNextDownload() {
        LogMgr.debug("DownloadMgrImpl", "开始下一个下载任务");
        if (runningCount < 1) {
            DownloadTask task;
            boolean hasNospace = false;
            Iterator<DownloadTask> it = taskList.iterator();
            while (it.hasNext()) {
                task = it.next();
                if (task.state == DownloadState.Waiting) {
                    if (isSpaceInsufficient(task.music.getDownloadResource().getFilesize())) {
                        pauseTask(task, true);
                        hasNospace = true;
                        continue;
                    }
                    startDownload(task);
                    runningCount += 1;
                    break;
                }
            }
            if (hasNospace) {
                notifyNotice("no_space");
            }
        }
    }

    private boolean isSpaceInsufficient(int fileSize) {
        return KwFileUtils.getFreeSpace() < fileSize;
    }

    /**
     * Failed tasks are left untouched. pauseFlag records whether the pause was automatic (1) or
     * manual (0); startAllTasks(false) resumes only automatic pauses.
     */
    private final void pauseTask(DownloadTask task, boolean autoPause) {
        if (task.state != DownloadState.Failed) {
            stopDownload(task);
            task.state = DownloadState.Paused;
            task.pauseFlag = autoPause ? 1 : 0;
            notifyTaskChanged(task);
        }
    }

    private void startDownload(DownloadTask task) {
        LogMgr.debug("DownloadMgrImpl", "向缓存模块发消息开始下载,当前歌曲：" + task.music.getName());
        // The id returned by the proxy is what the delegate callbacks are matched against.
        task.taskId = ServiceMgr.getDownloadProxy().download(task.music, task.audition, DownloadProxy.DownType.SONG, task.quality, downloadDelegate);
        currentTask = task;
        currentTask.state = DownloadState.Downloading;
        notifyTaskChanged(currentTask);
        reportDownloadStart();
    }

    /**
     * Reads currentTask, so it must run after startDownload has set it.
     */
    private void reportDownloadStart() {
        Properties p = new Properties();
        p.setProperty("NAME", currentTask.music.getName());
        p.setProperty("ALBUM", currentTask.music.getAlbum());
        p.setProperty("ARTIST", currentTask.music.getArtist());
        MTAReportUtil.trackCustomEvent(null, "DOWN_ACTION", p);
    }

    private void stopDownload(DownloadTask task) {
        // Cancels only when the task is the current one and is Downloading. For Waiting or Paused
        // tasks, the caller just changes the state. runningCount is decremented here because, once
        // currentTask is null, this task's onFinish callback no longer matches.
        if (currentTask != null && task.taskId == currentTask.taskId && task.state == DownloadState.Downloading) {
            LogMgr.debug("DownloadMgrImpl", "向缓存模块发消息停止缓存,当前歌曲：" + task.music.getName());
            ServiceMgr.getDownloadProxy().cancelDownload(task.taskId);
            runningCount -= 1;
            currentTask = null;
        }
    }

    @Override
    public final void onStart() {
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, appObserver);
        loadLocalMusicsAsync();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Resets the stored download_add_count to 0 and stops listening for network changes.
        ConfigManager.setInt("download", "download_add_count", 0, false);
        MsgMgr.detachMessage(MsgID.OBSERVER_APP, appObserver);
    }

    @Override
    public final int addTask(Music music, boolean free) {
        if (music == null || music.isLocalFile()) {
            return -3;
        }

        if (findTask(music.getMid()) != null) {
            return -1;
        }
        Quality fileQuality = Quality.DOWNLOAD;
        Music oldMusic = findLocalMusic(music.getMid());
        if (oldMusic != null) {
            if (KwFileUtils.exists(oldMusic.getFilePath())) {
                return -2;
            }
            deleteLocalMusic(oldMusic);
        }
        checkDownloadLimits();
        // Resetting downSize makes the new task start at progress 0.
        music.downSize = 0;
        DownloadTask task = createWaitingTask(music, fileQuality);
        taskList.add(task);
        startNextDownload();
        // Type 1 inserts a row for the new task.
        notifyAndUpdateOne(true, music, 1);
        return 0;
    }

    @Override
    public final boolean addTasks(List<Music> musics, Quality quality) {
        List<Music> addedMusics = new ArrayList<>();
        int count = 0;
        for (Music music : musics) {
            if (music.isLocalFile() || findTask(music.getMid()) != null) {
                continue;
            }
            Music oldMusic = findLocalMusic(music.getMid());
            if (oldMusic != null) {
                if (KwFileUtils.exists(oldMusic.getFilePath())) {
                    continue;
                } else {
                    deleteLocalMusic(oldMusic);
                }
            }
            checkDownloadLimits();
            DownloadTask task = createWaitingTask(music, quality);
            addedMusics.add(music);
            taskList.add(task);
            count += 1;
        }

        startNextDownload();
        notifyAndUpdate(true, addedMusics, 1);
        return count > 0;
    }

    /**
     * Each notice is sent once, because its flag is stored in config. first_download is sent on
     * the first add. max_save is sent once at least 30 songs are stored locally, which is the trim
     * limit.
     */
    private void checkDownloadLimits() {
        if (ConfigManager.getBoolean("download", "first_download", true)) {
            ConfigManager.setBoolean("download", "first_download", false, false);
            notifyNotice("first_download");
        }
        if (localMusics.size() >= 30 && !ConfigManager.getBoolean("download", "downlaod_max_save", false)) {
            ConfigManager.setBoolean("download", "downlaod_max_save", true, false);
            notifyNotice("max_save");
        }
    }

    @Override
    public final boolean deleteTask(DownloadTask task) {
        LogMgr.debug("DownloadMgrImpl", "下载：deleteTask");
        stopDownload(task);
        taskList.remove(task);
        ServiceMgr.getDownloadProxy().removeDownload(task.music);
        notifyAndUpdateOne(true, task.music, 2);
        startNextDownload();
        return true;
    }

    @Override
    public final boolean deleteAllTasks() {
        LogMgr.debug("DownloadMgrImpl", "下载：deleteAllTasks");
        List<Music> musics = new ArrayList<Music>();
        for (DownloadTask task : taskList) {
            musics.add(task.music);
            stopDownload(task);
            ServiceMgr.getDownloadProxy().removeDownload(task.music);
        }
        taskList.clear();
        notifyAndUpdate(true, musics, 2);
        return true;
    }

    @Override
    public final List<DownloadTask> getTasks() {
        ArrayList<DownloadTask> result = new ArrayList<DownloadTask>();
        if (taskList != null) {
            result.addAll(taskList);
        }
        return result;
    }

    @Override
    public final void startTask(DownloadTask task, boolean auto) {
        LogMgr.debug("DownloadMgrImpl", "下载：startTask");
        task.state = DownloadState.Waiting;
        notifyTaskChanged(task);
        startNextDownload();
    }

    @Override
    public final boolean startAllTasks(boolean retryAll) {
        LogMgr.debug("DownloadMgrImpl", "下载：startAllTasks");
        if (retryAll) {
            for (DownloadTask task : taskList) {
                if (task.state != DownloadState.Downloading) {
                    task.state = DownloadState.Waiting;
                    notifyTaskChanged(task);
                }
            }
        } else {
            for (DownloadTask task : taskList) {
                if (task.retryCount < 3) {
                    boolean autoPaused = task.pauseFlag == 1;
                    task.pauseFlag = 0;
                    if (task.state == DownloadState.Failed) {
                        task.retryCount++;
                        task.state = DownloadState.Waiting;
                        notifyTaskChanged(task);
                    } else if (task.state == DownloadState.Paused && autoPaused) {
                        task.retryCount++;
                        task.state = DownloadState.Waiting;
                        notifyTaskChanged(task);
                    }
                }
            }
        }
        startNextDownload();
        return true;
    }

    @Override
    public final boolean pauseDownload(DownloadTask task) {
        LogMgr.debug("DownloadMgrImpl", "下载：pauseTask");
        pauseTask(task, false);
        startNextDownload();
        return true;
    }

    @Override
    public final boolean pauseAllTasks(boolean autoPause) {
        LogMgr.debug("DownloadMgrImpl", "下载：pauseAllTasks");
        for (DownloadTask task : taskList) {
            pauseTask(task, autoPause);
        }
        return true;
    }

    @Override
    public final List<Music> getLocalMusics() {
        List<Music> result = new ArrayList<>();
        if (localMusics != null) {
            result.addAll(localMusics);
        }
        return result;
    }

    @Override
    public void deleteLocalMusics(List<Music> musics) {
        for (Music music : musics) {
            localMusics.remove(music);
            KwFileUtils.deleteFile(music.getFilePath());
        }
        notifyAndUpdate(true, musics, 2);
    }

    @Override
    public void deleteLocalMusic(Music music) {
        if (music != null) {
            List<Music> musics = new ArrayList<Music>();
            musics.add(music);
            deleteLocalMusics(musics);
        }
    }

    @Override
    public void setSortType(int type) {
        if (type == 1 || type == 2) {
            sortMusics(localMusics, type);
            ConfigManager.setInt("download", "local_sort_type", type, false);
            notifyAndUpdate(false, new ArrayList<Music>(), 0);
        }
    }

    /**
     * An unknown sort type leaves the order unchanged.
     */
    private void sortMusics(List<Music> musicList, int sortType) {
        switch (sortType) {
            case 1: // 按创建时间
                Collections.sort(musicList, new CreateTimeComparator());
                break;
            case 2: // 按歌名
                Collections.sort(musicList, new MusicNameComparator());
                break;
        }
    }

    @Override
    public boolean isDownloaded(Music music) {
        if (music != null) {
            if (findLocalMusic(music.getMid()) != null) {
                return true;
            } else if (findTask(music.getMid()) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasActiveTasks() {
        for (DownloadTask task : taskList) {
            if (task.state == DownloadState.Downloading || task.state == DownloadState.Waiting) {
                return true;
            }
        }
        return false;
    }

    private void reportMusicDownload(Music music) {
        Properties p = new Properties();
        p.setProperty("NAME", music.getName());
        p.setProperty("ALBUM", music.getAlbum());
        p.setProperty("ARTIST", music.getArtist());
        MTAReportUtil.trackCustomEvent(null, "DOWN_MUSIC", p);
    }

    @SuppressWarnings("Convert2streamapi")
    private void trimLocalMusics() {
        if (localMusics.size() > 30) {
            List<Music> removeItems = new ArrayList<>(localMusics);
            Collections.sort(removeItems, new CreateTimeComparator());
            deleteLocalMusics(removeItems.subList(30, localMusics.size()));
        }
    }

    /**
     * Linear search by mid that returns the first match, or null if none.
     */
    private Music findLocalMusic(long mid) {
        Music music = null;
        for (Music localMusic : localMusics) {
            if (localMusic.getMid() == mid) {
                music = localMusic;
                break;
            }
        }
        return music;
    }

    private DownloadTask findTask(long mid) {
        DownloadTask result = null;
        for (DownloadTask task : taskList) {
            if (task.music.getMid() == mid) {
                result = task;
                break;
            }
        }
        return result;
    }

    /**
     * Observers on OBSERVER_DOWNLOAD receive the task object itself, so they see whatever state it
     * holds when the call runs.
     */
    private void notifyTaskChanged(final DownloadTask task) {
        MsgMgr.asyncNotify(MsgID.OBSERVER_DOWNLOAD, new MsgMgr.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                observer.onTaskChanged(task);
            }
        });
    }

    private void notifyTaskProgress(final DownloadTask task) {
        MsgMgr.asyncNotify(MsgID.OBSERVER_DOWNLOAD, new MsgMgr.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                observer.onTaskProgress(task);
            }
        });
    }

    /**
     * Always sends a list-changed notice, and writes to the database only when shouldUpdateDb is
     * true, using updateDatabase's type codes.
     */
    private void notifyAndUpdate(boolean shouldUpdateDb, List<Music> musics, int type) {
        MsgMgr.asyncNotify(MsgID.OBSERVER_DOWNLOAD, new MsgMgr.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                observer.onDownloadListChanged();
            }
        });
        if (shouldUpdateDb) {
            updateDatabase(musics, type);
        }
    }

    private void notifyAndUpdateOne(boolean shouldUpdateDb, Music music, int type) {
        List<Music> musicList = new ArrayList<>();
        musicList.add(music);
        notifyAndUpdate(shouldUpdateDb, musicList, type);
    }

    private void notifyNotice(final String notice) {
        MsgMgr.asyncNotify(MsgID.OBSERVER_DOWNLOAD, new MsgMgr.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                observer.onDownloadTip(notice);
            }
        });
    }

    /**
     * Orders by createDate descending: a song dated 200 sorts before one dated 100.
     */
    class CreateTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByCreateTime((Music) lhs, (Music) rhs);
        }

        public int compareByCreateTime(Music music1, Music music2) {
            return (music1.getCreateDate() < music2.getCreateDate()) ? 1 : -1;
        }
    }

    /**
     * Uses String.compareTo, a case-sensitive ordering by character code.
     */
    class MusicNameComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByName((Music) lhs, (Music) rhs);
        }

        public int compareByName(Music music1, Music music2) {
            return music1.getName().compareTo(music2.getName());
        }
    }
}
