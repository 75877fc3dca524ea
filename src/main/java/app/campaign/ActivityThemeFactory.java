package app.campaign;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.aldemex.pub.sdk.YoHeTheme;

/**
 * Creates a new ScreenshotDialog on each get; nothing is cached here.
 */
public final class ActivityThemeFactory implements l40.b_2 {

    public final u70.a_2<Activity> activityProvider;

    public final u70.a_2<YoHeTheme> themeProvider;

    public ActivityThemeFactory(
            final u70.a_2<Activity> activityProvider,
            final u70.a_2<YoHeTheme> themeProvider
    ) {
        this.activityProvider = activityProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    @NonNull
    public ScreenshotDialog get() {
        // The activity provider is queried before the theme provider.
        return new ScreenshotDialog(activityProvider.get(),
                themeProvider.get()
        );
    }

    public static ActivityThemeFactory create(
            final u70.a_2<Activity> activityProvider,
            final u70.a_2<YoHeTheme> themeProvider
    ) {
        return new ActivityThemeFactory(activityProvider,themeProvider);
    }
}
