package cn.zenrevik.hifi.mod.download;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.Quality;

/**
 * A song in the cache list and how far its download has come.
 */
public class DownloadTask {
    /**
     * Public mutable fields with no accessors; state is null until assigned.
     */
    public int taskId;
    public Music music;
    public DownloadState state;
    public Quality quality;
    public float progress;
    public float speed;
    public int errorCode;
    public int retryCount;
    public int pauseFlag;
    public boolean audition;
}
