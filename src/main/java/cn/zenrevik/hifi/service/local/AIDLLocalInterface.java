package cn.zenrevik.hifi.service.local;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.zenrevik.hifi.service.remote.downloader.DownloadSongInfo;

/**
 * Binder interface of the app process's LocalService, through which the player service reads and
 * writes settings and the downloaded songs; every call is synchronous and can throw RemoteException.
 */
public interface AIDLLocalInterface extends IInterface {

    void flush() throws RemoteException;

    /**
     * Unlike the other put methods, this one carries no immediately flag. Callers that need to
     * choose use putBooleanWithCommit.
     */
    boolean putBoolean(String spName, String key, boolean boolValue) throws RemoteException;

    boolean putBooleanWithCommit(String spname, String key, boolean value, boolean immediately) throws RemoteException;

    String getString(String spName, String key, String defValue) throws RemoteException;

    boolean putString(String spName, String key, String strValue, boolean immediately) throws RemoteException;

    int getInt(String spName, String key, int defValue) throws RemoteException;

    boolean putInt(String spName, String key, int value, boolean immediately) throws RemoteException;

    long getLong(String spName, String key, long defValue) throws RemoteException;

    boolean putLong(String spName, String key, long value, boolean immediately) throws RemoteException;

    float getFloat(String spName, String key, float defValue) throws RemoteException;

    boolean putFloat(String spName, String key, float value, boolean immediately) throws RemoteException;

    /**
     * setSongPath and updateSongPath send the same arguments in the same order. Only the
     * transaction code tells the service which one was called.
     */
    void setSongPath(long mid, int bitrate, String path) throws RemoteException;

    void updateSongPath(long musicId, int bitrate, String path) throws RemoteException;

    DownloadSongInfo getSongInfo(long musicId, int bitrate) throws RemoteException;

    int getProgress(long musicId, int bitrate) throws RemoteException;

    /**
     * removeSong, pauseTask and isDownloaded identify a song by musicId alone, with no bitrate.
     */
    void removeSong(long musicId) throws RemoteException;

    boolean isReady() throws RemoteException;

    void pauseTask(long musicId) throws RemoteException;

    int getStatus(long musicId, int bitrate) throws RemoteException;

    DownloadSongInfo getTaskInfo(long musicId, int bitrate) throws RemoteException;

    int getCount() throws RemoteException;

    String getPath() throws RemoteException;

    boolean isDownloaded(long musicId) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isRunning() throws RemoteException;

    /**
     * Service side: unmarshals each transaction and calls the matching method on this object.
     */
    abstract class Stub extends Binder implements AIDLLocalInterface {
        /**
         * Written by every Proxy call and checked by every Stub case, so both processes must hold
         * the identical string. If the two sides differ, enforceInterface rejects each call before
         * any method runs.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.hifi.service.local.AIDLLocalInterface";
        /**
         * Codes are positional offsets from FIRST_CALL_TRANSACTION, which is 1. For example,
         * putFloat is 1 + 10 = 11 and isRunning is 1 + 24 = 25. Both processes must be built from
         * the same list. Inserting, removing or reordering an entry shifts every later code, and
         * calls then land on the wrong method. Add new methods only at the end.
         */
        private static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_putBoolean = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_putBooleanWithCommit = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_getString = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_putString = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_getInt = IBinder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSACTION_putInt = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final int TRANSACTION_getLong = IBinder.FIRST_CALL_TRANSACTION + 7;
        private static final int TRANSACTION_putLong = IBinder.FIRST_CALL_TRANSACTION + 8;
        private static final int TRANSACTION_getFloat = IBinder.FIRST_CALL_TRANSACTION + 9;
        private static final int TRANSACTION_putFloat = IBinder.FIRST_CALL_TRANSACTION + 10;
        private static final int TRANSACTION_setSongPath = IBinder.FIRST_CALL_TRANSACTION + 11;
        private static final int TRANSACTION_updateSongPath = IBinder.FIRST_CALL_TRANSACTION + 12;
        private static final int TRANSACTION_getSongInfo = IBinder.FIRST_CALL_TRANSACTION + 13;
        private static final int TRANSACTION_getProgress = IBinder.FIRST_CALL_TRANSACTION + 14;
        private static final int TRANSACTION_removeSong = IBinder.FIRST_CALL_TRANSACTION + 15;
        private static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 16;
        private static final int TRANSACTION_pauseTask = IBinder.FIRST_CALL_TRANSACTION + 17;
        private static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 18;
        private static final int TRANSACTION_getTaskInfo = IBinder.FIRST_CALL_TRANSACTION + 19;
        private static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION + 20;
        private static final int TRANSACTION_getPath = IBinder.FIRST_CALL_TRANSACTION + 21;
        private static final int TRANSACTION_isDownloaded = IBinder.FIRST_CALL_TRANSACTION + 22;
        private static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 23;
        private static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 24;

        /**
         * Registers this object under DESCRIPTOR. A caller in the same process then gets it back
         * from queryLocalInterface and calls it directly, with no parceling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder lives in
         * this process. Otherwise it wraps the binder in a Proxy, and every call then crosses
         * processes and may throw RemoteException.
         */
        public static AIDLLocalInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin != null && iin instanceof AIDLLocalInterface) ? (AIDLLocalInterface) iin : new AIDLLocalInterface.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in exactly the order the matching Proxy method wrote them. A
         * Parcel carries no field names, so a changed order on one side silently misreads values.
         * The reply must start with writeNoException, because the Proxy calls readException before
         * reading any result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query without an interface token. This is why it
                // is the only case that skips enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_flush: {
                    // Consumes the interface token written by writeInterfaceToken and throws if it
                    // does not equal DESCRIPTOR. It must come before any argument is read, or the
                    // reads would start at the token.
                    data.enforceInterface(DESCRIPTOR);
                    this.flush();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putBoolean: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    // Booleans travel as an int, 1 or 0. Any nonzero value reads as true.
                    boolean boolValue = data.readInt() != 0;
                    boolean result = this.putBoolean(spName, key, boolValue);
                    // Written before the result so the reply header the Proxy checks comes first.
                    // The result int follows it.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_putBooleanWithCommit: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order here is spname, key, value, then immediately, with both booleans
                    // as ints. Swapping the two reads would exchange the value and the flag
                    // without any error.
                    String spname = data.readString();
                    String key = data.readString();
                    boolean value = data.readInt() != 0;
                    boolean immediately = data.readInt() != 0;
                    boolean result = this.putBooleanWithCommit(spname, key, value, immediately);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getString: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    // The default goes across with the request, so the service itself substitutes
                    // it when the key is missing. A null default is allowed, because Parcel
                    // strings may be null.
                    String defValue = data.readString();
                    String result = this.getString(spName, key, defValue);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_putString: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    String strValue = data.readString();
                    boolean immediately = data.readInt() != 0;
                    boolean result = this.putString(spName, key, strValue, immediately);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInt: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    int defValue = data.readInt();
                    int result = this.getInt(spName, key, defValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_putInt: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    int value = data.readInt();
                    boolean immediately = data.readInt() != 0;
                    boolean result = this.putInt(spName, key, value, immediately);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLong: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    long defValue = data.readLong();
                    long result = this.getLong(spName, key, defValue);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_putLong: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    long value = data.readLong();
                    boolean immediately = data.readInt() != 0;
                    boolean result = this.putLong(spName, key, value, immediately);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getFloat: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    float defValue = data.readFloat();
                    float result = this.getFloat(spName, key, defValue);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_putFloat: {
                    data.enforceInterface(DESCRIPTOR);
                    String spName = data.readString();
                    String key = data.readString();
                    float value = data.readFloat();
                    boolean immediately = data.readInt() != 0;
                    boolean result = this.putFloat(spName, key, value, immediately);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // The layout is the same as updateSongPath: long id, int bitrate, nullable String
                // path.
                case TRANSACTION_setSongPath: {
                    data.enforceInterface(DESCRIPTOR);
                    long mid = data.readLong();
                    int bitrate = data.readInt();
                    String path = data.readString();
                    this.setSongPath(mid, bitrate, path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSongPath: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    int bitrate = data.readInt();
                    String path = data.readString();
                    this.updateSongPath(musicId, bitrate, path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSongInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    int bitrate = data.readInt();
                    DownloadSongInfo result = this.getSongInfo(musicId, bitrate);
                    reply.writeNoException();
                    // A leading int marks presence: 1 is followed by the object's fields, and 0
                    // means null with nothing after it. The Proxy reads this marker before
                    // deciding whether to call CREATOR, so both must change together.
                    if (result != null) {
                        reply.writeInt(1);
                        // This flag tells writeToParcel that the object is a return value rather
                        // than an argument.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    int bitrate = data.readInt();
                    int result = this.getProgress(musicId, bitrate);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Only the id is read here, with no bitrate, matching Proxy.removeSong.
                case TRANSACTION_removeSong: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    this.removeSong(musicId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    this.pauseTask(musicId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    int bitrate = data.readInt();
                    int result = this.getStatus(musicId, bitrate);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getTaskInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    int bitrate = data.readInt();
                    DownloadSongInfo result = this.getTaskInfo(musicId, bitrate);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getPath();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isDownloaded: {
                    data.enforceInterface(DESCRIPTOR);
                    long musicId = data.readLong();
                    boolean result = this.isDownloaded(musicId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isRunning();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Codes not listed here, including ones from a newer peer, go to Binder's default
                // handling, which answers only the system's own codes.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used whenever the service lives in another process. Every method follows
         * the same pattern: write token and arguments, make a blocking transact, rethrow any
         * remote exception, read the result.
         */
        private static class Proxy implements AIDLLocalInterface {
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so asInterface on it builds a
                // fresh Proxy instead of unwrapping this one.
                return remote;
            }

            @Override
            public void flush() throws RemoteException {
                // Both parcels come from the shared pool and go back in finally, whether transact
                // succeeds or throws. Nothing may be read from reply after recycle.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the calling thread blocks until the
                    // service's onTransact returns and the reply is filled.
                    remote.transact(TRANSACTION_flush, parcel, reply, 0);
                    // Rethrows an exception recorded by the service in the reply header. If none
                    // was recorded, it advances past the header so that later reads start at the
                    // result.
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean putBoolean(String spName, String key, boolean boolValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    // Written as 1 or 0 to match the Stub's readInt() != 0.
                    parcel.writeInt(boolValue ? 1 : 0);
                    remote.transact(TRANSACTION_putBoolean, parcel, reply, 0);
                    reply.readException();
                    // The result is copied out before the finally block recycles reply. Reading it
                    // after recycling would be invalid.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean putBooleanWithCommit(String spname, String key, boolean value, boolean immediately) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spname);
                    parcel.writeString(key);
                    parcel.writeInt(value ? 1 : 0);
                    parcel.writeInt(immediately ? 1 : 0);
                    remote.transact(TRANSACTION_putBooleanWithCommit, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public String getString(String spName, String key, String defValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeString(defValue);
                    remote.transact(TRANSACTION_getString, parcel, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean putString(String spName, String key, String strValue, boolean immediately) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeString(strValue);
                    parcel.writeInt(immediately ? 1 : 0);
                    remote.transact(TRANSACTION_putString, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getInt(String spName, String key, int defValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeInt(defValue);
                    remote.transact(TRANSACTION_getInt, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean putInt(String spName, String key, int value, boolean immediately) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeInt(value);
                    parcel.writeInt(immediately ? 1 : 0);
                    remote.transact(TRANSACTION_putInt, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public long getLong(String spName, String key, long defValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeLong(defValue);
                    remote.transact(TRANSACTION_getLong, parcel, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean putLong(String spName, String key, long value, boolean immediately) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeLong(value);
                    parcel.writeInt(immediately ? 1 : 0);
                    remote.transact(TRANSACTION_putLong, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public float getFloat(String spName, String key, float defValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                float result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeFloat(defValue);
                    remote.transact(TRANSACTION_getFloat, parcel, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean putFloat(String spName, String key, float value, boolean immediately) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(spName);
                    parcel.writeString(key);
                    parcel.writeFloat(value);
                    parcel.writeInt(immediately ? 1 : 0);
                    remote.transact(TRANSACTION_putFloat, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void setSongPath(long mid, int bitrate, String path) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A long, then an int, then a String, matching the Stub's readLong, readInt,
                    // readString order exactly.
                    parcel.writeLong(mid);
                    parcel.writeInt(bitrate);
                    parcel.writeString(path);
                    remote.transact(TRANSACTION_setSongPath, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void updateSongPath(long musicId, int bitrate, String path) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    parcel.writeInt(bitrate);
                    parcel.writeString(path);
                    remote.transact(TRANSACTION_updateSongPath, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public DownloadSongInfo getSongInfo(long musicId, int bitrate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                DownloadSongInfo result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    parcel.writeInt(bitrate);
                    remote.transact(TRANSACTION_getSongInfo, parcel, reply, 0);
                    reply.readException();
                    // The presence marker is read first. CREATOR is called only when it is 1, so a
                    // null from the service arrives as null here rather than as an empty object.
                    result = reply.readInt() != 0 ? DownloadSongInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getProgress(long musicId, int bitrate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    parcel.writeInt(bitrate);
                    remote.transact(TRANSACTION_getProgress, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void removeSong(long musicId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    remote.transact(TRANSACTION_removeSong, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isReady, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public void pauseTask(long musicId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    remote.transact(TRANSACTION_pauseTask, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getStatus(long musicId, int bitrate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    parcel.writeInt(bitrate);
                    remote.transact(TRANSACTION_getStatus, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public DownloadSongInfo getTaskInfo(long musicId, int bitrate) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                DownloadSongInfo result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    parcel.writeInt(bitrate);
                    remote.transact(TRANSACTION_getTaskInfo, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0 ? DownloadSongInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCount, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public String getPath() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPath, parcel, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean isDownloaded(long musicId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeLong(musicId);
                    remote.transact(TRANSACTION_isDownloaded, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isEnabled, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isRunning, parcel, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }
        }
    }
}
