/*
 * Queued task that turns its path into a cache-file path with FileStrategyBase.toCachePath and has
 * DownCacheMgr delete that cache file.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.strategies.FileStrategyBase;

class RemoveCacheFileRunner extends MsgMgr.Runner {
	String path;

	@Override
	public void run() {
		DownCacheMgr.deleteCacheFile(FileStrategyBase.toCachePath(this.path));
	}

}
