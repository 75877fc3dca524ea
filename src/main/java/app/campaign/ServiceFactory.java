package app.campaign;

public final class ServiceFactory implements l40.b_2 {
  public final CampaignFactory module;

  public ServiceFactory(CampaignFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // createDefaultConfig runs on each get, and no result is kept between calls.
    return l40.d_2.d(CampaignFactory.createDefaultConfig());
  }

  public static ServiceFactory create(CampaignFactory module) {
    return new ServiceFactory(module);
  }
}
