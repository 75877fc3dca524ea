package app.campaign;

import android.content.Context;

import io.aldemex.pub.sdk.YoHeSettings;

public final class ContextFactory implements l40.b_2 {

  public final u70.a_2<Context> contextProvider;

  public final u70.a_2<YoHeSettings> settingsProvider;

  /**
   * The providers arrive untyped. The first must yield a Context and the second a YoHeSettings, or
   * get() throws ClassCastException.
   */
  public ContextFactory(u70.a_2 contextProvider,
      l40.b_2 settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    YoHeSettings settings = settingsProvider.get();
    return new ApiConfig(context, settings);
  }

  public static ContextFactory create(u70.a_2 contextProvider,
      l40.b_2 settingsProvider) {
    return new ContextFactory(contextProvider, settingsProvider);
  }
}
