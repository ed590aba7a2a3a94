/*
 * Listener for playback events, from progress and buffering to errors, together with the
 * PlayContent and ErrorCode enums used with it.
 */
package cn.zenrevik.hifi.service;

public interface PlayDelegate {
	void onProgress(int position, int buffered, int duration);

    public void onStarted();

	public void onPause();

	public void onStopped();

    public void onMusicChanged(String musicResId);

	public void onComplete();

	public void onError(ErrorCode error);

	public void onPlayResult(boolean result, String musicResId, int what);

	public void onResume();

	public void onPauseChanged(boolean paused);

	public void onPlayPosition( long playerPos);


	public void onBuffering(boolean isLoading);
	public void onPercent(int percent);


	public static enum PlayContent {
		MUSIC,

	}

    public static enum ErrorCode {
        SUCCESS,

        /**
         * BEGIN and END carry no message and enclose the network error constants in declaration
         * order.
         */
        NETWORK_ERROR_BEGIN,
        NETWORK_ERROR_OOT_START,
        NETWORK_ERROR_OOT_BUFFER,
        NETWORK_ERROR_ANTISTEALING("获取防盗链失败"),
        NETWORK_ERROR_DOWNERR("下载失败"),
        NETWORK_ERROR_END,

        FILENOTEXIST("文件不存在"),

        DECODE_FAILE("文件解析失败"),
        /**
         * This shares its message with DECODE_FAILE, so the text alone cannot tell the two apart.
         */
        NO_DECODER("文件解析失败"),

        NO_HTTP_URL("文件下载失败"),
        NO_SDCARD("未安装sd卡"),
        NO_SPACE("SD卡空间不够"),
        IO_ERROR("文件保存失败"),
        OTHERDOWNERR("文件下载失败"),

        NO_NETWORK("网络未连接"),

        UNKNOWN("未知错误"),
        /***
         * 仅在wifi环境下才能播放
         */
        ONLYWIFI("仅在wifi环境下才能播放"),

        SERVICEREST,

        NOCOPYRIGHT("音乐版权受限，2496高品质音乐服务仅限中国大陆地区使用");

        /**
         * Constants declared without a message, such as SUCCESS and SERVICEREST, keep this default
         * through the no-argument constructor.
         */
        private String message = "";

        ErrorCode(){
        }
        ErrorCode(String msg ) {
            this.message = msg;
        }

        public String getMessage() {
            return message;
        }
    }



}
