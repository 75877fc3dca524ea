package app.campaign;

import dagger.internal.Factory;

import java.util.ArrayList;

/**
 * Creates the screenshot field's list of attached images, empty at first.
 */
public final class ImageListFactory implements Factory {
  public final ScreenshotActions module;

  public ImageListFactory(ScreenshotActions module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ArrayList<ImageData>();
  }

  public static ImageListFactory create(ScreenshotActions module) {
    return new ImageListFactory(module);
  }
}
