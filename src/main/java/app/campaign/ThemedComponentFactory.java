package app.campaign;

import androidx.annotation.NonNull;

import io.aldemex.pub.sdk.YoHeTheme;

/**
 * Builds a new NpsSliderController on every get; nothing is cached here.
 */
public final class ThemedComponentFactory implements l40.b_2 {

    public final u70.a_2<ContentLayoutBinding> viewProvider;

    public final u70.a_2<YoHeTheme> themeProvider;

    public final u70.a_2<ProgressListener> configProvider;

    public ThemedComponentFactory(
            final u70.a_2<ContentLayoutBinding> viewProvider,
            final u70.a_2<YoHeTheme> themeProvider,
            final u70.a_2<ProgressListener> configProvider
    ) {
        this.viewProvider = viewProvider;
        this.themeProvider = themeProvider;
        this.configProvider = configProvider;
    }

    @Override
    @NonNull
    public NpsSliderController get() {
        // Providers are queried in argument order: view, then theme, then progress listener. This
        // matters if any provider has side effects.
        return new NpsSliderController(viewProvider.get(),
                themeProvider.get(),
                configProvider.get()
        );
    }

    public static ThemedComponentFactory create(
            final u70.a_2<ContentLayoutBinding> viewProvider,
    final u70.a_2<YoHeTheme> themeProvider,
            final u70.a_2<ProgressListener> configProvider
    ) {
        return new ThemedComponentFactory(viewProvider,themeProvider,configProvider);
    }
}
