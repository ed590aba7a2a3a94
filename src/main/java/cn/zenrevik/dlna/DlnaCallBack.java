package cn.zenrevik.dlna;

/**
 * What the native DLNA library reports back (see JNIManager.dlna_init); it may call from its own thread.
 */
public interface DlnaCallBack {
    /**
     * Any work on views done here must be posted to the main thread first.
     */
    void OnDlnaCallBack(int cmd, int replyID, String data);
}
