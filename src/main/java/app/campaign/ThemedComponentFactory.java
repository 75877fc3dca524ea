/*
 * Dagger factory that builds a new NpsSliderController on every get() from a ContentLayoutBinding,
 * a theme and a ProgressListener, each pulled from its provider.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.annotation.NonNull;

import io.aldemex.pub.sdk.YoHeTheme;

public final class ThemedComponentFactory implements Factory {

    public final Provider<ContentLayoutBinding> viewProvider;

    public final Provider<YoHeTheme> themeProvider;

    public final Provider<ProgressListener> configProvider;

    public ThemedComponentFactory(
            final Provider<ContentLayoutBinding> viewProvider,
            final Provider<YoHeTheme> themeProvider,
            final Provider<ProgressListener> configProvider
    ) {
        this.viewProvider = viewProvider;
        this.themeProvider = themeProvider;
        this.configProvider = configProvider;
    }

    @Override
    @NonNull
    public NpsSliderController get() {
        // Providers are resolved in argument order (view, then theme, then listener), and none of
        // the results is null-checked here.
        return new NpsSliderController(viewProvider.get(),
                themeProvider.get(),
                configProvider.get()
        );
    }

    /**
     * Parameters map one to one onto the constructor's.
     */
    public static ThemedComponentFactory create(
            final Provider<ContentLayoutBinding> viewProvider,
    final Provider<YoHeTheme> themeProvider,
            final Provider<ProgressListener> configProvider
    ) {
        return new ThemedComponentFactory(viewProvider,themeProvider,configProvider);
    }
}
