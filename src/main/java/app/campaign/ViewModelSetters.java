/*
 * Static injectors that assign eight collaborators into fields of a YoHeImpl, one assignment per
 * method and with no null checks. Method names differ from the fields they fill: setContext stores
 * the ApiConfig as urlBuilder, setTimer stores the ListenerHolder as uxFbOnEventsListenerHelper,
 * and setProvider stores the LogListenerHolder.
 */
package app.campaign;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.sdk.api.network.entities.Campaign;

import java.util.Map;

public final class ViewModelSetters {

  public static void setContext(YoHeImpl sdkImpl, ApiConfig apiConfig) {
    sdkImpl.urlBuilder = apiConfig;
  }

  public static void setTracker(YoHeImpl sdkImpl, RequestQueue requestQueue) {
    sdkImpl.networkManager = requestQueue;
  }

  public static void setSettings(YoHeImpl sdkImpl, YoHeSettings settings) {
    sdkImpl.sdkSettings = settings;
  }

  /**
   * The map object itself is stored, not a copy, so later changes to it are visible through the
   * YoHeImpl.
   */
  public static void setCampaigns(YoHeImpl sdkImpl, Map<String, Campaign> configCampaigns) {
    sdkImpl.loadedCampaigns = configCampaigns;
  }

  public static void setTimer(YoHeImpl sdkImpl, ListenerHolder externalListenerHelper) {
    sdkImpl.uxFbOnEventsListenerHelper = externalListenerHelper;
  }

  public static void setProvider(YoHeImpl sdkImpl, LogListenerHolder logListenerHelper) {
    sdkImpl.uxFbOnLogListenerHelper = logListenerHelper;
  }

  public static void setPresenter(YoHeImpl sdkImpl, LogEvent2 sdkLogger) {
    sdkImpl.logEvent = sdkLogger;
  }

  public static void setDelegate(YoHeImpl sdkImpl, UxFbPropertiesHelper propertiesHelper) {
    sdkImpl.uxFbOnPropertiesHelper = propertiesHelper;
  }
}
