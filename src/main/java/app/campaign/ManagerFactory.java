package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeSettings;

public final class ManagerFactory implements Factory {

  public final Provider<YoHeSettings> settingsProvider;

  public final Provider<LogListenerHolder> managerProvider;

  public ManagerFactory(Provider<YoHeSettings> settingsProvider,
      Provider<LogListenerHolder> managerProvider) {
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Builds a new LogEvent2 on every call. Settings are set before the listener helper, and both
   * providers are read on each call.
   */
  @Override
  public final Object get() {
    LogEvent2 logger = new LogEvent2();
    SettingsInjector.injectSettings(logger, settingsProvider.get());
    SettingsInjector.injectPresenter(logger, managerProvider.get());
    return logger;
  }

  public static ManagerFactory create(Provider<YoHeSettings> settingsProvider,
      Provider<LogListenerHolder> managerProvider) {
    return new ManagerFactory(settingsProvider, managerProvider);
  }
}
