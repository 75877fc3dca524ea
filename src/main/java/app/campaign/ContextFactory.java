/*
 * Dagger factory that creates a new ApiConfig from a Context and YoHeSettings each time get()
 * runs.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import io.aldemex.pub.sdk.YoHeSettings;

public final class ContextFactory implements Factory {

  public final Provider<Context> contextProvider;

  public final Provider<YoHeSettings> settingsProvider;

  /**
   * The raw Provider and Factory arguments are assigned to typed fields. Each must therefore yield
   * a Context and a YoHeSettings respectively; a wrong type shows up as a ClassCastException
   * inside get().
   */
  public ContextFactory(Provider contextProvider,
      Factory settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    YoHeSettings settings = settingsProvider.get();
    return new ApiConfig(context, settings);
  }

  public static ContextFactory create(Provider contextProvider,
      Factory settingsProvider) {
    return new ContextFactory(contextProvider, settingsProvider);
  }
}
