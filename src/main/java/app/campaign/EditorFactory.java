package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

/**
 * Builds a new RatingWidget on every get call from four providers resolved each time.
 */
public final class EditorFactory implements l40.b_2 {
    public final u70.a_2<Field> fieldProvider;
    public final u70.a_2<ValueListener> controllerProvider;
    public final u70.a_2<YoHeTheme> themeProvider;
    public final u70.a_2<ItemStatusBinding> editorProvider;

    /**
     * Parameters are binding, theme, listener, field, unlike the field declaration order; create
     * and RatingWidget follow the same order.
     */
    public EditorFactory(u70.a_2<ItemStatusBinding> editorProvider,
            u70.a_2<YoHeTheme> themeProvider,
            u70.a_2<ValueListener> controllerProvider,
            u70.a_2<Field> fieldProvider) {
        this.editorProvider = editorProvider;
        this.themeProvider = themeProvider;
        this.controllerProvider = controllerProvider;
        this.fieldProvider = fieldProvider;
    }

    public static EditorFactory create(u70.a_2<ItemStatusBinding> editorProvider,
            u70.a_2<YoHeTheme> themeProvider,
            u70.a_2<ValueListener> controllerProvider,
            u70.a_2<Field> fieldProvider) {
        return new EditorFactory(editorProvider, themeProvider, controllerProvider, fieldProvider);
    }

    @Override
    public final Object get() {
        ItemStatusBinding binding = this.editorProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        ValueListener valueListener = this.controllerProvider.get();
        Field field = this.fieldProvider.get();
        // The arguments must stay in this order to match RatingWidget's constructor.
        return new RatingWidget(binding, theme, valueListener, field);
    }
}
