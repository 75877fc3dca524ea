package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class ScreenFactory implements l40.b_2 {

  public final u70.a_2<RadioBinding> stateProvider;

  public final u70.a_2<YoHeTheme> themeProvider;

  public final u70.a_2<Action2> actionProvider;

  public final u70.a_2<Field> fieldProvider;

  public ScreenFactory(u70.a_2<RadioBinding> stateProvider, u70.a_2<YoHeTheme> themeProvider,
      u70.a_2<Action2> actionProvider, u70.a_2<Field> fieldProvider) {
    this.stateProvider = stateProvider;
    this.themeProvider = themeProvider;
    this.actionProvider = actionProvider;
    this.fieldProvider = fieldProvider;
  }

  @Override
  public final Object get() {
    // Returns a new RadioGroupBinder per call. Each of the four providers is read once, in
    // argument order.
    return new RadioGroupBinder(stateProvider.get(), themeProvider.get(), actionProvider.get(), fieldProvider.get());
  }

  public static ScreenFactory create(u70.a_2<RadioBinding> stateProvider,
      u70.a_2<YoHeTheme> themeProvider, u70.a_2<Action2> actionProvider,
      u70.a_2<Field> fieldProvider) {
    return new ScreenFactory(stateProvider, themeProvider, actionProvider, fieldProvider);
  }
}
