/*
 * Base behaviour for music downloads. getResourceUrl turns the task's resource at its quality into
 * an anti-stealing query URL, and getRequestUrl names a ".dat" file under rootDir from mid and
 * bitrate. getCachePath gives the matching ".song" name when the anti-stealing URL is a dat file,
 * and the URL itself otherwise. tryLocalFile copies the anti-stealing cache file to task.fileName;
 * subclasses replace the cache-path and local-file rules.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import android.text.TextUtils;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.hifi.bean.NetResource;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

import java.util.Locale;

public class MusicStrategyBase implements IStrategy {
    /**
     * Resolved once when the class loads and shared by every subclass.
     */
    protected static final String rootDir = KwDirs.getDir(7);

    @Override
    public String getResourceUrl(DownloadTask task, String url) {
        NetResource nrc = task.music.getResource(task.quality);
        // Only the resource's mid and format are used, and the version passed here is always
        // "1.0".
        return buildAntiUrl(nrc.getMid(), nrc.getFormat(), "1.0");
    }

    public static String buildAntiUrl(String mid, String format, String version) {
        // The base comes from the system property hifi.antistealing.server or a built-in default.
        // It must end with '/' because "anti2496.s?" is appended directly; mid "42" with format
        // "flac" gives "<base>anti2496.s?mid=42&format=flac&version=1.0".
        StringBuilder sb = new StringBuilder(System.getProperty("hifi.antistealing.server", "http://anti_2496.host.example/") + "anti2496.s?");
        sb.append("mid=").append(mid);
        sb.append("&format=").append(format);
        sb.append("&version=").append(version);
        return sb.toString();
    }

    @Override
    public String getRequestUrl(DownloadTask task) {
        // The bitrate is expected to be non-negative because it goes straight into the file name.
        KwDebug.assertTrue(task.bitrate >= 0);
        return buildDatPath(task.music.getMid(), task.bitrate, task.savePath);
    }

    @Override
    public String getCachePath(DownloadTask task) {
        // Expects that no file name has been chosen for the task yet.
        KwDebug.assertTrue(TextUtils.isEmpty(task.fileName));
        // For mid 7 and bitrate 1, a dat URL maps to "<rootDir>7.1.2496.song", the ".song" twin of
        // buildDatPath's name. Any other URL is returned unchanged as the cache path.
        if (DownCacheMgr.isDatFile(task.antiStealingUrl)) {
            return String.format(Locale.CHINA, "%s%d.%d.%s.%s", rootDir,
                    task.music.getMid(), task.bitrate, "2496", "song");
        }
        return task.antiStealingUrl;
    }

    @Override
    public boolean tryLocalFile(DownloadTask task) {
        return DownCacheMgr.copyCacheFile(task.antiStealingUrl, task.fileName, task.music);
    }

    /**
     * Gives "<rootDir><mid>.<bitrate>.2496.dat"; for mid 7 and bitrate 1 it ends "7.1.2496.dat".
     */
    public static String buildDatPath(long mid, int bitrate, String savePath) {
        return String.format(Locale.CHINA, "%s%d.%d.%s.%s", rootDir,
                mid, bitrate, "2496", "dat");
    }
}
