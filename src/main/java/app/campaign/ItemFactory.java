package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemFactory implements Factory {
  public final ScreenshotActions module;

  public final Provider<ScreenshotFieldComponent> itemProvider;

  public ItemFactory(ScreenshotActions module,
      Provider<ScreenshotFieldComponent> itemProvider) {
    this.module = module;
    this.itemProvider = itemProvider;
  }

  @Override
  public Object get() {
    ScreenshotFieldComponent item = itemProvider.get();
    // Each get reads the component from itemProvider and hands it to createTakeAction, so the
    // action always reflects the current component.
    return Preconditions.checkNotNullFromProvides(ScreenshotActions.createTakeAction(item));
  }

  public static ItemFactory create(ScreenshotActions module,
      Provider<ScreenshotFieldComponent> itemProvider) {
    return new ItemFactory(module, itemProvider);
  }
}
