/*
 * Factory whose get() resolves five providers (campaign, PageNavigator, PageCallback, a
 * CompositeDisposable and CurrentActivityHelper) and builds a new TransformManager from them in
 * that order. Nothing is cached between calls, so each get() resolves all five again and returns a
 * new TransformManager.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.sdk.api.network.entities.Campaign;

public final class CampaignScreenFactory implements Factory {
    public final Provider<Campaign> campaignProvider;
    public final Provider<PageNavigator> dataSourceProvider;
    public final Provider<PageCallback> callbackProvider;
    public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> resultProvider;
    public final Provider<CurrentActivityHelper> settingsProvider;

    /**
     * Takes the providers without type arguments. Each provider must yield the type its field
     * declares, because get() uses the values as those types.
     */
    public CampaignScreenFactory(Factory campaignProvider, Provider dataSourceProvider,
            Provider callbackProvider, Provider resultProvider,
            Provider settingsProvider) {
        this.campaignProvider = campaignProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.callbackProvider = callbackProvider;
        this.resultProvider = resultProvider;
        this.settingsProvider = settingsProvider;
    }

    public static CampaignScreenFactory create(Factory campaignProvider,
            Provider dataSourceProvider, Provider callbackProvider,
            Provider resultProvider, Provider settingsProvider) {
        return new CampaignScreenFactory(campaignProvider, dataSourceProvider, callbackProvider, resultProvider,
                settingsProvider);
    }

    @Override
    public final Object get() {
        // Each provider is asked once per call, in the order of the TransformManager constructor's
        // parameters.
        Campaign campaign = this.campaignProvider.get();
        PageNavigator campaignPages = this.dataSourceProvider.get();
        PageCallback pageCallback = this.callbackProvider.get();
        io.reactivex.rxjava3.disposables.CompositeDisposable result = this.resultProvider.get();
        CurrentActivityHelper activityHelper = this.settingsProvider.get();
        return new TransformManager(campaign, campaignPages, pageCallback, result, activityHelper);
    }
}
