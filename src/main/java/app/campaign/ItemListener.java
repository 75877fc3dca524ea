/*
 * Callbacks for an ImageData item being selected or changed; both take non-null items.
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public interface ItemListener {
  void onItemSelected(@NotNull ImageData item);

  void onItemChanged(@NotNull ImageData item);
}
