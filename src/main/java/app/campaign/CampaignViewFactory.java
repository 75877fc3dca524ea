package app.campaign;

import io.aldemex.sdk.api.network.entities.Campaign;

public final class CampaignViewFactory implements l40.b_2 {
  public final DialogWrapperFactory module;

  public final u70.a_2<Campaign> campaignProvider;

  public final u70.a_2<DialogWrapper> listProvider;

  public final u70.a_2<DialogWrapper> listProvider2;

  /**
   * The providers are taken as raw types, so passing a provider of the wrong type is not caught at
   * compile time.
   */
  public CampaignViewFactory(DialogWrapperFactory module,
      l40.b_2 campaignProvider, u70.a_2 listProvider,
      u70.a_2 listProvider2) {
    this.module = module;
    this.campaignProvider = campaignProvider;
    this.listProvider = listProvider;
    this.listProvider2 = listProvider2;
  }

  @Override
  public Object get() {
    Campaign campaign = campaignProvider.get();
    // Only the campaign is read directly here; the two DialogWrapper providers are wrapped by
    // l40.a_2.a and passed on.
    k40.a_2 shareProvider = l40.a_2.a(listProvider);
    k40.a_2 dialogProvider = l40.a_2.a(listProvider2);
    return l40.d_2.d(DialogWrapperFactory.createDialogWrapper(campaign, shareProvider, dialogProvider));
  }

  public static CampaignViewFactory create(DialogWrapperFactory module,
      l40.b_2 campaignProvider, u70.a_2 listProvider,
      u70.a_2 listProvider2) {
    return new CampaignViewFactory(module, campaignProvider, listProvider, listProvider2);
  }
}
