/*
 * Dagger factory that builds the result of DialogWrapperFactory.createDialogWrapper from a
 * Campaign and two BaseForm providers. Each get reads the Campaign at once but defers both forms:
 * they are wrapped in DoubleCheck.lazy, so each form is fetched only when the created object first
 * asks for it, and then reused.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.aldemex.sdk.api.network.entities.Campaign;

public final class CampaignViewFactory implements Factory {
  public final DialogWrapperFactory module;

  public final Provider<Campaign> campaignProvider;

  public final Provider<BaseForm> listProvider;

  public final Provider<BaseForm> listProvider2;

  public CampaignViewFactory(DialogWrapperFactory module,
      Factory campaignProvider, Provider listProvider,
      Provider listProvider2) {
    this.module = module;
    this.campaignProvider = campaignProvider;
    this.listProvider = listProvider;
    this.listProvider2 = listProvider2;
  }

  @Override
  public Object get() {
    Campaign campaign = campaignProvider.get();
    // Only the campaign is read directly here; the two DialogWrapper providers are wrapped by
    // DoubleCheck.lazy and passed on.
    Lazy shareProvider = DoubleCheck.lazy(listProvider);
    // A new Lazy is made on every get call, so a form is cached for one created wrapper only, not
    // across calls.
    Lazy dialogProvider = DoubleCheck.lazy(listProvider2);
    // A null return from createDialogWrapper becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DialogWrapperFactory.createDialogWrapper(campaign, shareProvider, dialogProvider));
  }

  public static CampaignViewFactory create(DialogWrapperFactory module,
      Factory campaignProvider, Provider listProvider,
      Provider listProvider2) {
    return new CampaignViewFactory(module, campaignProvider, listProvider, listProvider2);
  }
}
