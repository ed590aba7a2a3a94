/*
 * Queued task that adds every entry of its musics list, in list order, through
 * DownloadHelper.addMusic.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.local.DownloadHelper;

import java.util.Iterator;
import java.util.List;

class MusicListRunner extends MsgMgr.Runner {

	List musics;

	@Override
	public void run() {
		Iterator iterator = musics.iterator();
		while (iterator.hasNext()) {
			// The list is raw, so each element must be a Music or the cast throws.
			Music music = (Music) iterator.next();
			DownloadHelper.addMusic(music);
		}
	}

}
