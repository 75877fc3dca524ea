package app.campaign;

import io.aldemex.sdk.api.network.entities.Campaign;

/**
 * Builds a TransformManager from five providers; the campaign, pages, callback, result and
 * activity helper are all resolved again on every get call.
 */
public final class CampaignScreenFactory implements l40.b_2 {
    public final u70.a_2<Campaign> campaignProvider;
    public final u70.a_2<CampaignPages> dataSourceProvider;
    public final u70.a_2<PageCallback> callbackProvider;
    public final u70.a_2<p60.a_2> resultProvider;
    public final u70.a_2<CurrentActivityHelper> settingsProvider;

    public CampaignScreenFactory(l40.b_2 campaignProvider, u70.a_2 dataSourceProvider,
            u70.a_2 callbackProvider, u70.a_2 resultProvider,
            u70.a_2 settingsProvider) {
        this.campaignProvider = campaignProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.callbackProvider = callbackProvider;
        this.resultProvider = resultProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CampaignScreenFactory create(l40.b_2 campaignProvider,
            u70.a_2 dataSourceProvider, u70.a_2 callbackProvider,
            u70.a_2 resultProvider, u70.a_2 settingsProvider) {
        return new CampaignScreenFactory(campaignProvider, dataSourceProvider, callbackProvider, resultProvider,
                settingsProvider);
    }

    @Override
    public final Object get() {
        Campaign campaign = this.campaignProvider.get();
        CampaignPages campaignPages = this.dataSourceProvider.get();
        PageCallback pageCallback = this.callbackProvider.get();
        p60.a_2 result = this.resultProvider.get();
        CurrentActivityHelper activityHelper = this.settingsProvider.get();
        return new TransformManager(campaign, campaignPages, pageCallback, result, activityHelper);
    }
}
