package cn.zenrevik.hifi.service;

/**
 * Callbacks of a download task inside the service process, run on the handler the task was
 * added with.
 */
public interface DownloadDelegate {

    void onStart(int id, String message, String filePath, int totalProgress, int downloadProgress, int downloadSpeed, DataSrc dataSrc);

    /**
     * speed is a float here, while onStart reports downloadSpeed as an int.
     */
    void onProgress(int id, int total, int downloaded, float speed);

    void onFinish(int id, ErrorCode code, String filePath);

    /**
     * Where the data of a task comes from.
     */
    enum DataSrc {
        /**
         * NET is the only constant, so every task reports NET.
         */
        NET
    }

    enum ErrorCode {
        SUCCESS, NO_NET, NET_ERROR, ANTISTEALING_FAILED, IO_ERROR, NO_SDCARD, NOSPACE, ONLYWIFI,
        NO_AUTH_COST_NOT_ENOUGH_UPGRADE_VIP, NO_AUTH_NEED_RENEW_VIP_NEXT, NO_AUTH_NEED_RENEW_VIP_OUTTIME
    }
}
