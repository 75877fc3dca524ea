/*
 * Dagger factory that builds a new ItemModel on every get from four providers: an Activity, a
 * PreviewAdapter, a list of ImageData and a YoHeTheme. Nothing is cached here; each call fetches
 * all four dependencies again, in constructor argument order.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class ScreenFactory2 implements Factory {
  public final Provider<Activity> activityProvider;

  /**
   * Supplies the PreviewAdapter, the second constructor argument; the theme comes from
   * themeProvider2.
   */
  public final Provider<PreviewAdapter> themeProvider;

  public final Provider<List<ImageData>> listProvider;

  public final Provider<YoHeTheme> themeProvider2;

  public ScreenFactory2(Provider<Activity> activityProvider,
      Provider<PreviewAdapter> themeProvider, Provider<List<ImageData>> listProvider,
      Provider<YoHeTheme> themeProvider2) {
    this.activityProvider = activityProvider;
    this.themeProvider = themeProvider;
    this.listProvider = listProvider;
    this.themeProvider2 = themeProvider2;
  }

  @Override
  public Object get() {
    return new ItemModel(activityProvider.get(), themeProvider.get(), listProvider.get(), themeProvider2.get());
  }

  public static ScreenFactory2 create(Provider<Activity> activityProvider,
      Provider<PreviewAdapter> themeProvider, Provider<List<ImageData>> listProvider,
      Provider<YoHeTheme> themeProvider2) {
    return new ScreenFactory2(activityProvider, themeProvider, listProvider, themeProvider2);
  }
}
