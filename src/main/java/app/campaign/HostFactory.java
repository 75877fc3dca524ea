package app.campaign;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class HostFactory implements l40.b_2 {

    public final CampaignFactory module;

    public HostFactory(final CampaignFactory module) {
        this.module = module;
    }

    @Override
    @NonNull
    public CurrentActivityHelper get() {
        // This is only a null check; createDefaultOptions is static and takes no input from
        // module.
        Objects.requireNonNull(module);
        return (CurrentActivityHelper) l40.d_2.d(CampaignFactory.createDefaultOptions());
    }

    public static HostFactory create(final CampaignFactory module) {
        return new HostFactory(module);
    }
}
