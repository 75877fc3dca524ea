/*
 * Builds a new ImagePickerAdapter on each get() call from four injected providers. The constructor
 * and create take the providers as items, context, loader and theme, and get() resolves them in
 * that same order before passing them to the adapter constructor. Nothing is cached, so each call
 * asks every provider again and returns a separate adapter.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

public final class AdapterFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<List<ImageData>> itemsProvider;
    public final Provider<YoHeTheme> themeProvider;
    public final Provider<RecentImagesLoader> presenterProvider;

    public AdapterFactory(Provider<List<ImageData>> itemsProvider, Provider<Context> contextProvider,
            Provider<RecentImagesLoader> presenterProvider, Provider<YoHeTheme> themeProvider) {
        this.itemsProvider = itemsProvider;
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
        this.themeProvider = themeProvider;
    }

    public static AdapterFactory create(Provider<List<ImageData>> itemsProvider,
            Provider<Context> contextProvider, Provider<RecentImagesLoader> presenterProvider,
            Provider<YoHeTheme> themeProvider) {
        return new AdapterFactory(itemsProvider, contextProvider, presenterProvider, themeProvider);
    }

    @Override
    public final Object get() {
        // The providers are resolved here, when get() runs, not when the factory is built.
        List<ImageData> items = this.itemsProvider.get();
        Context context = this.contextProvider.get();
        RecentImagesLoader loader = this.presenterProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        return new ImagePickerAdapter(items, context, loader, theme);
    }
}
