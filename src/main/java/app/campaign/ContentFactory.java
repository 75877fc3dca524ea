/*
 * Dagger factory that builds a new ScreenshotListAdapter on each get() from four providers: the
 * image list, the theme, a DetailLayoutBinding and an ItemListener.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class ContentFactory implements Factory {

  public final Provider<List<ImageData>> listProvider;

  public final Provider<YoHeTheme> themeProvider;

  public final Provider<DetailLayoutBinding> actionProvider;

  public final Provider<ItemListener> footerProvider;

  public ContentFactory(Provider<List<ImageData>> listProvider, Provider<YoHeTheme> themeProvider,
      Provider<DetailLayoutBinding> actionProvider, Provider<ItemListener> footerProvider) {
    this.listProvider = listProvider;
    this.themeProvider = themeProvider;
    this.actionProvider = actionProvider;
    this.footerProvider = footerProvider;
  }

  @Override
  public final Object get() {
    // Each provider is read once per call, in the order list, theme, action, footer, which matches
    // the adapter constructor's parameter order. Adapters built by separate calls share nothing
    // unless a provider itself returns a shared object.
    return new ScreenshotListAdapter(listProvider.get(), themeProvider.get(), actionProvider.get(), footerProvider.get());
  }

  public static ContentFactory create(Provider<List<ImageData>> listProvider,
      Provider<YoHeTheme> themeProvider, Provider<DetailLayoutBinding> actionProvider,
      Provider<ItemListener> footerProvider) {
    return new ContentFactory(listProvider, themeProvider, actionProvider, footerProvider);
  }
}
