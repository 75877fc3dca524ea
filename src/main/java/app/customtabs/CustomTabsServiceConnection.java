/*
 * Adapts the platform ServiceConnection to Custom Tabs: once a bind connects, the raw binder is
 * turned into an ICustomTabsService proxy and passed in a new CustomTabsClient to
 * onCustomTabsServiceConnected.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        onCustomTabsServiceConnected(componentName, new CustomTabsClient(ICustomTabsService.Stub.asInterface(iBinder), componentName) {
        });
    }
}
