/*
 * Builds a new EditTextWrapper on each get() from an AppCompatEditText, a Field, a theme and a
 * Logger2, each from its own provider. The constructor, create and get() all keep the order text,
 * field, theme, logger, which matches the EditTextWrapper constructor. No provider value is cached
 * between calls.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.appcompat.widget.AppCompatEditText;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class TextFieldFactory implements Factory {
    public final Provider<Field> fieldProvider;
    public final Provider<Logger2> presenterProvider;
    public final Provider<YoHeTheme> themeProvider;
    public final Provider<AppCompatEditText> textProvider;

    public TextFieldFactory(Provider<AppCompatEditText> textProvider,
            Provider<Field> fieldProvider, Provider<YoHeTheme> themeProvider, Provider<Logger2> presenterProvider) {
        this.textProvider = textProvider;
        this.fieldProvider = fieldProvider;
        this.themeProvider = themeProvider;
        this.presenterProvider = presenterProvider;
    }

    public static TextFieldFactory create(Provider<AppCompatEditText> textProvider,
            Provider<Field> fieldProvider, Provider<YoHeTheme> themeProvider,
            Provider<Logger2> presenterProvider) {
        return new TextFieldFactory(textProvider, fieldProvider, themeProvider, presenterProvider);
    }

    @Override
    public final Object get() {
        // Each get() asks the text provider again, so whether wrappers share one edit text depends
        // on that provider.
        AppCompatEditText text = this.textProvider.get();
        Field field = this.fieldProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        Logger2 logger = this.presenterProvider.get();
        return new EditTextWrapper(text, field, theme, logger);
    }
}
