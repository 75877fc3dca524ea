package app.campaign;

public final class CampaignsFactory implements l40.b_2 {

  public final ComponentFactory provider;

  public CampaignsFactory(ComponentFactory provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Asks the component on every call and casts the result to LogListenerHelper.
    return (LogListenerHelper) l40.d_2.d(provider.createItemStore());
  }

  public static CampaignsFactory create(ComponentFactory provider) {
    return new CampaignsFactory(provider);
  }
}
