/*
 * Dagger factory that builds a new ScreenshotAttachDialog on every get from four providers: an
 * Activity, a list of ImageData, a YoHeTheme and an ImagePickerAdapter. All four are fetched again
 * on each call, left to right in constructor order. Nothing is cached, so scoping depends on the
 * providers passed to create.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class ViewModelFactory implements Factory {
  public final Provider<Activity> activityProvider;

  public final Provider<List<ImageData>> listProvider;

  public final Provider<YoHeTheme> themeProvider;

  /**
   * Supplies the fourth constructor argument, the ImagePickerAdapter.
   */
  public final Provider<ImagePickerAdapter> presenterProvider;

  public ViewModelFactory(Provider<Activity> activityProvider,
      Provider<List<ImageData>> listProvider, Provider<YoHeTheme> themeProvider,
      Provider<ImagePickerAdapter> presenterProvider) {
    this.activityProvider = activityProvider;
    this.listProvider = listProvider;
    this.themeProvider = themeProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return new ScreenshotAttachDialog(activityProvider.get(), listProvider.get(), themeProvider.get(), presenterProvider.get());
  }

  public static ViewModelFactory create(Provider<Activity> activityProvider,
      Provider<List<ImageData>> listProvider, Provider<YoHeTheme> themeProvider,
      Provider<ImagePickerAdapter> presenterProvider) {
    return new ViewModelFactory(activityProvider, listProvider, themeProvider, presenterProvider);
  }
}
