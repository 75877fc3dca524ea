package app.campaign;

import io.aldemex.pub.sdk.YoHeSettings;

public final class ManagerFactory implements l40.b_2 {

  public final u70.a_2<YoHeSettings> settingsProvider;

  public final u70.a_2<LogListenerHelper> managerProvider;

  public ManagerFactory(u70.a_2<YoHeSettings> settingsProvider,
      u70.a_2<LogListenerHelper> managerProvider) {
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

  public static ManagerFactory create(u70.a_2<YoHeSettings> settingsProvider,
      u70.a_2<LogListenerHelper> managerProvider) {
    return new ManagerFactory(settingsProvider, managerProvider);
  }
}
