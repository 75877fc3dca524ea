/*
 * Static setters that fill a BaseFieldController's listener, preferences, theme and view binding.
 * The first three are direct field writes, and the binding goes through setBinding.
 */
package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;

public final class PresenterInjector {
    public static void injectLoader(BaseFieldController radioFieldWrapper, LoadCallback loadCallback) {
        radioFieldWrapper.listener = loadCallback;
    }

    public static void injectNavigator(BaseFieldController radioFieldWrapper, UxPreferences uxPreferences) {
        radioFieldWrapper.sharedPrefApi = uxPreferences;
    }

    public static void injectTheme(BaseFieldController radioFieldWrapper, YoHeTheme yoHeTheme) {
        radioFieldWrapper.design = yoHeTheme;
    }

    public static void injectCallback(BaseFieldController radioFieldWrapper, androidx.viewbinding.ViewBinding viewBinding) {
        // Goes through setBinding rather than a field write, so any work setBinding does also runs
        // here.
        radioFieldWrapper.setBinding(viewBinding);
    }
}
