/*
 * Static setters that fill the fields of a ScreenshotField one at a time, each writing a single
 * supplied dependency straight into a field with no checks. Each call overwrites whatever the
 * field held before, so a repeated call replaces the earlier value. Nothing here uses the
 * ScreenshotField afterwards, so the caller must make every call the field needs before that
 * object is used.
 */
package app.campaign;

import android.app.Activity;

public final class ActivityInjector {
    /**
     * Fills attachButtonWrapper. injectDelegate below takes the same ScreenshotButton type but
     * fills takeButtonWrapper, so swapping the two calls compiles and silently swaps the buttons.
     */
    public static void injectAdapter(ScreenshotField screenshotField, ScreenshotButton screenshotButton) {
        screenshotField.attachButtonWrapper = screenshotButton;
    }

    public static void injectDecorator(ScreenshotField screenshotField, ScreenshotListAdapter screenshotListAdapter) {
        screenshotField.screenshotListViewFlatAdapter = screenshotListAdapter;
    }

    public static void injectActivity(ScreenshotField screenshotField, Activity activity) {
        screenshotField.activity = activity;
    }

    public static void injectController(ScreenshotField screenshotField, ActivityThemeFactory activityThemeFactory) {
        screenshotField.messageScreenshotDialog = activityThemeFactory;
    }

    public static void injectDelegate(ScreenshotField screenshotField, ScreenshotButton screenshotButton) {
        screenshotField.takeButtonWrapper = screenshotButton;
    }

    public static void injectModel(ScreenshotField screenshotField, ItemModel itemModel) {
        screenshotField.previewScreenshotDialog = itemModel;
    }

    public static void injectRouter(ScreenshotField screenshotField, ScreenshotAttachDialog screenshotAttachDialog) {
        screenshotField.attachScreenshotDialog = screenshotAttachDialog;
    }

    public static void injectSession(ScreenshotField screenshotField, SessionManager sessionManager) {
        screenshotField.takeScreenshotDialogWrapper = sessionManager;
    }
}
