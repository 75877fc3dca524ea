/*
 * Dagger factory that constructs a new CheckboxGroup on every get from four providers: a
 * PairRowBinding, a YoHeTheme, an Action2 and a Field. It caches nothing; each dependency is
 * fetched at the moment of construction, so any scoping comes from the providers themselves.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class DetailFactory implements Factory {
  public final Provider<PairRowBinding> repoProvider;

  public final Provider<YoHeTheme> themeProvider;

  public final Provider<Action2> helperProvider;

  public final Provider<Field> fieldProvider;

  public DetailFactory(Provider<PairRowBinding> repoProvider,
      Provider<YoHeTheme> themeProvider, Provider<Action2> helperProvider,
      Provider<Field> fieldProvider) {
    this.repoProvider = repoProvider;
    this.themeProvider = themeProvider;
    this.helperProvider = helperProvider;
    this.fieldProvider = fieldProvider;
  }

  @Override
  public Object get() {
    // Java evaluates the arguments left to right, so the providers are called in constructor
    // argument order.
    return new CheckboxGroup(repoProvider.get(), themeProvider.get(), helperProvider.get(), fieldProvider.get());
  }

  public static DetailFactory create(Provider<PairRowBinding> repoProvider,
      Provider<YoHeTheme> themeProvider, Provider<Action2> helperProvider,
      Provider<Field> fieldProvider) {
    return new DetailFactory(repoProvider, themeProvider, helperProvider, fieldProvider);
  }
}
