/*
 * Dagger factory that supplies the current Activity: each get() pulls a CurrentActivityHelper from
 * its provider and passes it to the static ScreenshotActions.requireActivity, failing instead of
 * returning null.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ActivityFactory implements Factory {

    public final ScreenshotActions module;

    public final Provider<CurrentActivityHelper> hostProvider;

    public ActivityFactory(
            final ScreenshotActions module,
            final Provider<CurrentActivityHelper> hostProvider
    ) {
        this.module = module;
        this.hostProvider = hostProvider;
    }

    @Override
    @NonNull
    public Activity get() {
        final ScreenshotActions instance = module;
        final CurrentActivityHelper host = hostProvider.get();
        // Only checks that a module instance was supplied; the call below is static and does not
        // use it.
        Objects.requireNonNull(instance);
        // checkNotNullFromProvides throws a NullPointerException when requireActivity yields null,
        // so callers of get() never receive a null Activity.
        return (Activity) Preconditions.checkNotNullFromProvides(ScreenshotActions.requireActivity(host));
    }

    public static ActivityFactory create(
            final ScreenshotActions module,
            final Provider<CurrentActivityHelper> hostProvider
    ) {
        return new ActivityFactory(module,hostProvider);
    }
}
