/*
 * Queued task whose run() passes its music field, set before queuing, to
 * DownloadHelper.deleteMusic.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.local.DownloadHelper;

class DeleteMusicRunner extends MsgMgr.Runner {
	Music music;

	@Override
	public void run() {
		DownloadHelper.deleteMusic(this.music);
	}

}
