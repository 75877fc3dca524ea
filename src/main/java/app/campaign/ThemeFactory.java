package app.campaign;

import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Campaign;

/**
 * Supplies the campaign's theme, reading the campaign provider anew on each get.
 */
public final class ThemeFactory implements l40.b_2 {
    public final CampaignFactory serviceProvider;
    public final u70.a_2<Campaign> campaignProvider;

    public ThemeFactory(CampaignFactory campaignFactory, u70.a_2<Campaign> campaignProvider) {
        this.serviceProvider = campaignFactory;
        this.campaignProvider = campaignProvider;
    }

    public static ThemeFactory create(CampaignFactory campaignFactory, u70.a_2<Campaign> campaignProvider) {
        return new ThemeFactory(campaignFactory, campaignProvider);
    }

    @Override
    public final Object get() {
        Campaign campaign = this.campaignProvider.get();
        // The cast fails at runtime if getTheme returns another type.
        return (YoHeTheme) l40.d_2.d(CampaignFactory.getTheme(campaign));
    }
}
