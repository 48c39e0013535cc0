/*
 * Drives the install-referrer stub and proxy against a hand-written Binder that plays the remote
 * store: a call through the proxy is written into a Parcel, handled in onTransact, and read back
 * as a Bundle or null. A second test checks that a binder already carrying the local interface
 * comes back unwrapped, and that a null binder gives null.
 */
package installreferrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** The store's side of the call, reached only through transact. */
    private static class RemoteStore extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException if the proxy wrote a different interface token, so this
            // descriptor must match the service's.
            data.enforceInterface(DESCRIPTOR);
            // A leading int of 0 marks a null Bundle; any other value means a Bundle follows.
            Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            reply.writeNoException();
            // Any code other than 1, or a null request, gets a reply without a Bundle, which the
            // first test expects to come back as null.
            if (code != 1 || request == null) {
                reply.writeInt(0);
                return true;
            }
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=" + request.getString("package_name"));
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    @Test
    public void remoteBinderIsCalledThroughTheMarshallingProxy() throws Exception {
        IBinder binder = new RemoteStore();
        InstallReferrerService service = InstallReferrerService.InstallReferrerStub.asInterface(binder);
        // A plain Binder has no local interface attached, so asInterface must wrap it in a proxy
        // that still exposes the same binder.
        assertNotSame(binder, service);
        assertSame(binder, service.asBinder());

        Bundle request = new Bundle();
        request.putString("package_name", "com.bratadex");
        assertEquals("utm_source=com.bratadex", service.getInstallReferrer(request).getString("install_referrer"));
        assertNull(service.getInstallReferrer(null));
    }

    @Test
    public void localStubIsReturnedAsItIs() {
        InstallReferrerService.InstallReferrerStub local = new InstallReferrerService.InstallReferrerStub() {
            {
                // Registering this object under the descriptor lets queryLocalInterface find it,
                // so asInterface hands it back as it is.
                attachInterface(this, DESCRIPTOR);
            }

            @Override
            public Bundle getInstallReferrer(Bundle bundle) {
                return bundle;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        assertSame(local, InstallReferrerService.InstallReferrerStub.asInterface(local));
        assertNull(InstallReferrerService.InstallReferrerStub.asInterface(null));
    }
}
