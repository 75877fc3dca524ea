/*
 * Dagger factory that creates a new PreviewAdapter on every get() call. The ImageData list is
 * passed exactly as the provider returns it.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.List;

public final class ListAdapterFactory implements Factory {

  public final Provider<List<ImageData>> provider;

  public ListAdapterFactory(Provider<List<ImageData>> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new PreviewAdapter(provider.get());
  }

  public static ListAdapterFactory create(Provider<List<ImageData>> provider) {
    return new ListAdapterFactory(provider);
  }
}
