package app.campaign;

import android.content.Context;

import io.aldemex.pub.sdk.YoHeTheme;

import java.util.List;

/**
 * Builds a new ImagePickerAdapter on every get call, resolving all four providers each time.
 */
public final class AdapterFactory implements l40.b_2 {
    public final u70.a_2<Context> contextProvider;
    public final u70.a_2<List<ImageData>> itemsProvider;
    public final u70.a_2<YoHeTheme> themeProvider;
    public final u70.a_2<RecentImagesLoader> presenterProvider;

    /**
     * Parameters come in items, context, loader, theme order, which differs from the field
     * declaration order; create mirrors it.
     */
    public AdapterFactory(u70.a_2<List<ImageData>> itemsProvider, u70.a_2<Context> contextProvider,
            u70.a_2<RecentImagesLoader> presenterProvider, u70.a_2<YoHeTheme> themeProvider) {
        this.itemsProvider = itemsProvider;
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
        this.themeProvider = themeProvider;
    }

    public static AdapterFactory create(u70.a_2<List<ImageData>> itemsProvider,
            u70.a_2<Context> contextProvider, u70.a_2<RecentImagesLoader> presenterProvider,
            u70.a_2<YoHeTheme> themeProvider) {
        return new AdapterFactory(itemsProvider, contextProvider, presenterProvider, themeProvider);
    }

    @Override
    public final Object get() {
        List<ImageData> items = this.itemsProvider.get();
        Context context = this.contextProvider.get();
        RecentImagesLoader loader = this.presenterProvider.get();
        YoHeTheme theme = this.themeProvider.get();
        return new ImagePickerAdapter(items, context, loader, theme);
    }
}
