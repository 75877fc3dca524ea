/*
 * Receives a list of bitmaps through onList and a separate integer index through onIndex.
 */
package app.campaign;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface ListCallback {
  void onList(@NotNull ArrayList<Bitmap> list);

  void onIndex(int index);
}
