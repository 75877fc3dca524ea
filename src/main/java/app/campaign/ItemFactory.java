/*
 * Dagger factory that gets a ResultHandler and passes it to the static
 * ScreenshotActions.createTakeAction, returning the result.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemFactory implements Factory {
  public final ScreenshotActions module;

  public final Provider<ResultHandler> itemProvider;

  public ItemFactory(ScreenshotActions module,
      Provider<ResultHandler> itemProvider) {
    this.module = module;
    this.itemProvider = itemProvider;
  }

  @Override
  public Object get() {
    ResultHandler item = itemProvider.get();
    // checkNotNullFromProvides rejects a null from createTakeAction with a NullPointerException
    // rather than handing it to the caller.
    return Preconditions.checkNotNullFromProvides(ScreenshotActions.createTakeAction(item));
  }

  public static ItemFactory create(ScreenshotActions module,
      Provider<ResultHandler> itemProvider) {
    return new ItemFactory(module, itemProvider);
  }
}
