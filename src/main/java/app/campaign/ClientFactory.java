/*
 * Dagger factory whose get calls the static ComponentFactory.createEventHelper on every call, with
 * a non-null check that throws NullPointerException on a null result.
 */
package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClientFactory implements Factory {
  public final ComponentFactory module;

  public ClientFactory(ComponentFactory module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNullFromProvides(ComponentFactory.createEventHelper());
  }

  public static ClientFactory create(ComponentFactory module) {
    return new ClientFactory(module);
  }
}
