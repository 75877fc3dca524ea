/*
 * Builds a new RatingWidget on every get() from four providers: an ItemStatusBinding, a theme, a
 * ValueListener and a Field. The constructor and create list them as binding, theme, listener and
 * field, which matches the RatingWidget constructor order that get() follows when it resolves each
 * provider.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class EditorFactory implements Factory {
    public final Provider<Field> fieldProvider;
    public final Provider<ValueListener> controllerProvider;
    public final Provider<YoHeTheme> themeProvider;
    public final Provider<ItemStatusBinding> editorProvider;

    public EditorFactory(Provider<ItemStatusBinding> editorProvider,
            Provider<YoHeTheme> themeProvider,
            Provider<ValueListener> controllerProvider,
            Provider<Field> fieldProvider) {
        this.editorProvider = editorProvider;
        this.themeProvider = themeProvider;
        this.controllerProvider = controllerProvider;
        this.fieldProvider = fieldProvider;
    }

    public static EditorFactory create(Provider<ItemStatusBinding> editorProvider,
            Provider<YoHeTheme> themeProvider,
            Provider<ValueListener> controllerProvider,
            Provider<Field> fieldProvider) {
        return new EditorFactory(editorProvider, themeProvider, controllerProvider, fieldProvider);
    }

    @Override
    public final Object get() {
        // All four providers are asked again on each call and nothing is kept between calls, so
        // two get() calls give two separate widgets.
        ItemStatusBinding binding = this.editorProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        ValueListener valueListener = this.controllerProvider.get();
        Field field = this.fieldProvider.get();
        return new RatingWidget(binding, theme, valueListener, field);
    }
}
