package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class DetailFactory implements l40.b_2 {
  /**
   * repoProvider supplies the PairRowBinding and helperProvider an Action2; they must line up with
   * CheckboxGroup's constructor order.
   */
  public final u70.a_2<PairRowBinding> repoProvider;

  public final u70.a_2<YoHeTheme> themeProvider;

  public final u70.a_2<Action2> helperProvider;

  public final u70.a_2<Field> fieldProvider;

  public DetailFactory(u70.a_2<PairRowBinding> repoProvider,
      u70.a_2<YoHeTheme> themeProvider, u70.a_2<Action2> helperProvider,
      u70.a_2<Field> fieldProvider) {
    this.repoProvider = repoProvider;
    this.themeProvider = themeProvider;
    this.helperProvider = helperProvider;
    this.fieldProvider = fieldProvider;
  }

  @Override
  public Object get() {
    // Each get builds a new CheckboxGroup from the current values of all four providers.
    return new CheckboxGroup(repoProvider.get(), themeProvider.get(), helperProvider.get(), fieldProvider.get());
  }

  public static DetailFactory create(u70.a_2<PairRowBinding> repoProvider,
      u70.a_2<YoHeTheme> themeProvider, u70.a_2<Action2> helperProvider,
      u70.a_2<Field> fieldProvider) {
    return new DetailFactory(repoProvider, themeProvider, helperProvider, fieldProvider);
  }
}
