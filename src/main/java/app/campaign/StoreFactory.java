package app.campaign;

import android.content.Context;

/**
 * Builds a new CampaignApiClient per get and fills it through field injection rather than its
 * constructor.
 */
public final class StoreFactory implements l40.b_2 {
    public final u70.a_2<ApiConfig> storeProvider;
    public final u70.a_2<SdkLogger> presenterProvider;
    public final u70.a_2<Context> contextProvider;

    public StoreFactory(u70.a_2<ApiConfig> storeProvider,
                        u70.a_2<SdkLogger> presenterProvider,
                        u70.a_2<Context> contextProvider
    ) {
        this.storeProvider = storeProvider;
        this.presenterProvider = presenterProvider;
        this.contextProvider = contextProvider;
    }

    public static StoreFactory create(u70.a_2<ApiConfig> storeProvider,
                                      u70.a_2<SdkLogger> presenterProvider,
                                      u70.a_2<Context> contextProvider
    ) {
        return new StoreFactory(storeProvider, presenterProvider, contextProvider);
    }

    @Override
    public final Object get() {
        CampaignApiClient campaignApiClient = new CampaignApiClient();
        // The ApiConfig is injected before the context; the logger provider is resolved in
        // between, but its value is not stored on the client.
        ContextInjector.injectService(campaignApiClient, this.storeProvider.get());
        this.presenterProvider.get();
        ContextInjector.injectContext(campaignApiClient,
                this.contextProvider.get());
        return campaignApiClient;
    }
}
