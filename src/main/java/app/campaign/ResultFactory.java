/*
 * Dagger factory that asks ScreenshotActions to create a ScreenshotButton attach action for a
 * newly provided ResultHandler on each get() call.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultFactory implements Factory {

  public final ScreenshotActions managerProvider;

  public final Provider<ResultHandler> handlerProvider;

  /**
   * handlerProvider arrives as Factory and must yield a ResultHandler.
   */
  public ResultFactory(ScreenshotActions managerProvider,
      Factory handlerProvider) {
    this.managerProvider = managerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // A null from createAttachAction fails the not-null-from-provides check instead of being
    // returned.
    return (ScreenshotButton) Preconditions.checkNotNullFromProvides(managerProvider.createAttachAction(handlerProvider.get()));
  }

  public static ResultFactory create(ScreenshotActions managerProvider,
      Factory handlerProvider) {
    return new ResultFactory(managerProvider, handlerProvider);
  }
}
