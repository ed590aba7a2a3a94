package cn.zenrevik.hifi.service.remote.kwplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for controlling a player in another process; every call is synchronous and can
 * throw RemoteException.
 */
public interface AIDLPlayDelegate extends IInterface {

    void setOption(boolean setter) throws RemoteException;

    void seekTo(long timeMs) throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void playResource(boolean enableFading, String path, int startTime) throws RemoteException;

    void setRange(int startTime, int endTime, int repeatCount) throws RemoteException;

    void stop() throws RemoteException;

    void playNext() throws RemoteException;

    void setDataSource(String path) throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    void setMuted(boolean enable) throws RemoteException;

    void release() throws RemoteException;

    void onVolumeChanged(int volume) throws RemoteException;

    void onMuteChanged(boolean mute) throws RemoteException;

    void onOnlinePlay(boolean online) throws RemoteException;

    /**
     * Server-side base class: it unmarshals each transaction and calls the matching method on this
     * object.
     */
    abstract class Stub extends Binder implements AIDLPlayDelegate {
        /**
         * Both sides must use the same descriptor, because enforceInterface rejects calls whose
         * token differs.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.hifi.service.remote.kwplayer.AIDLPlayDelegate";
        /**
         * Codes are assigned in order from FIRST_CALL_TRANSACTION; reordering or inserting entries
         * breaks clients built against the old numbering.
         */
        private static final int TRANSACTION_setOption = IBinder.FIRST_CALL_TRANSACTION;  // 1;
        private static final int TRANSACTION_seekTo    = IBinder.FIRST_CALL_TRANSACTION + 1;  // 2;
        private static final int TRANSACTION_play      = IBinder.FIRST_CALL_TRANSACTION + 2;  // 3;
        private static final int TRANSACTION_pause     = IBinder.FIRST_CALL_TRANSACTION + 3;  // 4;
        private static final int TRANSACTION_setMode   = IBinder.FIRST_CALL_TRANSACTION + 4;  // 5;

        private static final int TRANSACTION_playResource   = IBinder.FIRST_CALL_TRANSACTION + 5;  // 6;
        private static final int TRANSACTION_setRange       = IBinder.FIRST_CALL_TRANSACTION + 6;  // 7;
        private static final int TRANSACTION_stop           = IBinder.FIRST_CALL_TRANSACTION + 7;  // 8;
        private static final int TRANSACTION_playNext       = IBinder.FIRST_CALL_TRANSACTION + 8;  // 9;
        private static final int TRANSACTION_setDataSource  = IBinder.FIRST_CALL_TRANSACTION + 9;  // 10;
        private static final int TRANSACTION_setRepeatMode  = IBinder.FIRST_CALL_TRANSACTION + 10;  // 11;
        private static final int TRANSACTION_setMuted       = IBinder.FIRST_CALL_TRANSACTION + 11;  // 12;
        private static final int TRANSACTION_release        = IBinder.FIRST_CALL_TRANSACTION + 12;  // 13;
        private static final int TRANSACTION_onVolumeChanged = IBinder.FIRST_CALL_TRANSACTION + 13;  // 14;
        private static final int TRANSACTION_onMuteChanged   = IBinder.FIRST_CALL_TRANSACTION + 14;  // 15;
        private static final int TRANSACTION_onOnlinePlay    = IBinder.FIRST_CALL_TRANSACTION + 15;  // 16;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AIDLPlayDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // For a call inside the same process the local object is returned directly, so no
                // marshalling takes place; otherwise calls go through a Proxy.
                return (iin != null && iin instanceof AIDLPlayDelegate) ? (AIDLPlayDelegate) iin : new AIDLPlayDelegate.Stub.Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The order of cases does not matter, but the order of reads in each case must match
            // the order of writes in the Proxy.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setOption: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any non-zero value reads as true.
                    boolean setter = data.readInt() != 0;
                    this.setOption(setter);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playResource: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enableFading = data.readInt() != 0;
                    // A null path written by the Proxy is read back as null.
                    String path = data.readString();
                    int startTime = data.readInt();
                    this.playResource(enableFading, path, startTime);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    this.setMode(mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRange: {
                    data.enforceInterface(DESCRIPTOR);
                    int startTime = data.readInt();
                    int endTime = data.readInt();
                    int repeatCount = data.readInt();
                    this.setRange(startTime, endTime, repeatCount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekTo: {
                    data.enforceInterface(DESCRIPTOR);
                    // seekTo is the only call that sends a long; reading it as an int would
                    // misalign the parcel.
                    long timeMs = data.readLong();
                    this.seekTo(timeMs);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playNext: {
                    data.enforceInterface(DESCRIPTOR);
                    this.playNext();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDataSource: {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    this.setDataSource(path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRepeatMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    this.setRepeatMode(mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMuted: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = data.readInt() != 0;
                    this.setMuted(enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVolumeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int volume = data.readInt();
                    this.onVolumeChanged(volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMuteChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean mute = data.readInt() != 0;
                    this.onMuteChanged(mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOnlinePlay: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean online = data.readInt() != 0;
                    this.onOnlinePlay(online);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which answers system transactions and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);

            }
        }

        /**
         * Client-side marshaller; each method writes the interface token and then its arguments in
         * the order onTransact reads them.
         */
        private static class Proxy implements AIDLPlayDelegate {
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setOption(boolean setter) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(setter ? 1 : 0);
                    // Flag 0 makes the call blocking, and readException rethrows any exception
                    // raised on the server side.
                    remote.transact(TRANSACTION_setOption, parcel, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally so the pool gets them back even when
                    // transact throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void seekTo(long timeMs) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(timeMs);
                    remote.transact(TRANSACTION_seekTo, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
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
            public void setMode(int mode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(mode);
                    remote.transact(TRANSACTION_setMode, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void playResource(boolean enableFading, String path, int startTime) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(enableFading ? 1 : 0);
                    parcel.writeString(path);
                    parcel.writeInt(startTime);
                    remote.transact(TRANSACTION_playResource, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setRange(int startTime, int endTime, int repeatCount) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(startTime);
                    parcel.writeInt(endTime);
                    parcel.writeInt(repeatCount);
                    remote.transact(TRANSACTION_setRange, parcel, reply, 0);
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
            public void playNext() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_playNext, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setDataSource(String path) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(path);
                    remote.transact(TRANSACTION_setDataSource, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setRepeatMode(int mode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(mode);
                    remote.transact(TRANSACTION_setRepeatMode, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setMuted(boolean enable) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(enable ? 1 : 0);
                    remote.transact(TRANSACTION_setMuted, parcel, reply, 0);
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
            public void onVolumeChanged(int volume) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(volume);
                    remote.transact(TRANSACTION_onVolumeChanged, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onMuteChanged(boolean mute) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(mute ? 1 : 0);
                    remote.transact(TRANSACTION_onMuteChanged, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onOnlinePlay(boolean online) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(online ? 1 : 0);
                    remote.transact(TRANSACTION_onOnlinePlay, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

        }
    }

}
