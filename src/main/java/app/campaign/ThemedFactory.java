package app.campaign;

import android.app.Activity;

import io.aldemex.pub.sdk.YoHeTheme;

public final class ThemedFactory implements l40.b_2 {
  public final u70.a_2<Activity> activityProvider;

  public final u70.a_2<YoHeTheme> themeProvider;

  public ThemedFactory(u70.a_2<Activity> activityProvider,
      u70.a_2<YoHeTheme> themeProvider) {
    this.activityProvider = activityProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public Object get() {
    // Builds a new ScreenshotDialog2 on every get, reading the activity and theme at that moment;
    // this factory never reuses a dialog.
    return new ScreenshotDialog2(activityProvider.get(), themeProvider.get());
  }

  public static ThemedFactory create(u70.a_2<Activity> activityProvider,
      u70.a_2<YoHeTheme> themeProvider) {
    return new ThemedFactory(activityProvider, themeProvider);
  }
}
