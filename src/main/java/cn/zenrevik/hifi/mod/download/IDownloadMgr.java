package cn.zenrevik.hifi.mod.download;

import cn.zenrevik.common.modulemgr.IModuleBase;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.Quality;

import java.util.List;

/**
 * 缓存模块接口
 */
public interface IDownloadMgr extends IModuleBase {

    int addTask(Music music, boolean free);

    boolean addTasks(List<Music> musics, Quality quality);

    boolean deleteTask(DownloadTask task);

    boolean deleteAllTasks();

    List<DownloadTask> getTasks();

    void startTask(DownloadTask task, boolean auto);

    boolean startAllTasks(boolean retryAll);

    boolean pauseDownload(DownloadTask task);

    boolean pauseAllTasks(boolean autoPause);

    List<Music> getLocalMusics();

    /**
     * A list form and a single form of deletion; both act on local songs, not on tasks.
     */
    void deleteLocalMusics(List<Music> musics);

    void deleteLocalMusic(Music music);

    void setSortType(int type);

    boolean isDownloaded(Music music);

    boolean hasActiveTasks();
}
