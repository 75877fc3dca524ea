package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CampaignsFactory implements Factory {

  public final ComponentFactory provider;

  public CampaignsFactory(ComponentFactory provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Asks the component on every call and casts the result to LogListenerHolder.
    return (LogListenerHolder) Preconditions.checkNotNullFromProvides(provider.createItemStore());
  }

  public static CampaignsFactory create(ComponentFactory provider) {
    return new CampaignsFactory(provider);
  }
}
