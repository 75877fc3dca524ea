/*
 * Dagger factory that builds a ScreenshotDialog from an Activity and a theme, both pulled from
 * providers.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.aldemex.pub.sdk.YoHeTheme;

public final class ActivityThemeFactory implements Factory {

    public final Provider<Activity> activityProvider;

    public final Provider<YoHeTheme> themeProvider;

    public ActivityThemeFactory(
            final Provider<Activity> activityProvider,
            final Provider<YoHeTheme> themeProvider
    ) {
        this.activityProvider = activityProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    @NonNull
    public ScreenshotDialog get() {
        // A new dialog is created on every get() call; the activity is fetched before the theme,
        // and neither is null-checked here.
        return new ScreenshotDialog(activityProvider.get(),
                themeProvider.get()
        );
    }

    public static ActivityThemeFactory create(
            final Provider<Activity> activityProvider,
            final Provider<YoHeTheme> themeProvider
    ) {
        return new ActivityThemeFactory(activityProvider,themeProvider);
    }
}
