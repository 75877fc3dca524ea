/*
 * Static members-injection helpers that set a ButtonItem's view, load callback and YoHeTheme
 * fields directly; each call overwrites the previous value.
 */
package app.campaign;

import android.view.View;

import io.aldemex.pub.sdk.YoHeTheme;

public final class ThemeInjector {
  public static void injectView(ButtonItem instance, View view) {
    instance.view = view;
  }

  public static void injectLoadCallback(ButtonItem instance, LoadCallback loadCallback) {
    instance.loadCallback = loadCallback;
  }

  public static void injectTheme(ButtonItem instance, YoHeTheme theme) {
    instance.theme = theme;
  }
}
