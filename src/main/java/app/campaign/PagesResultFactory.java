/*
 * Factory whose get() takes the campaign from its provider, has CampaignFactory.createPagesResult
 * build a CampaignPagesResult from it, and rejects a null result through checkNotNullFromProvides.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.aldemex.sdk.api.network.entities.Campaign;
import io.aldemex.sdk.api.network.entities.CampaignPagesResult;

public final class PagesResultFactory implements Factory {
    public final CampaignFactory pagesService;
    public final Provider<Campaign> campaignProvider;

    public PagesResultFactory(CampaignFactory campaignFactory, Provider<Campaign> campaignProvider) {
        this.pagesService = campaignFactory;
        this.campaignProvider = campaignProvider;
    }

    public static PagesResultFactory create(CampaignFactory campaignFactory, Provider<Campaign> campaignProvider) {
        return new PagesResultFactory(campaignFactory, campaignProvider);
    }

    @Override
    public final Object get() {
        Campaign campaign = this.campaignProvider.get();
        // A null from createPagesResult throws a NullPointerException here instead of being handed
        // to the caller.
        return (CampaignPagesResult) Preconditions.checkNotNullFromProvides(CampaignFactory.createPagesResult(campaign));
    }
}
