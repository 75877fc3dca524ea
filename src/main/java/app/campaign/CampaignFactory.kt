/*
 * Static helpers, exposed to Java callers through @JvmStatic, that each return one object: a fresh
 * DefaultConfig or CurrentActivityHelper, a PageNavigator over a campaign's pages, a
 * CampaignPagesResult wrapping the campaign, or the campaign's own theme.
 */
package app.campaign

import app.config.DefaultConfig
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignPagesResult

object CampaignFactory {
    @JvmStatic
    fun createDefaultConfig(): DefaultConfig {
        return DefaultConfig()
    }

    @JvmStatic
    fun createDefaultOptions(): CurrentActivityHelper {
        return CurrentActivityHelper()
    }

    @JvmStatic
    fun createPageList(currentCampaign: Campaign): PageNavigator {
        return PageNavigator(currentCampaign.pages)
    }


    @JvmStatic
    fun createPagesResult(currentCampaign: Campaign): CampaignPagesResult {
        return CampaignPagesResult(currentCampaign)
    }

    @JvmStatic
    fun getTheme(currentCampaign: Campaign): YoHeTheme {
        return currentCampaign.theme
    }
}
