/*
 * Binder interface with one call, getExtraParamInfos, that returns a Bundle across processes. Stub
 * is the service side: a subclass supplies getExtraParamInfos, and onTransact unpacks incoming
 * calls into it. asInterface gives a client either the local Stub or a Proxy that packs the call
 * into a Parcel. Stub.onTransact and Proxy.getExtraParamInfos must agree on the descriptor, the
 * transaction code and the reply layout: exception header, presence flag, then the Bundle.
 */
package com.qihoo360.replugin.sdk.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IExtraParams extends IInterface {
    Bundle getExtraParamInfos() throws RemoteException;

    abstract class Stub extends Binder implements IExtraParams {
        /**
         * Interface token written by the proxy and checked by the stub; changing it on one side
         * only makes enforceInterface reject the calls.
         */
        private static final String DESCRIPTOR = "com.qihoo360.replugin.sdk.device.IExtraParams";

        /**
         * Transaction code shared by Stub and Proxy; 1 is Binder's first user transaction code.
         */
        static final int TRANSACTION_getExtraParamInfos = 1;


        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IExtraParams asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local interface means the binder lives in this process, so the object is used
            // directly without parceling; otherwise calls go through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IExtraParams) {
                return (IExtraParams) iin;
            }
            return new IExtraParams.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers Binder's interface-descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getExtraParamInfos: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR before the
                    // method runs.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.getExtraParamInfos();
                    reply.writeNoException();
                    // The 1 or 0 tells the proxy whether a Bundle follows, so a null result
                    // arrives as null.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IExtraParams {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle getExtraParamInfos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getExtraParamInfos, _data, _reply, 0);
                    // Rethrows on the client any exception the stub wrote into the reply header.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels come from a pool and are returned in finally, even when
                    // transact or unparceling throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
