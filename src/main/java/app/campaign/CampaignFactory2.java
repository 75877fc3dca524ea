package app.campaign;

import io.aldemex.sdk.api.network.entities.Campaign;

public final class CampaignFactory2 implements l40.b_2 {
  public final CampaignFactory module;

  public final u70.a_2<Campaign> campaignProvider;

  public CampaignFactory2(CampaignFactory module, l40.b_2 campaignProvider) {
    this.module = module;
    this.campaignProvider = campaignProvider;
  }

  @Override
  public Object get() {
    // The campaign is read from its provider on every get, so each call builds a page list from
    // whatever the provider returns at that moment.
    Campaign campaign = campaignProvider.get();
    return l40.d_2.d(CampaignFactory.createPageList(campaign));
  }

  public static CampaignFactory2 create(CampaignFactory module,
      l40.b_2 campaignProvider) {
    return new CampaignFactory2(module, campaignProvider);
  }
}
