package cn.zenrevik.dlna;

/**
 * Stand-in for JNIManager, the binding to the native DLNA device-control library (no .so here).
 * No renderer answers on this machine: a scan reports an empty device list through the callback
 * and control has no device to reach.
 */
public class JNIManager {
    private DlnaCallBack callBack;

    public int dlna_init(DlnaCallBack callBack) {
        this.callBack = callBack;
        return 0;
    }

    public int dlna_scan() {
        // cmd 1: scan result, the devices found as a JSON array
        if (callBack != null) {
            callBack.OnDlnaCallBack(1, 0, "[]");
        }
        return 0;
    }

    public int dlna_control(byte[] data, int timeoutMs) {
        return -1;
    }

    public int dlna_release() {
        callBack = null;
        return 0;
    }
}
