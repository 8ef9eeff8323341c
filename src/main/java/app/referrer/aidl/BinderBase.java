package app.referrer.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder that also serves as its own IInterface.
 */
public class BinderBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        // Returns this object itself, so a caller in the same process gets the Binder rather than
        // a proxy.
        return this;
    }
}
