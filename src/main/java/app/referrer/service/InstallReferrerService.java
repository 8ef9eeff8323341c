/*
 * Declares a one-method binder interface that fetches an install referrer Bundle, plus a client
 * Proxy that makes the call through a remote IBinder. The proxy writes the interface token and the
 * argument bundle into a Parcel and sends transaction code 1. It then rethrows any exception the
 * remote side reported and reads back an optional Bundle from the reply.
 */
package app.referrer.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.referrer.aidl.BinderHolder;
import app.referrer.aidl.BinderBase;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends BinderBase implements InstallReferrerService {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        public static class Proxy extends BinderHolder implements InstallReferrerService {
            public Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                // marks the bundle as present
                data.writeInt(1);
                bundle.writeToParcel(data, NO_FLAGS);
                Parcel reply = Parcel.obtain();
                try {
                    binder.transact(1, data, reply, NO_FLAGS);
                    // readException rethrows an exception the remote side wrote into the reply, so
                    // the result is read only after a successful call.
                    reply.readException();
                } catch (RuntimeException e) {
                    // On a runtime failure the reply is recycled before the rethrow, while data is
                    // recycled in finally on every path.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // A leading 0 in the reply means the service sent no bundle, so null is returned
                // and nothing more is read.
                if (reply.readInt() == 0) {
                    creator = null;
                }
                Bundle result = creator == null ? null : creator.createFromParcel(reply);
                reply.recycle();
                return result;
            }
        }
    }
}
