/*
 * Defines the player event callbacks together with their Binder plumbing. Stub.asInterface returns
 * the implementation itself when the binder lives in the caller's process and otherwise wraps it
 * in Proxy, so callers use the same interface either way. Proxy writes the interface token and
 * then each argument into a Parcel, calls transact with the method's code, and reads back the
 * exception header. Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the matching method. Transaction codes and argument order form the wire format, and
 * booleans travel as the ints 1 and 0.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the player in the service process reports to the app; every call
 * is synchronous and can throw RemoteException.
 */
public interface AIDLPlayDelegate extends IInterface {

    /**
     * Travels as an int: 1 for paused, 0 otherwise.
     */
    void onPauseChanged(boolean paused) throws RemoteException;

    void onPlayPosition(long position) throws RemoteException;

    void onStarted() throws RemoteException;

    void onPause() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    /**
     * Marshalled in this order: success as an int, path as a string that may be null, then
     * contentType.
     */
    void onPlayResult(boolean success, String path, int contentType) throws RemoteException;

    /**
     * Three ints in the order position, buffered, duration. Swapping two of them on one side would
     * not fail; it would just mix up the values.
     */
    void onProgress(int position, int buffered, int duration) throws RemoteException;

    void onStopped() throws RemoteException;

    void onComplete() throws RemoteException;

    /**
     * path is sent as a Parcel string, so null survives the trip.
     */
    void onMusicChanged(String path) throws RemoteException;

    /**
     * percent is forwarded as a plain int, and neither side checks its range.
     */
    void onPercent(int percent) throws RemoteException;

    /**
     * Travels as an int 1 or 0, like every boolean in this interface.
     */
    void onBuffering(boolean buffering) throws RemoteException;

    void onResume() throws RemoteException;

    /**
     * volume is passed through as a raw int, with no range check on either side.
     */
    void onVolumeChanged(int volume) throws RemoteException;

    void onMuteChanged(boolean mute) throws RemoteException;

    void onOnlinePlay(boolean online) throws RemoteException;

    /**
     * Receiving side: an implementation extends Stub, fills in the callbacks and hands itself out
     * as the binder, and onTransact turns incoming parcels into calls on it.
     */
    abstract class Stub extends Binder implements AIDLPlayDelegate {
        /**
         * This token is written first by Proxy, checked by enforceInterface and returned for
         * INTERFACE_TRANSACTION, so both processes must use the identical string.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.hifi.service.remote.kwplayer.AIDLPlayDelegate";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position in the interface, so
         * onPauseChanged is 1 and onOnlinePlay is 16. Calls are matched by number alone, so
         * renumbering on only one side would run the wrong method.
         */
        private static final int TRANSACTION_onPauseChanged  = IBinder.FIRST_CALL_TRANSACTION;  // 1;
        private static final int TRANSACTION_onPlayPosition  = IBinder.FIRST_CALL_TRANSACTION + 1;  // 2;
        private static final int TRANSACTION_onStarted       = IBinder.FIRST_CALL_TRANSACTION + 2;  // 3;
        private static final int TRANSACTION_onPause         = IBinder.FIRST_CALL_TRANSACTION + 3;  // 4;
        private static final int TRANSACTION_setMode         = IBinder.FIRST_CALL_TRANSACTION + 4;  // 5;

        /**
         * The sequence continues from onPlayResult at 6 without gaps; a new method needs the next
         * free code on both sides.
         */
        private static final int TRANSACTION_onPlayResult    = IBinder.FIRST_CALL_TRANSACTION + 5;  // 6;
        private static final int TRANSACTION_onProgress      = IBinder.FIRST_CALL_TRANSACTION + 6;  // 7;
        private static final int TRANSACTION_onStopped       = IBinder.FIRST_CALL_TRANSACTION + 7;  // 8;
        private static final int TRANSACTION_onComplete      = IBinder.FIRST_CALL_TRANSACTION + 8;  // 9;
        private static final int TRANSACTION_onMusicChanged  = IBinder.FIRST_CALL_TRANSACTION + 9;  // 10;
        private static final int TRANSACTION_onPercent       = IBinder.FIRST_CALL_TRANSACTION + 10;  // 11;
        private static final int TRANSACTION_onBuffering     = IBinder.FIRST_CALL_TRANSACTION + 11;  // 12;
        private static final int TRANSACTION_onResume        = IBinder.FIRST_CALL_TRANSACTION + 12;  // 13;
        private static final int TRANSACTION_onVolumeChanged = IBinder.FIRST_CALL_TRANSACTION + 13;  // 14;
        private static final int TRANSACTION_onMuteChanged   = IBinder.FIRST_CALL_TRANSACTION + 14;  // 15;
        private static final int TRANSACTION_onOnlinePlay    = IBinder.FIRST_CALL_TRANSACTION + 15;  // 16;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it and no parceling happens.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder from this process yields the implementation
         * directly, so calls are plain method calls. A remote binder is wrapped in a new Proxy on
         * each call.
         */
        public static AIDLPlayDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof AIDLPlayDelegate) ? (AIDLPlayDelegate) iin : new AIDLPlayDelegate.Stub.Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answered without enforceInterface because this is how a client asks which
                    // interface the binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPauseChanged: {
                    // Throws SecurityException if the token does not match DESCRIPTOR, so a parcel
                    // written for another interface never reaches the callback.
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, which matches Proxy's 1/0 encoding.
                    boolean paused = data.readInt() != 0;
                    this.onPauseChanged(paused);
                    // Written only after the callback returns; Proxy's readException consumes it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean success = data.readInt() != 0;
                    // May be null when the sender passed null.
                    String path = data.readString();
                    int contentType = data.readInt();
                    this.onPlayResult(success, path, contentType);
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
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order Proxy wrote them, because a Parcel carries no field names,
                    // only sequence.
                    int position = data.readInt();
                    int buffered = data.readInt();
                    int duration = data.readInt();
                    this.onProgress(position, buffered, duration);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    // onPlayPosition is the only call that sends a long; reading it as an int would
                    // misalign the parcel.
                    long position = data.readLong();
                    this.onPlayPosition(position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStopped: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token for this call.
                    this.onStopped();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onStarted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMusicChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as a nullable string, mirroring writeString on the Proxy side.
                    String path = data.readString();
                    this.onMusicChanged(path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPercent: {
                    data.enforceInterface(DESCRIPTOR);
                    int percent = data.readInt();
                    this.onPercent(percent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBuffering: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nonzero means buffering.
                    boolean buffering = data.readInt() != 0;
                    this.onBuffering(buffering);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onResume();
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
                    // Unknown codes go to Binder, which handles its own system codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);

            }
        }

        /**
         * Calling side: holds the remote binder and turns each method call into one transaction
         * with the matching code.
         */
        private static class Proxy implements AIDLPlayDelegate {
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the proxy, so identity comparisons
                // use the underlying binder.
                return remote;
            }

            @Override
            public void onPauseChanged(boolean paused) throws RemoteException {
                // Both parcels come from a shared pool and are recycled in finally, so a
                // RemoteException from transact or readException does not leak them.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 so that the receiver's != 0 test restores the value.
                    parcel.writeInt(paused ? 1 : 0);
                    // Flags 0 makes this a two-way call, so reply holds the exception header read
                    // next.
                    remote.transact(TRANSACTION_onPauseChanged, parcel, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // it just consumes the no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onPlayPosition(long position) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Eight bytes, read back with readLong; the two must stay paired.
                    parcel.writeLong(position);
                    remote.transact(TRANSACTION_onPlayPosition, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onStarted() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the code alone selects onStarted.
                    remote.transact(TRANSACTION_onStarted, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onPause() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // As with the other no-argument calls, the token is the whole payload.
                    remote.transact(TRANSACTION_onPause, parcel, reply, 0);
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
                    // Any int is forwarded; the meaning of mode is left to the implementation.
                    parcel.writeInt(mode);
                    remote.transact(TRANSACTION_setMode, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onPlayResult(boolean success, String path, int contentType) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(success ? 1 : 0);
                    // Written between the two ints; the receiver reads success, path and
                    // contentType in exactly that order.
                    parcel.writeString(path);
                    parcel.writeInt(contentType);
                    remote.transact(TRANSACTION_onPlayResult, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onProgress(int position, int buffered, int duration) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The order must match onTransact: position, then buffered, then duration.
                    parcel.writeInt(position);
                    parcel.writeInt(buffered);
                    parcel.writeInt(duration);
                    remote.transact(TRANSACTION_onProgress, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onStopped() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The token alone is the payload.
                    remote.transact(TRANSACTION_onStopped, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onComplete, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onMusicChanged(String path) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // null is allowed and arrives as null.
                    parcel.writeString(path);
                    remote.transact(TRANSACTION_onMusicChanged, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onPercent(int percent) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Sent unchanged; no 0 to 100 range is enforced here.
                    parcel.writeInt(percent);
                    remote.transact(TRANSACTION_onPercent, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onBuffering(boolean buffering) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Boolean as 1 or 0, the same as the other flag callbacks.
                    parcel.writeInt(buffering ? 1 : 0);
                    remote.transact(TRANSACTION_onBuffering, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onResume() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onResume, parcel, reply, 0);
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
                    // The value goes out exactly as given.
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
                    // Boolean as 1 or 0, decoded with != 0 on the other side.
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
                    // Boolean as 1 or 0; this call uses the highest code in the table.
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
