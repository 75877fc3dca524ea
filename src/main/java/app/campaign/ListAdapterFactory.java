package app.campaign;

import java.util.List;

public final class ListAdapterFactory implements l40.b_2 {

  public final u70.a_2<List<ImageData>> provider;

  public ListAdapterFactory(u70.a_2<List<ImageData>> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Creates a new PreviewAdapter per call from the list the provider currently returns.
    return new PreviewAdapter(provider.get());
  }

  public static ListAdapterFactory create(u70.a_2<List<ImageData>> provider) {
    return new ListAdapterFactory(provider);
  }
}
