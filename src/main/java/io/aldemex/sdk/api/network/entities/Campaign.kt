package io.aldemex.sdk.api.network.entities

import io.aldemex.pub.sdk.YoHeTheme

/**
 * One survey as the server sends it. theme is set by the SDK before the campaign is shown.
 */
data class Campaign(
    val campaignId: Int,
    val projectId: Int,
    val type: CampaignType,
    val targeting: List<Targeting>,
    val pages: Array<Page>,
    val transforms: List<Transforms>?,
    val autoclose: Int,
    val showCopyright: Boolean?,
    val campaignDelayTimer: Int?
) {
    lateinit var theme: YoHeTheme
}
