package app.campaign;

/**
 * Builds a new SessionManager per get from the current dialog and form providers.
 */
public final class SessionFactory implements l40.b_2 {
    public final u70.a_2<ScreenshotDialog2> configProvider;
    public final u70.a_2<BaseForm> userProvider;

    public SessionFactory(u70.a_2<ScreenshotDialog2> configProvider,
            u70.a_2<BaseForm> userProvider) {
        this.configProvider = configProvider;
        this.userProvider = userProvider;
    }

    public static SessionFactory create(u70.a_2<ScreenshotDialog2> configProvider,
            u70.a_2<BaseForm> userProvider) {
        return new SessionFactory(configProvider, userProvider);
    }

    @Override
    public final Object get() {
        ScreenshotDialog2 screenshotDialog = this.configProvider.get();
        BaseForm form = this.userProvider.get();
        // Argument order matters: the dialog comes first, then the form.
        return new SessionManager(screenshotDialog, form);
    }
}
