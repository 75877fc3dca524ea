/*
 * Dagger factory that builds a new RadioGroupBinder on each get() from a RadioBinding, a theme, an
 * Action2 callback and a Field.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class ScreenFactory implements Factory {

  public final Provider<RadioBinding> stateProvider;

  public final Provider<YoHeTheme> themeProvider;

  public final Provider<Action2> actionProvider;

  public final Provider<Field> fieldProvider;

  public ScreenFactory(Provider<RadioBinding> stateProvider, Provider<YoHeTheme> themeProvider,
      Provider<Action2> actionProvider, Provider<Field> fieldProvider) {
    this.stateProvider = stateProvider;
    this.themeProvider = themeProvider;
    this.actionProvider = actionProvider;
    this.fieldProvider = fieldProvider;
  }

  @Override
  public final Object get() {
    // All four providers are read on every call and passed in constructor order. Binders built by
    // separate calls share nothing unless a provider returns a shared object.
    return new RadioGroupBinder(stateProvider.get(), themeProvider.get(), actionProvider.get(), fieldProvider.get());
  }

  public static ScreenFactory create(Provider<RadioBinding> stateProvider,
      Provider<YoHeTheme> themeProvider, Provider<Action2> actionProvider,
      Provider<Field> fieldProvider) {
    return new ScreenFactory(stateProvider, themeProvider, actionProvider, fieldProvider);
  }
}
