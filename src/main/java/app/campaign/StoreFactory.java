/*
 * Builds a new CampaignApiClient on each get() and fills it through ContextInjector instead of
 * through a constructor. It first injects the ApiConfig, then asks the LogEvent2 provider for a
 * value, then injects the Context, and finally returns the client.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class StoreFactory implements Factory {
    public final Provider<ApiConfig> storeProvider;
    public final Provider<LogEvent2> presenterProvider;
    public final Provider<Context> contextProvider;

    public StoreFactory(Provider<ApiConfig> storeProvider,
                        Provider<LogEvent2> presenterProvider,
                        Provider<Context> contextProvider
    ) {
        this.storeProvider = storeProvider;
        this.presenterProvider = presenterProvider;
        this.contextProvider = contextProvider;
    }

    public static StoreFactory create(Provider<ApiConfig> storeProvider,
                                      Provider<LogEvent2> presenterProvider,
                                      Provider<Context> contextProvider
    ) {
        return new StoreFactory(storeProvider, presenterProvider, contextProvider);
    }

    @Override
    public final Object get() {
        // The client is created with no arguments, so it has no ApiConfig or Context until both
        // inject calls below have run.
        CampaignApiClient campaignApiClient = new CampaignApiClient();
        ContextInjector.injectService(campaignApiClient, this.storeProvider.get());
        this.presenterProvider.get();
        ContextInjector.injectContext(campaignApiClient,
                this.contextProvider.get());
        return campaignApiClient;
    }
}
