package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class ContentFactory implements l40.b_2 {

  public final u70.a_2<List<ImageData>> listProvider;

  public final u70.a_2<YoHeTheme> themeProvider;

  public final u70.a_2<ScreenshotFieldBinding> actionProvider;

  public final u70.a_2<BottomBinding> footerProvider;

  public ContentFactory(u70.a_2<List<ImageData>> listProvider, u70.a_2<YoHeTheme> themeProvider,
      u70.a_2<ScreenshotFieldBinding> actionProvider, u70.a_2<BottomBinding> footerProvider) {
    this.listProvider = listProvider;
    this.themeProvider = themeProvider;
    this.actionProvider = actionProvider;
    this.footerProvider = footerProvider;
  }

  @Override
  public final Object get() {
    // Returns a new ScreenshotListAdapter per call. Each provider is read once, in argument order:
    // list, theme, action binding, footer binding.
    return new ScreenshotListAdapter(listProvider.get(), themeProvider.get(), actionProvider.get(), footerProvider.get());
  }

  public static ContentFactory create(u70.a_2<List<ImageData>> listProvider,
      u70.a_2<YoHeTheme> themeProvider, u70.a_2<ScreenshotFieldBinding> actionProvider,
      u70.a_2<BottomBinding> footerProvider) {
    return new ContentFactory(listProvider, themeProvider, actionProvider, footerProvider);
  }
}
