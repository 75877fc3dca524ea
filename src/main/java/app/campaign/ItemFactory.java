package app.campaign;

public final class ItemFactory implements l40.b_2 {
  public final ScreenshotActions module;

  public final u70.a_2<ScreenshotFieldComponent> itemProvider;

  public ItemFactory(ScreenshotActions module,
      u70.a_2<ScreenshotFieldComponent> itemProvider) {
    this.module = module;
    this.itemProvider = itemProvider;
  }

  @Override
  public Object get() {
    ScreenshotFieldComponent item = itemProvider.get();
    // Each get reads the component from itemProvider and hands it to createTakeAction, so the
    // action always reflects the current component.
    return l40.d_2.d(ScreenshotActions.createTakeAction(item));
  }

  public static ItemFactory create(ScreenshotActions module,
      u70.a_2<ScreenshotFieldComponent> itemProvider) {
    return new ItemFactory(module, itemProvider);
  }
}
