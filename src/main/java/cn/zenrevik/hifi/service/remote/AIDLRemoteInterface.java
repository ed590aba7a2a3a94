package cn.zenrevik.hifi.service.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenrevik.hifi.bean.EqualizerItem;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.remote.downloader.AIDLDownloadDelegate;
import cn.zenrevik.hifi.service.remote.kwplayer.AIDLPlayDelegate;

/**
 * Binder interface of the player and downloader service (RemoteService, in its own process);
 * every call is synchronous and can throw RemoteException.
 */
public interface AIDLRemoteInterface extends IInterface {

    void notifyConnected() throws RemoteException;

    void exit() throws RemoteException;

    /**
     * The Music may be null; it crosses with a presence flag. The delegate may be null too and
     * then arrives as null.
     */
    int addDownloadTask(Music music, boolean is2gCanDown, int type, int quality, AIDLDownloadDelegate delegate) throws RemoteException;

    int startDownload(int downType, String url, String target, int type, AIDLDownloadDelegate delegate) throws RemoteException;

    void cancelDownloadTask(int taskId) throws RemoteException;

    void cancelAllDownloadTasks() throws RemoteException;

    void registerPlayDelegate(AIDLPlayDelegate delegate) throws RemoteException;

    /**
     * The Music crosses the same way, so a null Music arrives as null on the service side.
     */
    void playMusicAt(Music music, boolean isNew, int position) throws RemoteException;

    void prefetch(Music music) throws RemoteException;

    void setLastPlayed(long mid, String path) throws RemoteException;

    void cancelPrefetch() throws RemoteException;

    void resume() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void reset() throws RemoteException;

    void release() throws RemoteException;

    void seekTo(int position) throws RemoteException;

    int getState() throws RemoteException;

    int getPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    int getBufferPercent() throws RemoteException;

    int getPreparePercent() throws RemoteException;

    int getMaxVolume() throws RemoteException;

    int getVolume() throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    boolean isMute() throws RemoteException;

    void setMute(boolean mute) throws RemoteException;

    void clearFocusPause() throws RemoteException;

    void notifyVolumeState() throws RemoteException;

    /**
     * Sent with a presence flag like Music. EqualizerItem's CREATOR must read exactly what its
     * writeToParcel writes.
     */
    void setEqualizer(EqualizerItem item) throws RemoteException;

    void setEffectLevel(int level) throws RemoteException;

    void setEffectEnabled(boolean enabled) throws RemoteException;

    void setUseDSP(boolean isEnable) throws RemoteException;

    boolean isUseDSP() throws RemoteException;

    void setAuditionUseOnlyWifi(boolean use) throws RemoteException;

    /**
     * Service side: unmarshals each transaction and calls the matching method on this object.
     */
    abstract class Stub extends Binder implements AIDLRemoteInterface {
        /**
         * Written as the token of every call and checked on arrival. Both processes must use this
         * exact string; changing it on one side makes every call fail the check.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.hifi.service.remote.AIDLRemoteInterface";
        /**
         * Each code is the cross-process identity of one call, and the proxy and stub share these
         * constants. A new call takes the next free offset rather than shifting existing ones.
         * Shifting would send a caller's transaction to a different method.
         */
        private static final int TRANSACTION_notifyConnected = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_exit = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_addDownloadTask = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_startDownload = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_cancelDownloadTask = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_cancelAllDownloadTasks = IBinder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_registerPlayDelegate = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_playMusicAt = IBinder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_prefetch = IBinder.FIRST_CALL_TRANSACTION + 8;
        private static final int TRANSACTION_setLastPlayed = IBinder.FIRST_CALL_TRANSACTION + 9;
        private static final int TRANSACTION_cancelPrefetch = IBinder.FIRST_CALL_TRANSACTION + 10;
        private static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 11;
        private static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 12;
        private static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 13;
        private static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 14;
        private static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 15;
        private static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 16;
        private static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 17;
        private static final int TRANSACTION_getPosition = IBinder.FIRST_CALL_TRANSACTION + 18;
        private static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 19;
        private static final int TRANSACTION_getBufferPercent = IBinder.FIRST_CALL_TRANSACTION + 20;
        private static final int TRANSACTION_getPreparePercent = IBinder.FIRST_CALL_TRANSACTION + 21;
        private static final int TRANSACTION_getMaxVolume = IBinder.FIRST_CALL_TRANSACTION + 22;
        private static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 23;
        private static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 24;
        private static final int TRANSACTION_isMute = IBinder.FIRST_CALL_TRANSACTION + 25;
        private static final int TRANSACTION_setMute = IBinder.FIRST_CALL_TRANSACTION + 26;
        private static final int TRANSACTION_clearFocusPause = IBinder.FIRST_CALL_TRANSACTION + 27;
        private static final int TRANSACTION_notifyVolumeState = IBinder.FIRST_CALL_TRANSACTION + 28;
        private static final int TRANSACTION_setEqualizer = IBinder.FIRST_CALL_TRANSACTION + 29;
        private static final int TRANSACTION_setEffectLevel = IBinder.FIRST_CALL_TRANSACTION + 30;
        private static final int TRANSACTION_setEffectEnabled = IBinder.FIRST_CALL_TRANSACTION + 31;
        private static final int TRANSACTION_setUseDSP = IBinder.FIRST_CALL_TRANSACTION + 32;
        private static final int TRANSACTION_isUseDSP = IBinder.FIRST_CALL_TRANSACTION + 33;
        /**
         * The highest offset in use is 34, so the next call would be FIRST_CALL_TRANSACTION + 35.
         */
        private static final int TRANSACTION_setAuditionUseOnlyWifi = IBinder.FIRST_CALL_TRANSACTION + 34;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface, called in this
            // same process, finds it and asInterface can skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AIDLRemoteInterface asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result.
            if (obj == null) {
                return null;
            }
            // In the service's own process this returns the stub itself. Calls are then plain Java
            // calls with arguments passed by reference, not parcelled.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Any other caller gets a Proxy that marshals every call onto this binder. The
            // instanceof check keeps the cast from failing if a different interface was registered
            // under the same descriptor.
            return (iin != null && iin instanceof AIDLRemoteInterface) ? (AIDLRemoteInterface) iin : new AIDLRemoteInterface.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query. This is the only case that reads no
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyConnected: {
                    // enforceInterface rejects a parcel whose token is not DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyConnected();
                    // Every reply starts with this header; the proxy's readException consumes it
                    // before reading any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.exit();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDownloadTask: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must mirror the proxy's writes in order: presence flag with Music, 2G
                    // flag, type, quality, then the delegate binder. A flag of 0 means no Music
                    // bytes follow.
                    Music music = data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null;
                    boolean is2gCanDown = data.readInt() != 0;
                    int type = data.readInt();
                    int quality = data.readInt();
                    // A null binder here yields a null delegate for addDownloadTask.
                    AIDLDownloadDelegate delegate = AIDLDownloadDelegate.Stub.asInterface(data.readStrongBinder());
                    int result = this.addDownloadTask(music, is2gCanDown, type, quality, delegate);
                    reply.writeNoException();
                    // The result is written after the no-exception header, so the proxy reads it
                    // only after readException.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    int downType = data.readInt();
                    // The url string comes before target; either one can arrive as null.
                    String url = data.readString();
                    String target = data.readString();
                    int type = data.readInt();
                    AIDLDownloadDelegate delegate = AIDLDownloadDelegate.Stub.asInterface(data.readStrongBinder());
                    int result = this.startDownload(downType, url, target, type, delegate);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_cancelDownloadTask: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any int is passed through unchecked.
                    int taskId = data.readInt();
                    this.cancelDownloadTask(taskId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelAllDownloadTasks: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelAllDownloadTasks();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerPlayDelegate: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder registers a null delegate.
                    AIDLPlayDelegate delegate = AIDLPlayDelegate.Stub.asInterface(data.readStrongBinder());
                    this.registerPlayDelegate(delegate);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playMusicAt: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order is presence flag with Music, then isNew, then position.
                    Music music = data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null;
                    boolean isNew = data.readInt() != 0;
                    int position = data.readInt();
                    this.playMusicAt(music, isNew, position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prefetch: {
                    data.enforceInterface(DESCRIPTOR);
                    Music music = data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null;
                    this.prefetch(music);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLastPlayed: {
                    data.enforceInterface(DESCRIPTOR);
                    // A long comes first, then the path string, matching setLastPlayed in the
                    // proxy.
                    long mid = data.readLong();
                    String path = data.readString();
                    this.setLastPlayed(mid, path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelPrefetch: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelPrefetch();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekTo: {
                    data.enforceInterface(DESCRIPTOR);
                    int position = data.readInt();
                    this.seekTo(position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getPosition();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getDuration();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getBufferPercent: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getBufferPercent();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPreparePercent: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getPreparePercent();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getMaxVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getMaxVolume();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getVolume();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int volume = data.readInt();
                    this.setVolume(volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isMute();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMute: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true.
                    boolean mute = data.readInt() != 0;
                    this.setMute(mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearFocusPause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearFocusPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyVolumeState: {
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyVolumeState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEqualizer: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same presence flag as Music; 0 passes a null item.
                    EqualizerItem item = data.readInt() != 0 ? EqualizerItem.CREATOR.createFromParcel(data) : null;
                    this.setEqualizer(item);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEffectLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int level = data.readInt();
                    this.setEffectLevel(level);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEffectEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = data.readInt() != 0;
                    this.setEffectEnabled(enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUseDSP: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isEnable = data.readInt() != 0;
                    this.setUseDSP(isEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isUseDSP: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isUseDSP();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAuditionUseOnlyWifi: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean use = data.readInt() != 0;
                    this.setAuditionUseOnlyWifi(use);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles the system codes and returns false
                    // for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used by any process other than the service's own. Every call blocks until
         * the service has replied.
         */
        private static class Proxy implements AIDLRemoteInterface {
            /**
             * If the service process dies, transact throws RemoteException instead of returning.
             */
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so it matches the binder the proxy
                // was built from.
                return remote;
            }

            @Override
            public void notifyConnected() throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once. The finally
                // block does this even when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because the stub checks it before reading
                    // arguments.
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so the reply is filled when transact
                    // returns.
                    remote.transact(TRANSACTION_notifyConnected, parcel, reply, 0);
                    // Rethrows an exception that the service side wrote into the reply.
                    reply.readException();
                } finally {
                    // After recycling, neither parcel may be touched again.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void exit() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_exit, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int addDownloadTask(Music music, boolean is2gCanDown, int type, int quality, AIDLDownloadDelegate delegate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Writes presence flag 1 followed by the Music, or 0 alone, so null crosses as
                    // null.
                    if (music != null) {
                        parcel.writeInt(1);
                        // With flags 0, Music's writeToParcel writes its plain layout, which
                        // Music.CREATOR on the stub side reads back.
                        music.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // The flag is encoded as 1 or 0, and the stub treats any nonzero value as
                    // true.
                    parcel.writeInt(is2gCanDown ? 1 : 0);
                    parcel.writeInt(type);
                    parcel.writeInt(quality);
                    // A null delegate is sent as a null binder, and the stub then passes null on.
                    parcel.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    remote.transact(TRANSACTION_addDownloadTask, parcel, reply, 0);
                    reply.readException();
                    // Read only after readException, from the same reply.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                // Not reached when transact or readException throws; the exception propagates
                // after both parcels are recycled.
                return result;
            }

            @Override
            public int startDownload(int downType, String url, String target, int type, AIDLDownloadDelegate delegate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The write order must match the stub's reads: downType, url, target, type,
                    // delegate.
                    parcel.writeInt(downType);
                    parcel.writeString(url);
                    parcel.writeString(target);
                    parcel.writeInt(type);
                    parcel.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    remote.transact(TRANSACTION_startDownload, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void cancelDownloadTask(int taskId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(taskId);
                    remote.transact(TRANSACTION_cancelDownloadTask, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void cancelAllDownloadTasks() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_cancelAllDownloadTasks, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void registerPlayDelegate(AIDLPlayDelegate delegate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A null delegate crosses as a null binder.
                    parcel.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    remote.transact(TRANSACTION_registerPlayDelegate, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void playMusicAt(Music music, boolean isNew, int position) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (music != null) {
                        parcel.writeInt(1);
                        // The same layout as in addDownloadTask: presence flag with Music, then
                        // the extra ints.
                        music.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeInt(isNew ? 1 : 0);
                    parcel.writeInt(position);
                    remote.transact(TRANSACTION_playMusicAt, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void prefetch(Music music) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (music != null) {
                        parcel.writeInt(1);
                        music.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    remote.transact(TRANSACTION_prefetch, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setLastPlayed(long mid, String path) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long before the path string, matching readLong then readString
                    // in the stub.
                    parcel.writeLong(mid);
                    parcel.writeString(path);
                    remote.transact(TRANSACTION_setLastPlayed, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void cancelPrefetch() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_cancelPrefetch, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_resume, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_pause, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stop, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_reset, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_release, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void seekTo(int position) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(position);
                    remote.transact(TRANSACTION_seekTo, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getState, parcel, reply, 0);
                    reply.readException();
                    // The proxy checks no range on any int result.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getPosition() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPosition, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDuration, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getBufferPercent() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getBufferPercent, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getPreparePercent() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPreparePercent, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getMaxVolume() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getMaxVolume, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getVolume() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getVolume, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void setVolume(int volume) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(volume);
                    remote.transact(TRANSACTION_setVolume, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isMute() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isMute, parcel, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void setMute(boolean mute) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(mute ? 1 : 0);
                    remote.transact(TRANSACTION_setMute, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void clearFocusPause() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_clearFocusPause, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void notifyVolumeState() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_notifyVolumeState, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setEqualizer(EqualizerItem item) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same presence-flag scheme as Music, so a null item crosses as null.
                    if (item != null) {
                        parcel.writeInt(1);
                        item.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    remote.transact(TRANSACTION_setEqualizer, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setEffectLevel(int level) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(level);
                    remote.transact(TRANSACTION_setEffectLevel, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setEffectEnabled(boolean enabled) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(enabled ? 1 : 0);
                    remote.transact(TRANSACTION_setEffectEnabled, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setUseDSP(boolean isEnable) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(isEnable ? 1 : 0);
                    remote.transact(TRANSACTION_setUseDSP, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isUseDSP() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isUseDSP, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void setAuditionUseOnlyWifi(boolean use) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(use ? 1 : 0);
                    remote.transact(TRANSACTION_setAuditionUseOnlyWifi, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
