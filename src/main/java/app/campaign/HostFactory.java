/*
 * Dagger factory that supplies a CurrentActivityHelper by calling the static
 * CampaignFactory.createDefaultOptions on each get().
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class HostFactory implements Factory {

    public final CampaignFactory module;

    public HostFactory(final CampaignFactory module) {
        this.module = module;
    }

    @Override
    @NonNull
    public CurrentActivityHelper get() {
        // Only guards that a module was supplied; the static call ignores it, and a null result
        // makes checkNotNullFromProvides throw.
        Objects.requireNonNull(module);
        return (CurrentActivityHelper) Preconditions.checkNotNullFromProvides(CampaignFactory.createDefaultOptions());
    }

    public static HostFactory create(final CampaignFactory module) {
        return new HostFactory(module);
    }
}
