package app.campaign;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ActivityFactory implements l40.b_2 {

    public final ScreenshotActions module;

    public final u70.a_2<CurrentActivityHelper> hostProvider;

    public ActivityFactory(
            final ScreenshotActions module,
            final u70.a_2<CurrentActivityHelper> hostProvider
    ) {
        this.module = module;
        this.hostProvider = hostProvider;
    }

    @Override
    @NonNull
    public Activity get() {
        final ScreenshotActions instance = module;
        // The host is fetched before the module check, so the provider runs even when module is
        // null.
        final CurrentActivityHelper host = hostProvider.get();
        // module is only checked for null; requireActivity is static and takes only the host.
        Objects.requireNonNull(instance);
        return (Activity) l40.d_2.d(ScreenshotActions.requireActivity(host));
    }

    public static ActivityFactory create(
            final ScreenshotActions module,
            final u70.a_2<CurrentActivityHelper> hostProvider
    ) {
        return new ActivityFactory(module,hostProvider);
    }
}
