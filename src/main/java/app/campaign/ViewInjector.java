/*
 * Static members-injection helpers that set a ScreenshotButton's binding, click listener, theme
 * and Field directly. The theme is stored in the field named design, and each call replaces any
 * earlier value without checks.
 */
package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Field;

public final class ViewInjector {
  public static void injectBinding(ScreenshotButton instance, DetailLayoutBinding binding) {
    instance.binding = binding;
  }

  public static void injectOnScreenshotButtonClickListener(ScreenshotButton instance,
      EventListener onScreenshotButtonClickListener) {
    instance.onScreenshotButtonClickListener = onScreenshotButtonClickListener;
  }

  public static void injectTheme(ScreenshotButton instance, YoHeTheme theme) {
    instance.design = theme;
  }

  public static void injectField(ScreenshotButton instance, Field field) {
    instance.field = field;
  }
}
