package app.campaign;

public final class ClientFactory implements l40.b_2 {
  public final ComponentFactory module;

  public ClientFactory(ComponentFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // createEventHelper is called afresh on every get, and this class caches nothing.
    return l40.d_2.d(ComponentFactory.createEventHelper());
  }

  public static ClientFactory create(ComponentFactory module) {
    return new ClientFactory(module);
  }
}
