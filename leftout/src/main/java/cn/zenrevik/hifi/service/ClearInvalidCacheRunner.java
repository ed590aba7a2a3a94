/*
 * Background task that first asks the remote service to clear its invalid cache, then walks the
 * .dat files in a local directory and, by each file's recorded download type, relabels it, keeps
 * it or deletes it.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.hifi.connection.RemoteConnection;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;

import java.io.File;

class ClearInvalidCacheRunner extends MsgMgr.Runner {

	@Override
	public void run() {
		// A failure of the remote call is only logged, so the local sweep below still runs.
		try {
			RemoteConnection.getInstance().getService().clearInvalidCache();
		} catch (Throwable e) {
			LogMgr.error("DownloadProxy", e);
		}
		File playDir = KwDirs.getDir(7);

		File[] files = KwFileUtils.listFiles(playDir, "*.dat");
		// If listFiles gives null, the sweep is skipped.
		if (files != null) {
			int length = files.length;
			for (int i = 0; i < length; i++) {
				File f = files[i];

				DownloadProxy.DownType type = DownCacheMgr.getDownType(f.getAbsolutePath());

				// 试听缓存转为预下载，歌曲和WIFI下载保留，其余删除
				if (type == DownloadProxy.DownType.PLAY) {
					File file = DownCacheMgr.getCacheFile(f.getAbsolutePath());
					// The downloaded percent is read first so that the relabelled entry keeps the
					// same progress.
					int downedPercent = DownCacheMgr.getDownedPercent(file);
					DownCacheMgr.updateCacheInfo(file, DownloadProxy.DownType.PREFETCH, downedPercent);

				} else if ((type == DownloadProxy.DownType.SONG) || (type == DownloadProxy.DownType.WIFIDOWN)) {
	                continue;
				} else {
					String outPath = f.getAbsolutePath();
					DownCacheMgr.removeCacheInfo(outPath);
					KwFileUtils.deleteFile(outPath);
				}

			}
		}

	}
}
