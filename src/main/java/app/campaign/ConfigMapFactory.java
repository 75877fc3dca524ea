package app.campaign;

import java.util.Map;

public final class ConfigMapFactory implements l40.b_2 {

  public final ComponentFactory provider;

  public ConfigMapFactory(ComponentFactory provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Asks the component on every call. The result is returned as a raw Map.
    return (Map) l40.d_2.d(provider.newCampaignMap());
  }

  public static ConfigMapFactory create(ComponentFactory provider) {
    return new ConfigMapFactory(provider);
  }
}
