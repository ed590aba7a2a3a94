/*
 * Client-side front for downloads: download and cancelDownload call the remote service from
 * RemoteConnection directly, while removeDownload posts its work onto the thread of the
 * ThreadMessageHandler given at construction. download adapts the binder callback into
 * DownloadDelegate calls and synthesises onStart from the first progress report. Remote failures
 * are logged and swallowed rather than thrown to callers.
 */
package cn.zenrevik.hifi.service;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.connection.RemoteConnection;
import cn.zenrevik.hifi.service.local.DownloadHelper;
import cn.zenrevik.hifi.service.remote.downloader.AIDLDownloadDelegate;

import java.util.List;

public final class DownloadProxy {

	public interface CheckHasLocalFileDelegate {
		void onLocalFilesChecked(List<Music> mList, int beginIndex, int listSize);
	}

	/**
	 * Values reach the remote service as ordinals, so inserting or reordering constants changes
	 * the number that is sent.
	 */
	public static enum DownType {
		MIN, 		// 无效
		OFFLINE, 	// 离线
		WIFIDOWN, 	// WIFI下载
		PREFETCH,	// 预下载
		SONG, 		// 歌曲下载
		FILE,		// 文件下载
		PLAY, 		// 试听
		RADIO,		// 广播
		MAX, 		// 无效
	}

	public static enum DownGroup {
		MUSIC, // 音乐
		APP,
		SKIN,

	}

	/**
	 * @param music
	 *            要下载的music
	 * @param is2gCanDown
	 *            是否允许在2g/3g/4g网络下载
	 * @param downType
	 *            下载类型
	 * @param quality
	 *            下载音质
	 * @param delegate
	 *            下载回调
	 * @return 下载任务ID，出错时为-2
	 */
	public int download(final Music music, final boolean is2gCanDown, DownType downType,
			final Quality quality, final DownloadDelegate delegate) {
		KwDebug.assertTrue(music.getMid()>0, "下载歌曲没有rid");
		// This stays -2 when the service call throws, which is the error value the method's doc
		// promises.
		int downTaskId = -2;
		try {
			downTaskId = RemoteConnection.getInstance().getService().addDownloadTask(music, is2gCanDown,
					downType.ordinal(), quality.ordinal(), new AIDLDownloadDelegate.Stub() {
						// The binder has no start call: the first progress tells the size.
						private boolean started;

						@Override
						public void onDownloadComplete(int key, String hashName, String url, int downType, int fileType,
								int downloadSize, int state) {
							// state is used as an index into ErrorCode.values(), so it must lie
							// within that enum's range.
							delegate.onFinish(key, DownloadDelegate.ErrorCode.values()[state], hashName);
						}

						@Override
						public void onDownloadProgress(int key, int completeSize, int totalSize, float speed) {
							if (!started) {
								started = true;
								// Only the total size and the quality's bitrate are known at this
								// point, so the other start fields are passed as null or 0.
								delegate.onStart(key, null, null, totalSize, 0, quality.getBitrate(), DownloadDelegate.DataSrc.NET);
							}
							delegate.onProgress(key, totalSize, completeSize, speed);
						}

						@Override
						public void onDownloadFailed(int key, int state, String msg) {
							delegate.onFinish(key, DownloadDelegate.ErrorCode.values()[state], null);
						}
					});
		} catch (Throwable e) {
			LogMgr.error("DownloadProxy", e);
		}
		return downTaskId;
	}


	/**
	 * @param taskId 任务ID
	 */
	public void cancelDownload(int taskId) {
		try {
			RemoteConnection.getInstance().getService().cancelDownloadTask(taskId);
		} catch (Throwable e) {
			LogMgr.error("DownloadProxy", e);
		}

	}

	public void removeDownload(final Music music) {
		KwDebug.assertTrue(music.getMid()!=0);
		// Removal runs later on the handler's thread, so this method returns before the music is
		// removed.
		MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {

			@Override
			public void run() {
				DownloadHelper.removeMusic(music);
			}
		});
	}

	private ThreadMessageHandler messageHandler;

	public DownloadProxy(ThreadMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}


}
