/*
 * Binder interface for the install-referrer service named by the descriptor string, with one call
 * that takes a Bundle and returns one. asInterface returns the local object when the binder lives
 * in this process, and otherwise wraps it in a proxy that marshals the call into Parcels.
 */
package installreferrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class InstallReferrerStub extends Binder implements InstallReferrerService {

        /**
         * Cast an IBinder object into an InstallReferrerService interface, generating a proxy if needed.
         */
        public static InstallReferrerService asInterface(IBinder binder) {

            if (binder == null) {
                return null;
            }

            // The descriptor must match the one the service registered, or a local lookup finds
            // nothing and a remote call fails the token check.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (iInterface != null && iInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) iInterface;
            }
            // A new proxy is built on each call, and it holds the binder and nothing else.
            return new InstallReferrerProxy(binder);
        }

        /**
         * Proxy class of InstallReferrerService.
         */
        private static class InstallReferrerProxy implements InstallReferrerService {

            private IBinder remote;

            InstallReferrerProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle params) throws RemoteException {

                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    // The write order must match what the service reads: token, then a presence
                    // flag of 1 or 0, then the Bundle only when present, sent as transaction code
                    // 1.
                    parcelData.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    if (params != null) {
                        parcelData.writeInt(1);
                        params.writeToParcel(parcelData, 0);
                    } else {
                        parcelData.writeInt(0);
                    }
                    remote.transact(1, parcelData, parcelReply, 0);
                    // Rethrows any exception the service wrote into the reply before the payload
                    // is read, and the reply then holds a presence flag with a Bundle only when
                    // that flag is non-zero.
                    parcelReply.readException();
                    return parcelReply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcelReply) : null;
                } finally {
                    // Both parcels are returned to the pool in finally, whether the transaction
                    // succeeds or throws.
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }
        }
    }
}
