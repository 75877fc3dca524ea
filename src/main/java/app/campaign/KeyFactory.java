/*
 * Dagger factory whose get calls the static ComponentFactory.createListenerHelper each time and
 * throws NullPointerException if it returns null.
 */
package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class KeyFactory implements Factory {
  public final ComponentFactory module;

  public KeyFactory(ComponentFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNullFromProvides(ComponentFactory.createListenerHelper());
  }

  public static KeyFactory create(ComponentFactory module) {
    return new KeyFactory(module);
  }
}
