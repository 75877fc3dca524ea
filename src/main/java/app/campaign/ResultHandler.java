/*
 * Callback interface that handles a non-null ScreenshotButton passed to it.
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public interface ResultHandler {
    void handle(@NotNull final ScreenshotButton screenshotButton);
}
