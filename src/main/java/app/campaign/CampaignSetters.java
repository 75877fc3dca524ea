/*
 * Static member injectors that write collaborators straight into fields of a CampaignEventHandler.
 * Each method performs one assignment and returns nothing. The method names do not match the
 * fields they set: for example, setTimer fills externalListenerHelper and setDelegate fills
 * uxFbOnPropertiesHelper. Calling one twice replaces the earlier value, and no null check is made.
 */
package app.campaign;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.sdk.api.network.entities.Campaign;

import java.util.Map;

public final class CampaignSetters {

  public static final void setPresenter(CampaignEventHandler campaignEventHandler, LogEvent2 sdkLogger) {
    campaignEventHandler.logEvent = sdkLogger;
  }

  public static final void setTracker(CampaignEventHandler campaignEventHandler, RequestQueue requestQueue) {
    campaignEventHandler.networkManager = requestQueue;
  }

  public static final void setCallback(CampaignEventHandler campaignEventHandler, Listener campaignFinishListener) {
    campaignEventHandler.campaignFinishListener = campaignFinishListener;
  }

  public static final void setSettings(CampaignEventHandler campaignEventHandler, YoHeSettings settings) {
    campaignEventHandler.sdkSettings = settings;
  }
  /**
   * The map object itself is stored, not a copy, so later changes made through configCampaigns are
   * seen by the handler.
   */
  public static final void setCampaigns(CampaignEventHandler campaignEventHandler, Map<String, Campaign> configCampaigns) {
    campaignEventHandler.loadedCampaigns = configCampaigns;
  }
  public static final void setTimer(CampaignEventHandler campaignEventHandler, ListenerHolder externalListenerHelper) {
    campaignEventHandler.externalListenerHelper = externalListenerHelper;
  }

  public static final void setDelegate(CampaignEventHandler campaignEventHandler, UxFbPropertiesHelper propertiesHelper) {
    campaignEventHandler.uxFbOnPropertiesHelper = propertiesHelper;
  }
}
