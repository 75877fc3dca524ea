package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeSettings;

public final class ManagerFactory implements Factory {

  public final Provider<YoHeSettings> settingsProvider;

  public final Provider<LogListenerHelper> managerProvider;

  public ManagerFactory(Provider<YoHeSettings> settingsProvider,
      Provider<LogListenerHelper> managerProvider) {
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Builds a new SdkLogger on every call. Settings are set before the listener helper, and both
   * providers are read on each call.
   */
  @Override
  public final Object get() {
    SdkLogger logger = new SdkLogger();
    SdkLoggerSetters.setSettings(logger, settingsProvider.get());
    SdkLoggerSetters.setListenerHelper(logger, managerProvider.get());
    return logger;
  }

  public static ManagerFactory create(Provider<YoHeSettings> settingsProvider,
      Provider<LogListenerHelper> managerProvider) {
    return new ManagerFactory(settingsProvider, managerProvider);
  }
}
