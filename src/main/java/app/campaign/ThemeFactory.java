/*
 * Factory whose get() takes the campaign from its provider and returns, as a YoHeTheme, the theme
 * that CampaignFactory.getTheme derives from it.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Campaign;

public final class ThemeFactory implements Factory {
    public final CampaignFactory serviceProvider;
    public final Provider<Campaign> campaignProvider;

    public ThemeFactory(CampaignFactory campaignFactory, Provider<Campaign> campaignProvider) {
        this.serviceProvider = campaignFactory;
        this.campaignProvider = campaignProvider;
    }

    public static ThemeFactory create(CampaignFactory campaignFactory, Provider<Campaign> campaignProvider) {
        return new ThemeFactory(campaignFactory, campaignProvider);
    }

    @Override
    public final Object get() {
        Campaign campaign = this.campaignProvider.get();
        // checkNotNullFromProvides turns a null theme into a NullPointerException, and the cast
        // throws ClassCastException for any other returned type.
        return (YoHeTheme) Preconditions.checkNotNullFromProvides(CampaignFactory.getTheme(campaign));
    }
}
