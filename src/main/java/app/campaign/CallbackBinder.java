package app.campaign;

import xyz.zenvenix.adapters.ImageTypeAdapter;

public final class CallbackBinder {

    /**
     * Overwrites any provider already set on the adapter.
     */
    public static final void bindCallback(final ImageTypeAdapter imageTypeAdapter, final k40.a_2<CampaignApiClient> networkBuilder) {
        imageTypeAdapter.networkApi = networkBuilder;
    }
}
