/*
 * Declares the mapper from CheckCampaignResponse to CampaignAvailability, extending ResultWrapper
 * with those type arguments and adding nothing.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.CheckCampaignResponse
import com.lanrevex.domain.campaing.model.CampaignAvailability

class CheckCampaignAvailabilityMapper :
        ResultWrapper<CheckCampaignResponse, CampaignAvailability>()
