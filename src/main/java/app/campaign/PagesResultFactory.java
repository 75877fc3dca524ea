package app.campaign;

import io.aldemex.sdk.api.network.entities.Campaign;
import io.aldemex.sdk.api.network.entities.CampaignPagesResult;

/**
 * Supplies the campaign's pages result, taking a fresh campaign from its provider on each get.
 */
public final class PagesResultFactory implements l40.b_2 {
    public final CampaignFactory pagesService;
    public final u70.a_2<Campaign> campaignProvider;

    public PagesResultFactory(CampaignFactory campaignFactory, u70.a_2<Campaign> campaignProvider) {
        this.pagesService = campaignFactory;
        this.campaignProvider = campaignProvider;
    }

    public static PagesResultFactory create(CampaignFactory campaignFactory, u70.a_2<Campaign> campaignProvider) {
        return new PagesResultFactory(campaignFactory, campaignProvider);
    }

    @Override
    public final Object get() {
        Campaign campaign = this.campaignProvider.get();
        // The cast fails at runtime if createPagesResult returns another type.
        return (CampaignPagesResult) l40.d_2.d(CampaignFactory.createPagesResult(campaign));
    }
}
