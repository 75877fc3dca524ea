/*
 * Prefixes the media base url to campaign, charity and prize image paths and divides the charity
 * fund amount by 100.
 */
package app.promotion2

import app.util2.AppConfig2
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.Charity
import com.lanrevex.network.api.models.promotions.response.Fund
import com.lanrevex.network.api.models.promotions.response.Prize

class CampaignMapper {
    private fun mapPrizes(prizes: List<Prize>?): List<Prize> {
        // A null prize list becomes an empty list.
        return prizes?.map { prize ->
            prize.copy(image = AppConfig2.mediaUrl + prize.image)
        } ?: listOf<Prize>()
    }

    fun mapCampaign(campaign: Campaign): Campaign {
        return campaign.copy(
            image = AppConfig2.mediaUrl + campaign.image,
            charity = campaign.charity?.run {
                // A missing fund becomes a default Fund(); an amount of 2500 becomes 25.
                copy(image = AppConfig2.mediaUrl + image, fund = fund?.let { it.copy(amount = it.amount / 100) } ?: Fund())
            },
            prizes = mapPrizes(campaign.prizes)
        )
    }
}
