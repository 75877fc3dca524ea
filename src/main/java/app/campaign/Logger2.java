/*
 * Single-method interface that accepts a non-null message string for logging.
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public interface Logger2 {
    void log(@NotNull final String message);
}
