/*
 * Holds campaign contest details that Gson fills from JSON under the given keys; an absent key
 * leaves its field null.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

data class InfoCampaignContestItem(@SerializedName("contestCode") val contestCode: String? = null,
                                   @SerializedName("contestName") val contestName: String? = null,
                                   @SerializedName("contestRulesUrl") val contestRulesUrl: String? = null,
                                   @SerializedName("contestDescription") val contestDescription: String? = null)
