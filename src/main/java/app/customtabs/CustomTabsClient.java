/*
 * Connects to a Custom Tabs browser service through Android service binding. bindCustomTabsService
 * starts the bind, CustomTabsServiceConnection wraps the returned binder in a client, and the
 * client then opens sessions or warms the service up through remote calls. Remote failures become
 * false or null returns rather than exceptions, so callers must check the results.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

public class CustomTabsClient {
    public final ICustomTabsService service;
    public final ComponentName componentName;

    public CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public static boolean bindCustomTabsService(Context context, String str, CustomTabsServiceConnection customTabsServiceConnection) {
        // A null or empty package leaves the intent without a target package; a non-empty one
        // restricts the bind to that package's service.
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        // BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY stops
        // this binding from raising the service's priority. True only means the bind was started,
        // not that it has connected.
        return context.bindService(intent, customTabsServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    // Binds only long enough to warm up the service, then unbinds again.
    public static boolean bindAndUnbindService(Context context, String packageName) {
        if (packageName == null) return false;
        final Context applicationContext = context.getApplicationContext();
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
                // Warms up with 0L, then unbinds through the same application context that bound,
                // so the connection lasts only until its first connect.
                client.warmup(0L);
                applicationContext.unbindService(this);
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };

        try {
            return bindCustomTabsService(applicationContext, packageName, connection);
        } catch (SecurityException unused) {
            return false;
        }
    }

    public CustomTabsSession newSession(androidx.browser.customtabs.CustomTabsCallback keys) {
        ICustomTabsCallback.Stub callback = new ICustomTabsCallback.Stub() {
            public Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void extraCallback(String str, Bundle bundle) throws RemoteException {
            }

            @Override
            public void onNavigationEvent(int i, Bundle bundle) {
            }

            @Override
            public void onPostMessage(String str, Bundle bundle) throws RemoteException {
            }

            @Override
            public void onMessageChannelReady(Bundle bundle) throws RemoteException {
            }

            @Override
            public void onRelationshipValidationResult(int i, Uri uri, boolean z, Bundle bundle) throws RemoteException {
            }
        };


        try {
            // A refused session and a failed remote call both return null, so null simply means no
            // session was opened.
            if (!service.newSession(callback)) return null;
        } catch (RemoteException unused) {
            return null;
        }
        return new CustomTabsSession(service, callback, componentName);
    }

    public boolean warmup(long j) {
        try {
            return service.warmup(j);
        } catch (RemoteException unused) {
            return false;
        }
    }
}
