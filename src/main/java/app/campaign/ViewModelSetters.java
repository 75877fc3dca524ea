package app.campaign;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.sdk.api.network.entities.Campaign;

import java.util.Map;

/**
 * Injectors for SdkImpl, one field each. Method names differ from the fields they set: setContext
 * sets urlBuilder, setTimer sets eventsListenerHelper, setProvider sets logListenerHelper,
 * setPresenter sets logEvent, and setTracker sets networkManager.
 */
public final class ViewModelSetters {

  public static void setContext(SdkImpl sdkImpl, ApiConfig apiConfig) {
    sdkImpl.urlBuilder = apiConfig;
  }

  public static void setTracker(SdkImpl sdkImpl, RequestQueue requestQueue) {
    sdkImpl.networkManager = requestQueue;
  }

  public static void setSettings(SdkImpl sdkImpl, YoHeSettings settings) {
    sdkImpl.sdkSettings = settings;
  }

  public static void setCampaigns(SdkImpl sdkImpl, Map<String, Campaign> configCampaigns) {
    sdkImpl.loadedCampaigns = configCampaigns;
  }

  public static void setTimer(SdkImpl sdkImpl, ExternalListenerHelper externalListenerHelper) {
    sdkImpl.eventsListenerHelper = externalListenerHelper;
  }

  public static void setProvider(SdkImpl sdkImpl, LogListenerHolder logListenerHelper) {
    sdkImpl.logListenerHelper = logListenerHelper;
  }

  public static void setPresenter(SdkImpl sdkImpl, LogEvent2 sdkLogger) {
    sdkImpl.logEvent = sdkLogger;
  }

  public static void setDelegate(SdkImpl sdkImpl, PropertiesHelper propertiesHelper) {
    sdkImpl.propertiesHelper = propertiesHelper;
  }
}
