/*
 * Dagger factory that returns the result of the static CampaignFactory.createDefaultConfig on each
 * get, throwing NullPointerException instead of returning null.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory {
  public final CampaignFactory module;

  public ServiceFactory(CampaignFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNullFromProvides(CampaignFactory.createDefaultConfig());
  }

  public static ServiceFactory create(CampaignFactory module) {
    return new ServiceFactory(module);
  }
}
