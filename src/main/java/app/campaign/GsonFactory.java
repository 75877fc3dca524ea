package app.campaign;

public final class GsonFactory implements l40.b_2 {
  public final ComponentFactory module;

  public GsonFactory(ComponentFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // createGson runs on every call, and no instance is cached by this class.
    return l40.d_2.d(ComponentFactory.createGson());
  }

  public static GsonFactory create(ComponentFactory module) {
    return new GsonFactory(module);
  }
}
