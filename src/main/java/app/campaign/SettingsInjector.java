package app.campaign;

import io.aldemex.pub.sdk.YoHeSettings;

/**
 * Direct field writes into SdkLogger; a repeated call replaces the previous value.
 */
public final class SettingsInjector {
    public static void injectPresenter(SdkLogger sdkLogger, LogListenerHolder logListenerHolder) {
        sdkLogger.listenerHelper = logListenerHolder;
    }

    public static void injectSettings(SdkLogger sdkLogger, YoHeSettings settings) {
        sdkLogger.settings = settings;
    }
}
