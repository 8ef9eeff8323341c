/*
 * Drives InstallReferrerService.Stub.Proxy against an in-process Binder whose onTransact plays the
 * service side. The field reply picks the answer: 0 sends a bundle, 1 a remote exception, and 2 a
 * reply without a bundle.
 */
package app.referrer.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {
    private int reply;

    @Test
    public void proxyRoundTripsTheBundleAndRethrowsRemoteFailures() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel out, int flags) {
                // Only code 1 is handled; the proxy must write the interface token, then a 1 flag
                // meaning a non-null bundle follows, then the bundle.
                if (code != 1) return false;
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                assertEquals(1, data.readInt());
                Bundle in = Bundle.CREATOR.createFromParcel(data);
                if (reply == 1) {
                    out.writeException(new IllegalStateException("down"));
                    return true;
                }
                // After writeNoException, the int flag tells the proxy whether a bundle follows;
                // with reply 2 it is 0 and the proxy must return null.
                out.writeNoException();
                out.writeInt(reply == 0 ? 1 : 0);
                if (reply == 0) {
                    Bundle b = new Bundle();
                    b.putString("install_referrer", in.getString("package_name") + "/utm");
                    b.writeToParcel(out, 0);
                }
                return true;
            }
        };
        InstallReferrerService proxy = new InstallReferrerService.Stub.Proxy(service);
        Bundle request = new Bundle();
        request.putString("package_name", "com.wellevan.pop.star");

        assertEquals("com.wellevan.pop.star/utm", proxy.getInstallReferrer(request).getString("install_referrer"));
        reply = 1;
        // writeException makes the proxy's side rethrow the same exception type with the same
        // message.
        try {
            proxy.getInstallReferrer(request);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("down", e.getMessage());
        }
        reply = 2;
        assertNull(proxy.getInstallReferrer(request));
    }
}
