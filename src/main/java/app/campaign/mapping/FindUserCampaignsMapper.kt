/*
 * Binds FindUserCampaignsResponse to FindUserCampaigns through ResultWrapper's type arguments; the
 * class declares no members of its own.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.FindUserCampaignsResponse
import com.lanrevex.domain.campaing.model.FindUserCampaigns

class FindUserCampaignsMapper :
    ResultWrapper<FindUserCampaignsResponse, FindUserCampaigns>()
