package app.campaign;

import androidx.appcompat.widget.AppCompatEditText;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

/**
 * Builds a new EditTextWrapper on every get call.
 */
public final class TextFieldFactory implements l40.b_2 {
    public final u70.a_2<Field> fieldProvider;
    public final u70.a_2<Logger2> presenterProvider;
    public final u70.a_2<YoHeTheme> themeProvider;
    public final u70.a_2<AppCompatEditText> textProvider;

    /**
     * Parameters are text, field, theme, logger; EditTextWrapper takes them in that same order,
     * though the fields are declared differently.
     */
    public TextFieldFactory(u70.a_2<AppCompatEditText> textProvider,
            u70.a_2<Field> fieldProvider, u70.a_2<YoHeTheme> themeProvider, u70.a_2<Logger2> presenterProvider) {
        this.textProvider = textProvider;
        this.fieldProvider = fieldProvider;
        this.themeProvider = themeProvider;
        this.presenterProvider = presenterProvider;
    }

    public static TextFieldFactory create(u70.a_2<AppCompatEditText> textProvider,
            u70.a_2<Field> fieldProvider, u70.a_2<YoHeTheme> themeProvider,
            u70.a_2<Logger2> presenterProvider) {
        return new TextFieldFactory(textProvider, fieldProvider, themeProvider, presenterProvider);
    }

    @Override
    public final Object get() {
        AppCompatEditText text = this.textProvider.get();
        Field field = this.fieldProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        Logger2 logger = this.presenterProvider.get();
        // Each provider is resolved again per call, so no instance is reused between wrappers.
        return new EditTextWrapper(text, field, theme, logger);
    }
}
