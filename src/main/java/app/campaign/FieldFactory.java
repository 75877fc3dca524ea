/*
 * Builds a new SmilesFieldController on each get() from a RadioGroupLayoutBinding, a theme, a
 * Field and an Action2, each taken from its own provider. The constructor and create take them in
 * that order with the binding first, and get() resolves them in the same order. Nothing is cached.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class FieldFactory implements Factory {
    public final Provider<Field> fieldProvider;
    public final Provider<RadioGroupLayoutBinding> repositoryProvider;
    public final Provider<Action2> presenterProvider;
    public final Provider<YoHeTheme> themeProvider;

    public FieldFactory(Provider<RadioGroupLayoutBinding> repositoryProvider, Provider<YoHeTheme> themeProvider,
            Provider<Field> fieldProvider, Provider<Action2> presenterProvider) {
        this.repositoryProvider = repositoryProvider;
        this.themeProvider = themeProvider;
        this.fieldProvider = fieldProvider;
        this.presenterProvider = presenterProvider;
    }

    public static FieldFactory create(Provider<RadioGroupLayoutBinding> repositoryProvider,
            Provider<YoHeTheme> themeProvider, Provider<Field> fieldProvider,
            Provider<Action2> presenterProvider) {
        return new FieldFactory(repositoryProvider, themeProvider, fieldProvider, presenterProvider);
    }

    @Override
    public final Object get() {
        // Each call resolves every provider again, so each controller gets whatever those
        // providers hand out at that moment.
        RadioGroupLayoutBinding binding = this.repositoryProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        Field field = this.fieldProvider.get();
        Action2 action = this.presenterProvider.get();
        return new SmilesFieldController(binding, theme, field, action);
    }
}
