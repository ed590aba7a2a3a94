/*
 * Binder stub through which a bound client reads and writes this process's preferences and
 * download records. Preference calls pass straight to ConfigManager, keyed by store name and key.
 * Download queries pass to DownloadHelper, keyed by music id and most of them also by bitrate. A
 * few queries answer with fixed values without consulting either one.
 */
package cn.zenrevik.hifi.service.local;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.hifi.connection.RemoteConnection;
import cn.zenrevik.hifi.service.remote.downloader.DownloadSongInfo;

public class AIDLLocalInterfaceImpl extends AIDLLocalInterface.Stub {

	@Override
	public void flush() {
		// Hands RemoteConnection.notifyConnected to MsgMgr.syncRun rather than calling it directly
		// on the binder thread.
		MsgMgr.syncRun(new MsgMgr.Runner() {
			@Override
			public void call() {
				RemoteConnection.getInstance().notifyConnected();
			}
		});
	}

	@Override
	public boolean putBoolean(String spName, String key, boolean boolValue) {
		// Always writes with the immediate flag set to true; putBooleanWithCommit is the variant
		// that lets the caller choose.
		return ConfigManager.setBoolean(spName, key, boolValue, true);
	}

	@Override
	public boolean putBooleanWithCommit(String spname, String key, boolean value, boolean immediately) {
		return ConfigManager.setBoolean(spname, key, value, immediately);
	}

	@Override
	public String getString(String spName, String key, String defValue) {
		return ConfigManager.getString(spName, key, defValue);
	}

	@Override
	public boolean putString(String spName, String key, String strValue, boolean immediately) {
		return ConfigManager.setString(spName, key, strValue, immediately);
	}

	@Override
	public int getInt(String spName, String key, int defValue) {
		return ConfigManager.getInt(spName, key, defValue);
	}

	@Override
	public boolean putInt(String spName, String key, int value, boolean immediately) {
		return ConfigManager.setInt(spName, key, value, immediately);
	}

	@Override
	public long getLong(String spName, String key, long defValue) {
		return ConfigManager.getLong(spName, key, defValue);
	}

	@Override
	public boolean putLong(String spName, String key, long value, boolean immediately) {
		return ConfigManager.setLong(spName, key, value, immediately);
	}

	@Override
	public float getFloat(String spName, String key, float defValue) {
		return ConfigManager.getFloat(spName, key, defValue);
	}

	@Override
	public boolean putFloat(String spName, String key, float value, boolean immediately) {
		return ConfigManager.setFloat(spName, key, value, immediately);
	}

	@Override
	public void setSongPath(long mid, int bitrate, String path) {
		// Most download calls pass both music id and bitrate to DownloadHelper, while removeSong
		// and pauseTask pass only the id.
		DownloadHelper.setSongPath(mid, bitrate, path);
	}

	@Override
	public void updateSongPath(long musicId, int bitrate, String path) {
		DownloadHelper.updateSongPath(musicId, bitrate, path);
	}

	@Override
	public DownloadSongInfo getSongInfo(long musicId, int bitrate) {
		return DownloadHelper.getSongInfo(musicId, bitrate);
	}

	@Override
	public int getProgress(long musicId, int bitrate) {
		return DownloadHelper.getProgress(musicId, bitrate);
	}

	@Override
	public void removeSong(long musicId) {
		DownloadHelper.removeSong(musicId);
	}


	@Override
	public boolean isReady() {
		// isReady, getCount, getPath, isDownloaded and isRunning return constants: false, 0, an
		// empty path, true for any id, and false.
		return false;
	}

	@Override
	public void pauseTask(long musicId) {
		DownloadHelper.pauseTask(musicId);
	}

	@Override
	public int getStatus(long musicId, int bitrate) {
		return DownloadHelper.getStatus(musicId, bitrate);
	}

	@Override
	public DownloadSongInfo getTaskInfo(long musicId, int bitrate) {
		return DownloadHelper.getTaskInfo(musicId, bitrate);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public String getPath() {
		return "";
	}

	@Override
	public boolean isDownloaded(long musicId) {
		return true;
	}

	@Override
	public boolean isEnabled() {
		// Asks AppInfo.isAllowed on every call rather than holding a cached answer.
		return AppInfo.isAllowed();
	}

	@Override
	public boolean isRunning() {
		return false;
	}
}
