/*
 * Dagger factory that, on each get, pulls a Campaign from its provider and passes it to the static
 * CampaignFactory.createPageList, returning that result after a non-null check.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.aldemex.sdk.api.network.entities.Campaign;

public final class CampaignFactory2 implements Factory {
  public final CampaignFactory module;

  public final Provider<Campaign> campaignProvider;

  public CampaignFactory2(CampaignFactory module, Factory campaignProvider) {
    this.module = module;
    this.campaignProvider = campaignProvider;
  }

  @Override
  public Object get() {
    Campaign campaign = campaignProvider.get();
    // checkNotNullFromProvides throws a NullPointerException if createPageList returns null, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(CampaignFactory.createPageList(campaign));
  }

  public static CampaignFactory2 create(CampaignFactory module,
      Factory campaignProvider) {
    return new CampaignFactory2(module, campaignProvider);
  }
}
