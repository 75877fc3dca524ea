package app.campaign;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * onList receives a raw ArrayList, so its element type is not checked at compile time.
 */
public interface ListCallback {
  void onList(@NotNull ArrayList list);

  void onIndex(int index);
}
