package cn.zenrevik.hifi.ui.collection.download;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.download.DownloadResult;
import cn.zenrevik.hifi.service.Quality;

import java.util.List;

/**
 * 缓存入口：专辑、歌单、单曲
 */
public class DownloadUtil {

    /**
     * Same as downloadMusicList.
     */
    public static DownloadResult download(List<Music> musics) {
        return downloadMusicList(musics);
    }

    public static DownloadResult downloadMusic(Music music) {
        // A non-VIP user is refused before any task is added.
        if (!HifiModMgr.getUserInfoMgr().isVip()) {
            return DownloadResult.PermissionDenied;
        }
        // Maps addTask's codes: 0 is added, -1 already queued, -2 already cached, any other value
        // is failed.
        switch (HifiModMgr.getDownloadMgr().addTask(music, false)) {
            case 0:
                return DownloadResult.Success;
            case -1:
                return DownloadResult.Existed;
            case -2:
                return DownloadResult.Finished;
            default:
                return DownloadResult.Failed;
        }
    }

    public static DownloadResult downloadMusicList(List<Music> musics) {
        if (!HifiModMgr.getUserInfoMgr().isVip()) {
            return DownloadResult.PermissionDenied;
        }
        // The VIP check comes first, so a non-VIP with an empty list gets PermissionDenied.
        if (musics == null || musics.isEmpty()) {
            return DownloadResult.Failed;
        }
        // A false from addTasks is reported as Existed.
        return HifiModMgr.getDownloadMgr().addTasks(musics, Quality.DOWNLOAD) ? DownloadResult.Success : DownloadResult.Existed;
    }
}
