/*
 * Task object for a message-queue thread whose fields are filled in before queuing; run() hands
 * them unchanged to DownloadHelper.checkHasLocalFile.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.service.local.DownloadHelper;

import java.util.List;

class CheckLocalFilesRunner extends MsgMgr.Runner {
	List			musics;
	int position;
	int count;
	DownloadProxy.CheckHasLocalFileDelegate	delegate;

	@Override
	public void run() {
		DownloadHelper.checkHasLocalFile(this.musics, this.position, this.count, this.delegate);
	}

}
