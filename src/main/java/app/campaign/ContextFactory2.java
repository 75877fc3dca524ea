/*
 * Dagger factory that creates a new QueueCache from the provided Context on every get() call,
 * without caching the instance or null-checking the context.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ContextFactory2 implements Factory {

    public final Provider<Context> contextProvider;

    public ContextFactory2(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    @NonNull
    public QueueCache get() {
        return new QueueCache(contextProvider.get());
    }

    public static ContextFactory2 create(final Provider<Context> contextProvider) {
        return new ContextFactory2(contextProvider);
    }
}
