/*
 * Dagger factory whose get calls the static ComponentFactory.createGson each time and throws
 * NullPointerException if the result is null.
 */
package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GsonFactory implements Factory {
  public final ComponentFactory module;

  public GsonFactory(ComponentFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNullFromProvides(ComponentFactory.createGson());
  }

  public static GsonFactory create(ComponentFactory module) {
    return new GsonFactory(module);
  }
}
