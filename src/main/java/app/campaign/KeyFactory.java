package app.campaign;

public final class KeyFactory implements l40.b_2 {
  public final ComponentFactory module;

  public KeyFactory(ComponentFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // createListenerHelper is called on every get, and nothing is cached here.
    return l40.d_2.d(ComponentFactory.createListenerHelper());
  }

  public static KeyFactory create(ComponentFactory module) {
    return new KeyFactory(module);
  }
}
