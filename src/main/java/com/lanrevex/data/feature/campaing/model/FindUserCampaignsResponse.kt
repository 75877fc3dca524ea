/*
 * Gson model of a reply carrying a list of campaign slugs under campaignSlugs.
 */
package com.lanrevex.data.feature.campaing.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as JsonName

data class FindUserCampaignsResponse(
        @JsonName("campaignSlugs")
        val campaignSlugs: ArrayList<String>
)
