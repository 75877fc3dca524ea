/*
 * Dagger factory that builds a new ScreenshotDialog2 on every get from the Activity and YoHeTheme
 * its providers supply. No instance is cached here, so each call yields a separate dialog object.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;

import io.aldemex.pub.sdk.YoHeTheme;

public final class ThemedFactory implements Factory {
  public final Provider<Activity> activityProvider;

  public final Provider<YoHeTheme> themeProvider;

  public ThemedFactory(Provider<Activity> activityProvider,
      Provider<YoHeTheme> themeProvider) {
    this.activityProvider = activityProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public Object get() {
    return new ScreenshotDialog2(activityProvider.get(), themeProvider.get());
  }

  public static ThemedFactory create(Provider<Activity> activityProvider,
      Provider<YoHeTheme> themeProvider) {
    return new ThemedFactory(activityProvider, themeProvider);
  }
}
