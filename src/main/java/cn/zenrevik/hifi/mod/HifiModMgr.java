/*
 * Lazily creates the app's playback, user-info and download modules on first request and caches
 * each in a static field. Every getter passes a freshly built module to ModMgr.registerModule only
 * once and returns the cached instance afterwards.
 */
package cn.zenrevik.hifi.mod;

import cn.zenrevik.common.modulemgr.ModMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.mod.download.DownloadMgrImpl;
import cn.zenrevik.hifi.mod.download.IDownloadMgr;
import cn.zenrevik.hifi.mod.playcontrol.PlayControlImpl;
import cn.zenrevik.hifi.mod.user.UserInfoMgrImpl;

/**
 * 模块管理者
 */
public class HifiModMgr extends ModMgr {

    static PlayControlImpl playControl = null;

    private static UserInfoMgrImpl userInfoMgr = null;

    private static IDownloadMgr downloadMgr = null;

    private HifiModMgr() {
    }

    /**
     * The play-control and download getters assert they are running on the main thread;
     * getUserInfoMgr has no such check.
     */
    public static PlayControlImpl getPlayControl() {
        KwDebug.assertMainThread();
        if (null == playControl) {
            playControl = new PlayControlImpl();
            registerModule(playControl);
        }
        return playControl;
    }

    public static UserInfoMgrImpl getUserInfoMgr() {
        if (null == userInfoMgr) {
            userInfoMgr = new UserInfoMgrImpl();
            registerModule(userInfoMgr);
        }
        return userInfoMgr;
    }

    public static IDownloadMgr getDownloadMgr() {
        KwDebug.assertMainThread();
        if (null == downloadMgr) {
            downloadMgr = new DownloadMgrImpl();
            registerModule(downloadMgr);
        }
        return downloadMgr;
    }
}
