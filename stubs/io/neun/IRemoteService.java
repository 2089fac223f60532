/* Stand-in for the AIDL interface ServiceClient wraps (its .aidl is not in the project): Stub.asInterface gives the local service or a proxy that sends onCommand over the binder. */
package io.neun;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    void onCommand(String packageName, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        public static final String DESCRIPTOR = "io.neun.IRemoteService";
        public static final int TRANSACTION_onCommand = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteService) {
                return (IRemoteService) local;
            }
            return new IRemoteService() {
                @Override
                public void onCommand(String packageName, Bundle bundle) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(packageName);
                        data.writeBundle(bundle);
                        binder.transact(TRANSACTION_onCommand, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onCommand) {
                data.enforceInterface(DESCRIPTOR);
                onCommand(data.readString(), data.readBundle(getClass().getClassLoader()));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
