/*
 * Wraps a native media file handle for reading and writing title, artist and album tags, using the
 * kwbase library loaded in the static block.
 */
package cn.zenrevik.common.natives;

import cn.zenrevik.common.log.LogMgr;

public class MediaFormat {

    /**
     * Native handle returned by nativeOpen; zero means no file is open.
     */
    private long handle;
    private static boolean nativeLoaded = false;

    static {
        LogMgr.info("MediaFormat", "begin load MediaFormat");
        nativeLoaded = NativeLibLoadHelper.loadLibrary("kwbase");
        LogMgr.info("MediaFormat", String.format("is load MediaFormat: %b", nativeLoaded));
    }

    /**
     * Lets callers check whether kwbase loaded before they call any of the native methods.
     */
    public static boolean isLoaded() {
        return nativeLoaded;
    }

    /**
     * Must succeed before save and the getters and setters, which pass the stored handle straight
     * to native code without checking it.
     */
    public boolean open(String path) {
        handle = nativeOpen(path);
        return handle != 0;
    }

    public boolean save() {
        return nativeSave(handle);
    }

    /**
     * Resets the handle to zero after releasing it, so a second close does nothing.
     */
    public void close() {
        if (handle != 0) {
            nativeClose(handle);
            handle = 0;
        }
    }

    public String getTitle() {
        return nativeTitle(handle);
    }

    public String getArtist() {
        return nativeArtist(handle);
    }

    public String getAlbum() {
        return nativeAlbum(handle);
    }

    public void setTitle(String title) {
        nativeSetTitle(handle, title);
    }

    public void setArtist(String artist) {
        nativeSetArtist(handle, artist);
    }

    public void setAlbum(String album) {
        nativeSetAlbum(handle, album);
    }

    private static native long nativeOpen(String path);
    private static native boolean nativeSave(long handle);
    private static native void nativeClose(long handle);

    private static native int nativeBitrate(long handle);
    private static native int nativeLength(long handle);

    private static native String nativeTitle(long handle);
    private static native String nativeArtist(long handle);
    private static native String nativeAlbum(long handle);

    private static native void nativeSetTitle(long handle, String title);
    private static native void nativeSetArtist(long handle, String artist);
    private static native void nativeSetAlbum(long handle, String album);
}
