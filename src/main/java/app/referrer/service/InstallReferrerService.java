package app.referrer.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.referrer.aidl.BinderHolder;
import app.referrer.aidl.TransactionCodes;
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
                Parcel obtain = Parcel.obtain();
                // The token is written before any argument and must match the descriptor the
                // receiving stub expects.
                obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int code = TransactionCodes.DEFAULT_CODE;
                // marks the bundle as present
                obtain.writeInt(1);
                // This follows the presence flag 1, so bundle must not be null here.
                bundle.writeToParcel(obtain, NO_FLAGS);
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Code 1 and the order of the data written above must match what the receiving
                    // side reads.
                    binder.transact(1, obtain, obtain2, NO_FLAGS);
                    // If the remote side reported an exception, it is rethrown here before any
                    // reply data is read.
                    obtain2.readException();
                } catch (RuntimeException e) {
                    obtain2.recycle();
                    throw e;
                } finally {
                    obtain.recycle();
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // The reply starts with a presence flag, and 0 means the result is null.
                if (obtain2.readInt() == 0) {
                    creator = null;
                }
                Bundle bundle2 = creator == null ? null : (Bundle) creator.createFromParcel(obtain2);
                // The reply parcel is recycled only after the Bundle has been read out of it.
                obtain2.recycle();
                return bundle2;
            }
        }
    }
}
