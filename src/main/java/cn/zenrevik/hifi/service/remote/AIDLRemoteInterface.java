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

    void play() throws RemoteException;

    void exit() throws RemoteException;

    int addDownloadTask(Music music, boolean vip, int type, int quality, AIDLDownloadDelegate delegate) throws RemoteException;

    int startDownload(int downType, String url, String target, int type, AIDLDownloadDelegate delegate) throws RemoteException;

    void cancelDownloadTask(int taskId) throws RemoteException;

    void cancelAllDownloadTasks() throws RemoteException;

    void registerPlayDelegate(AIDLPlayDelegate delegate) throws RemoteException;

    void playMusicAt(Music music, boolean isNew, int position) throws RemoteException;

    void prefetch(Music music) throws RemoteException;

    void setLastPlayed(long lastTime, String musicId) throws RemoteException;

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

    int getPlayMode() throws RemoteException;

    int getVolume() throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    void setSpeed(int speed) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void setRepeat(boolean mode) throws RemoteException;

    void clearPlaylist() throws RemoteException;

    void toggleShuffle() throws RemoteException;

    void setEqualizer(EqualizerItem item) throws RemoteException;

    void setPlaylistIndex(int index) throws RemoteException;

    void setMute(boolean mute) throws RemoteException;

    void setEnableEqualizer(boolean isEnable) throws RemoteException;

    boolean isMuted() throws RemoteException;

    void setAuditionUseOnlyWifi(boolean use) throws RemoteException;

    /**
     * Service side: unmarshals each transaction and calls the matching method on this object.
     */
    abstract class Stub extends Binder implements AIDLRemoteInterface {
        private static final String DESCRIPTOR = "cn.zenrevik.hifi.service.remote.AIDLRemoteInterface";
        private static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION;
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
        private static final int TRANSACTION_getPlayMode = IBinder.FIRST_CALL_TRANSACTION + 21;
        private static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 22;
        private static final int TRANSACTION_getAudioSessionId = IBinder.FIRST_CALL_TRANSACTION + 23;
        private static final int TRANSACTION_setSpeed = IBinder.FIRST_CALL_TRANSACTION + 24;
        private static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 25;
        private static final int TRANSACTION_setRepeat = IBinder.FIRST_CALL_TRANSACTION + 26;
        private static final int TRANSACTION_clearPlaylist = IBinder.FIRST_CALL_TRANSACTION + 27;
        private static final int TRANSACTION_toggleShuffle = IBinder.FIRST_CALL_TRANSACTION + 28;
        private static final int TRANSACTION_setEqualizer = IBinder.FIRST_CALL_TRANSACTION + 29;
        private static final int TRANSACTION_setPlaylistIndex = IBinder.FIRST_CALL_TRANSACTION + 30;
        private static final int TRANSACTION_setMute = IBinder.FIRST_CALL_TRANSACTION + 31;
        private static final int TRANSACTION_setEnableEqualizer = IBinder.FIRST_CALL_TRANSACTION + 32;
        private static final int TRANSACTION_isMuted = IBinder.FIRST_CALL_TRANSACTION + 33;
        private static final int TRANSACTION_setAuditionUseOnlyWifi = IBinder.FIRST_CALL_TRANSACTION + 34;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AIDLRemoteInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin != null && iin instanceof AIDLRemoteInterface) ? (AIDLRemoteInterface) iin : new AIDLRemoteInterface.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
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
                    Music music = data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null;
                    boolean vip = data.readInt() != 0;
                    int type = data.readInt();
                    int quality = data.readInt();
                    AIDLDownloadDelegate delegate = AIDLDownloadDelegate.Stub.asInterface(data.readStrongBinder());
                    int result = this.addDownloadTask(music, vip, type, quality, delegate);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    int downType = data.readInt();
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
                    AIDLPlayDelegate delegate = AIDLPlayDelegate.Stub.asInterface(data.readStrongBinder());
                    this.registerPlayDelegate(delegate);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playMusicAt: {
                    data.enforceInterface(DESCRIPTOR);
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
                    long lastTime = data.readLong();
                    String musicId = data.readString();
                    this.setLastPlayed(lastTime, musicId);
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
                case TRANSACTION_getPlayMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getPlayMode();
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
                case TRANSACTION_getAudioSessionId: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getAudioSessionId();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    int speed = data.readInt();
                    this.setSpeed(speed);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setRepeat: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean mode = data.readInt() != 0;
                    this.setRepeat(mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearPlaylist: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearPlaylist();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toggleShuffle: {
                    data.enforceInterface(DESCRIPTOR);
                    this.toggleShuffle();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEqualizer: {
                    data.enforceInterface(DESCRIPTOR);
                    EqualizerItem item = data.readInt() != 0 ? EqualizerItem.CREATOR.createFromParcel(data) : null;
                    this.setEqualizer(item);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlaylistIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    this.setPlaylistIndex(index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean mute = data.readInt() != 0;
                    this.setMute(mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableEqualizer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isEnable = data.readInt() != 0;
                    this.setEnableEqualizer(isEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isMuted: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isMuted();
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
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AIDLRemoteInterface {
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void play() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_play, parcel, reply, 0);
                    reply.readException();
                } finally {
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
            public int addDownloadTask(Music music, boolean vip, int type, int quality, AIDLDownloadDelegate delegate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (music != null) {
                        parcel.writeInt(1);
                        music.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeInt(vip ? 1 : 0);
                    parcel.writeInt(type);
                    parcel.writeInt(quality);
                    parcel.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    remote.transact(TRANSACTION_addDownloadTask, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int startDownload(int downType, String url, String target, int type, AIDLDownloadDelegate delegate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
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
            public void setLastPlayed(long lastTime, String musicId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(lastTime);
                    parcel.writeString(musicId);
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
            public int getPlayMode() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPlayMode, parcel, reply, 0);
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
            public int getAudioSessionId() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAudioSessionId, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void setSpeed(int speed) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(speed);
                    remote.transact(TRANSACTION_setSpeed, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isPlaying, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void setRepeat(boolean mode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(mode ? 1 : 0);
                    remote.transact(TRANSACTION_setRepeat, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void clearPlaylist() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_clearPlaylist, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void toggleShuffle() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_toggleShuffle, parcel, reply, 0);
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
            public void setPlaylistIndex(int index) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(index);
                    remote.transact(TRANSACTION_setPlaylistIndex, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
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
            public void setEnableEqualizer(boolean isEnable) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(isEnable ? 1 : 0);
                    remote.transact(TRANSACTION_setEnableEqualizer, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isMuted() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isMuted, parcel, reply, 0);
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
