/*
 * Defines the callbacks that report download completion, progress and failure across processes,
 * each with the task key as first argument. Stub is the receiving side: onTransact reads the
 * arguments from the parcel in the order Proxy writes them and calls the implementation. Proxy is
 * the sending side: each method writes the interface token and the arguments, makes a blocking
 * transact call and rethrows any exception the receiver wrote to the reply. asInterface returns
 * the local object when the binder lives in this process and a Proxy otherwise, so local callers
 * skip parcelling.
 */
package cn.zenrevik.hifi.service.remote.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AIDLDownloadDelegate extends IInterface {

    public abstract void onDownloadComplete(int key, String hashName, String url, int downType, int fileType, int downloadSize,
            int state) throws RemoteException;


    public abstract void onDownloadProgress(int key, int completeSize, int totalSize, float speed) throws RemoteException;

    public abstract void onDownloadFailed(int key, int errorCode, String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements AIDLDownloadDelegate {
        /**
         * Token that Proxy writes first and enforceInterface checks, and the reply to
         * INTERFACE_TRANSACTION; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.hifi.service.remote.downloader.AIDLDownloadDelegate";

        /**
         * These codes select the method in onTransact and must match on sender and receiver;
         * changing one breaks calls between processes built with different values.
         */
        static final int TRANSACTION_onDownloadComplete = 1;

        static final int TRANSACTION_onDownloadProgress = 2;

        static final int TRANSACTION_onDownloadFailed = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder whose local interface matches is cast directly, and
         * any other binder is wrapped in a Proxy.
         */
        public static AIDLDownloadDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AIDLDownloadDelegate) {
                return ((AIDLDownloadDelegate) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onDownloadComplete: {
                // Rejects a parcel whose interface token differs from DESCRIPTOR before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                // Reads must follow the write order of Proxy.onDownloadComplete: one int, two
                // strings, then four ints.
                int _arg0 = data.readInt();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                int _arg5 = data.readInt();
                int _arg6 = data.readInt();
                this.onDownloadComplete(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                // Writes the no-exception header that Proxy's readException consumes; reached only
                // if the implementation returned normally.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDownloadProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                // Proxy names this float precent and the interface calls it speed; only its
                // position matters in the parcel.
                float _arg3 = data.readFloat();
                this.onDownloadProgress(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onDownloadFailed: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                // The interface names this int errorCode and Proxy names it state; both sides pass
                // it by position.
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                this.onDownloadFailed(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            }
            // Codes not handled above fall through to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Wraps a binder from another process; asBinder returns that binder rather than a local
         * object.
         */
        private static class Proxy implements AIDLDownloadDelegate {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDownloadComplete(int key, String hashName, String url, int downType, int fileType, int downloadSize,
                    int state) throws RemoteException {
                // Both parcels come from Parcel.obtain and are recycled in finally, also when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    _data.writeString(hashName);
                    _data.writeString(url);
                    _data.writeInt(downType);
                    _data.writeInt(fileType);
                    _data.writeInt(downloadSize);
                    _data.writeInt(state);
                    // Flags 0 make this a two-way call, so the calling thread waits until the
                    // receiver's onTransact has returned.
                    mRemote.transact(TRANSACTION_onDownloadComplete, _data, _reply, 0);
                    // Rethrows on this side an exception that the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDownloadProgress(int key, int completeSize, int totalSize, float precent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    _data.writeInt(completeSize);
                    _data.writeInt(totalSize);
                    _data.writeFloat(precent);
                    mRemote.transact(TRANSACTION_onDownloadProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDownloadFailed(int key, int state, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    _data.writeInt(state);
                    _data.writeString(msg);
                    mRemote.transact(TRANSACTION_onDownloadFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
