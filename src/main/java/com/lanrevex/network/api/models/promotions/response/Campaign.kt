package com.lanrevex.network.api.models.promotions.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * A promotion campaign. Dates are the server's date strings; image paths are relative to the media
 * host. pending and isPassed are set by the app on the list screen, not by the server.
 */
data class Campaign(
    @field:SerializedName("slug") val slug: String = "",
    @field:SerializedName("title") val title: String = "",
    @field:SerializedName("description") val description: String = "",
    @field:SerializedName("image") val image: String = "",
    @field:SerializedName("videoId") val videoId: String = "",
    @field:SerializedName("validPeriod") val validPeriod: ValidPeriod = ValidPeriod(),
    @field:SerializedName("drawDate") val drawDate: String = "",
    @field:SerializedName("archiveDate") val archiveDate: String = "",
    @field:SerializedName("isArchived") val isArchived: Boolean = false,
    @field:SerializedName("autoRegistration") val autoRegistration: Boolean = false,
    @field:SerializedName("ruleTitle") val ruleTitle: String = "",
    @field:SerializedName("rule") val rule: String = "",
    @field:SerializedName("charity") val charity: Charity? = null,
    @field:SerializedName("prizes") val prizes: List<Prize>? = null,
    @field:SerializedName("levels") val levels: List<Level>? = null,
    @field:SerializedName("units") val units: List<CampaignUnit>? = null,
    @field:SerializedName("settings") val settings: Settings? = null,
    val pending: Boolean = false,
    val isPassed: Boolean = false,
) : Serializable {

    /**
     * isWeb campaigns open on the web site instead of the app's campaign screen.
     */
    data class Settings(
        @field:SerializedName("isWeb") val isWeb: Boolean = false,
    ) : Serializable

    data class CampaignUnit(
        @field:SerializedName("action") val action: Action? = null,
    ) : Serializable

    data class Action(
        @field:SerializedName("settings") val settings: ActionSettings? = null,
    ) : Serializable

    /**
     * The trading volume the user must reach in the campaign.
     */
    data class ActionSettings(
        @field:SerializedName("volumeTarget") val volumeTarget: Int = 0,
    ) : Serializable
}
