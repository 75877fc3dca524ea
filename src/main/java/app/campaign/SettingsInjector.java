package app.campaign;

import io.aldemex.pub.sdk.YoHeSettings;

/**
 * Direct field writes into LogEvent2; a repeated call replaces the previous value.
 */
public final class SettingsInjector {
    public static void injectPresenter(LogEvent2 sdkLogger, LogListenerHolder logListenerHolder) {
        sdkLogger.listenerHelper = logListenerHolder;
    }

    public static void injectSettings(LogEvent2 sdkLogger, YoHeSettings settings) {
        sdkLogger.settings = settings;
    }
}
