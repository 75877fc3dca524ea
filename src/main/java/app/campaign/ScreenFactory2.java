package app.campaign;

import android.app.Activity;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class ScreenFactory2 implements l40.b_2 {
  public final u70.a_2<Activity> activityProvider;

  /**
   * This provider supplies a PreviewAdapter; the theme comes from themeProvider2.
   */
  public final u70.a_2<PreviewAdapter> themeProvider;

  public final u70.a_2<List<ImageData>> listProvider;

  public final u70.a_2<YoHeTheme> themeProvider2;

  public ScreenFactory2(u70.a_2<Activity> activityProvider,
      u70.a_2<PreviewAdapter> themeProvider, u70.a_2<List<ImageData>> listProvider,
      u70.a_2<YoHeTheme> themeProvider2) {
    this.activityProvider = activityProvider;
    this.themeProvider = themeProvider;
    this.listProvider = listProvider;
    this.themeProvider2 = themeProvider2;
  }

  @Override
  public Object get() {
    // Arguments follow ItemModel's constructor order: activity, preview adapter, image list,
    // theme. Each get reads all four providers and creates a new ItemModel.
    return new ItemModel(activityProvider.get(), themeProvider.get(), listProvider.get(), themeProvider2.get());
  }

  public static ScreenFactory2 create(u70.a_2<Activity> activityProvider,
      u70.a_2<PreviewAdapter> themeProvider, u70.a_2<List<ImageData>> listProvider,
      u70.a_2<YoHeTheme> themeProvider2) {
    return new ScreenFactory2(activityProvider, themeProvider, listProvider, themeProvider2);
  }
}
