/*
 * Static injector that stores a lazy CampaignApiClient handle into an ImageTypeAdapter's
 * networkApi field, replacing any earlier value.
 */
package app.campaign;

import dagger.Lazy;

import app.campaign.adapters.ImageTypeAdapter;

public final class CallbackBinder {

    public static final void bindCallback(final ImageTypeAdapter imageTypeAdapter, final Lazy<CampaignApiClient> networkBuilder) {
        imageTypeAdapter.networkApi = networkBuilder;
    }
}
