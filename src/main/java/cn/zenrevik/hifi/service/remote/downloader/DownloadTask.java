/*
 * Holds the state of one download as public mutable fields with no methods: the track, its
 * download type, quality and bitrate, the save path and file name, the source and anti-stealing
 * URLs, the strategy, delegate and handler, and flags for start, finish, cancel, retry count and
 * downloading over 2G.
 */
package cn.zenrevik.hifi.service.remote.downloader;

import android.os.Handler;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.DownloadProxy;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.remote.downloader.antistealing.AntiStealing;
import cn.zenrevik.hifi.service.remote.downloader.strategies.IStrategy;

public final class DownloadTask {
    public int retryCount;
    public boolean start;
    public boolean finished;
    public AIDLDownloadDelegate delegate;
    public Music music;
    public DownloadProxy.DownType downType;
    public Quality quality;
    public String savePath;
    public String fileName;
    public int bitrate;
    public String url;
    public Handler handler;
    public AntiStealing.AntiStealingResult antiStealingResult;
    public String antiStealingUrl;
    public IStrategy strategy;
    public boolean cancelled;
    public boolean is2gCanDown;
}
