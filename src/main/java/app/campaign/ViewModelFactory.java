package app.campaign;

import android.app.Activity;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class ViewModelFactory implements l40.b_2 {
  public final u70.a_2<Activity> activityProvider;

  public final u70.a_2<List<ImageData>> listProvider;

  public final u70.a_2<YoHeTheme> themeProvider;

  /**
   * Supplies an ImagePickerAdapter, which is passed as the dialog's last argument.
   */
  public final u70.a_2<ImagePickerAdapter> presenterProvider;

  public ViewModelFactory(u70.a_2<Activity> activityProvider,
      u70.a_2<List<ImageData>> listProvider, u70.a_2<YoHeTheme> themeProvider,
      u70.a_2<ImagePickerAdapter> presenterProvider) {
    this.activityProvider = activityProvider;
    this.listProvider = listProvider;
    this.themeProvider = themeProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    // Arguments follow ScreenshotAttachDialog's constructor order: activity, image list, theme,
    // adapter. Each get reads all four providers and creates a new dialog.
    return new ScreenshotAttachDialog(activityProvider.get(), listProvider.get(), themeProvider.get(), presenterProvider.get());
  }

  public static ViewModelFactory create(u70.a_2<Activity> activityProvider,
      u70.a_2<List<ImageData>> listProvider, u70.a_2<YoHeTheme> themeProvider,
      u70.a_2<ImagePickerAdapter> presenterProvider) {
    return new ViewModelFactory(activityProvider, listProvider, themeProvider, presenterProvider);
  }
}
