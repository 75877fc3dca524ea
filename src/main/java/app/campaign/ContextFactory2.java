package app.campaign;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ContextFactory2 implements l40.b_2 {

    public final u70.a_2<Context> contextProvider;

    public ContextFactory2(final u70.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    @NonNull
    public QueueCache get() {
        // Each call creates a new QueueCache, so two calls give two separate instances.
        return new QueueCache(contextProvider.get());
    }

    public static ContextFactory2 create(final u70.a_2<Context> contextProvider) {
        return new ContextFactory2(contextProvider);
    }
}
