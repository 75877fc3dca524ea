package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * A giveaway campaign: its texts, picture (a media path), period and draw date (UTC strings),
 * levels, prizes and charity; settings.isWeb opens it on the web instead.
 */
data class Campaign(
    @SerializedName("slug") val slug: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("rule") val rule: String = "",
    @SerializedName("ruleTitle") val ruleTitle: String = "",
    @SerializedName("image") val image: String? = null,
    @SerializedName("videoId") val videoId: String? = null,
    @SerializedName("drawDate") val drawDate: String = "",
    @SerializedName("validPeriod") val validPeriod: ValidPeriod = ValidPeriod(),
    @SerializedName("isArchived") val isArchived: Boolean = false,
    @SerializedName("autoRegistration") val autoRegistration: Boolean = false,
    @SerializedName("levels") val levels: List<Level>? = null,
    @SerializedName("prizes") val prizes: List<Prize>? = null,
    @SerializedName("charity") val charity: Charity? = null,
    @SerializedName("settings") val settings: Settings? = null
) {
    data class Settings(
        @SerializedName("isWeb") val isWeb: Boolean = false
    )
}
