/*
 * Holds an events listener through a SoftReference, which may be cleared when memory runs low.
 * getListener returns null after that happens, and also before any setListener call.
 */
package app.campaign;

import io.aldemex.pub.sdk.YoHeOnEventsListener;

import java.lang.ref.SoftReference;

import org.jetbrains.annotations.NotNull;

public final class ListenerHolder {
    @NotNull
    public SoftReference<YoHeOnEventsListener> listenerRef = new SoftReference<>(null);

    public final YoHeOnEventsListener getListener() {
        return listenerRef.get();
    }

    public final void setListener(final YoHeOnEventsListener logListener) {
        listenerRef = new SoftReference<>(logListener);
    }

}
