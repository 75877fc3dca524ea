/*
 * Holds an optional log listener through a SoftReference. The garbage collector may clear it under
 * memory pressure, so getListener can return null even after setListener was called.
 */
package app.campaign;

import io.aldemex.pub.sdk.YoHeOnLogListener;

import java.lang.ref.SoftReference;

import org.jetbrains.annotations.NotNull;

public final class LogListenerHolder {
  @NotNull
  public SoftReference<YoHeOnLogListener> listenerRef;

  public LogListenerHolder() {
    listenerRef = new SoftReference<YoHeOnLogListener>(null);
  }

  public final YoHeOnLogListener getListener() {
    return listenerRef.get();
  }

  public final void setListener(YoHeOnLogListener listener) {
    listenerRef = new SoftReference<YoHeOnLogListener>(listener);
  }
}
