/*
 * Builds a new CampaignEventHandler on each get call and fills it through CampaignSetters from
 * seven providers kept in public fields. get asks every provider for a value on each call, so
 * whether the handler's members are shared or new depends on those providers. create is a static
 * shortcut to the constructor that takes raw Provider types.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.sdk.api.network.entities.Campaign;

import java.util.Map;

/**
 * Builds the SDK's campaign event handler and fills its members from the app-scoped providers.
 */
public final class CampaignListenerFactory implements Factory {
  public final Provider<LogEvent2> loggerProvider;

  public final Provider<RequestQueue> queueProvider;

  public final Provider<Map<String, Campaign>> campaignsProvider;

  public final Provider<ListenerHolder> listenerProvider;

  public final Provider<Listener> finishProvider;

  public final Provider<UxFbPropertiesHelper> propertiesProvider;

  public final Provider<YoHeSettings> settingsProvider;

  public CampaignListenerFactory(Provider<LogEvent2> loggerProvider, Provider<RequestQueue> queueProvider,
      Provider<Map<String, Campaign>> campaignsProvider, Provider<ListenerHolder> listenerProvider,
      Provider<Listener> finishProvider, Provider<UxFbPropertiesHelper> propertiesProvider,
      Provider<YoHeSettings> settingsProvider) {
    this.loggerProvider = loggerProvider;
    this.queueProvider = queueProvider;
    this.campaignsProvider = campaignsProvider;
    this.listenerProvider = listenerProvider;
    this.finishProvider = finishProvider;
    this.propertiesProvider = propertiesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // The handler is incomplete until all seven setters have run; it is returned only after that.
    CampaignEventHandler handler = new CampaignEventHandler();
    // The setter names differ from the provider names, for example logger goes to setPresenter and
    // properties to setDelegate, so keep each pairing when editing.
    CampaignSetters.setPresenter(handler, loggerProvider.get());
    CampaignSetters.setTracker(handler, queueProvider.get());
    CampaignSetters.setCampaigns(handler, campaignsProvider.get());
    CampaignSetters.setTimer(handler, listenerProvider.get());
    CampaignSetters.setCallback(handler, finishProvider.get());
    CampaignSetters.setDelegate(handler, propertiesProvider.get());
    CampaignSetters.setSettings(handler, settingsProvider.get());
    return handler;
  }

  /**
   * Raw Provider arguments pass into the typed constructor unchecked; a provider of the wrong type
   * fails only when get casts its value.
   */
  public static CampaignListenerFactory create(Provider loggerProvider, Provider queueProvider,
      Provider campaignsProvider, Provider listenerProvider, Provider finishProvider,
      Provider propertiesProvider, Provider settingsProvider) {
    return new CampaignListenerFactory(loggerProvider, queueProvider, campaignsProvider,
        listenerProvider, finishProvider, propertiesProvider, settingsProvider);
  }
}
