/*
 * Builds a new SessionManager on each get() from a ScreenshotDialog2 and a BaseForm, each taken
 * from its own provider in that order. Nothing is reused between calls.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory {
    public final Provider<ScreenshotDialog2> configProvider;
    public final Provider<BaseForm> userProvider;

    public SessionFactory(Provider<ScreenshotDialog2> configProvider,
            Provider<BaseForm> userProvider) {
        this.configProvider = configProvider;
        this.userProvider = userProvider;
    }

    public static SessionFactory create(Provider<ScreenshotDialog2> configProvider,
            Provider<BaseForm> userProvider) {
        return new SessionFactory(configProvider, userProvider);
    }

    @Override
    public final Object get() {
        ScreenshotDialog2 screenshotDialog = this.configProvider.get();
        BaseForm form = this.userProvider.get();
        // The argument order follows the SessionManager constructor: the dialog first, then the
        // form.
        return new SessionManager(screenshotDialog, form);
    }
}
