/*
 * Chooses a strategy by download type: SONG gets a new DownloadMusicStrategy, and any other value,
 * null included, gets a new PlayMusicStrategy.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.hifi.service.DownloadProxy;

public class StrategyCreator {

    public static final IStrategy create(DownloadProxy.DownType downType) {
        return downType == DownloadProxy.DownType.SONG ? new DownloadMusicStrategy() :
                new PlayMusicStrategy();
    }
}
