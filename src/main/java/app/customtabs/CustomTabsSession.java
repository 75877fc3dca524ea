/*
 * Holds one browser session's service proxy, callback and component name, and forwards
 * may-launch-URL hints to the service.
 */
package app.customtabs;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import java.util.List;

public final class CustomTabsSession {
    public final ICustomTabsCallback callback;
    public final Object lock = new Object();
    public final ComponentName componentName;
    public final ICustomTabsService service;

    public CustomTabsSession(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    public IBinder getBinder() {
        return callback.asBinder();
    }

    public ComponentName getComponentName() {
        return this.componentName;
    }

    public boolean mayLaunchUrl(Uri uri, Bundle bundle, List<Bundle> list) {
        try {
            // The hint is sent under this session's callback; a failed remote call returns false
            // rather than throwing to the caller.
            return service.mayLaunchUrl(callback, uri, bundle, list);
        } catch (RemoteException unused) {
            return false;
        }
    }
}
