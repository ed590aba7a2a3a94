package cn.zenrevik.common.p2p;

/**
 * Binding to the native p2p library ("p2p"), which RemoteService loads; callers check that it
 * loaded before calling.
 */
public class JNIP2P {

    public static native void init();

    public static native void enableNetwork(boolean enable);

    public static native void SetCachePath(String path);

    public static native void SetInstallSource(String source);

    public static native void DeleteCache(long rid, long mid);
}
