/*
 * Dagger factory that returns the campaign map built by the component's newCampaignMap(). A null
 * result fails the not-null-from-provides check instead of being returned.
 */
package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import java.util.Map;

public final class ConfigMapFactory implements Factory {

  public final ComponentFactory provider;

  public ConfigMapFactory(ComponentFactory provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return (Map) Preconditions.checkNotNullFromProvides(provider.newCampaignMap());
  }

  public static ConfigMapFactory create(ComponentFactory provider) {
    return new ConfigMapFactory(provider);
  }
}
