package io.aldemex.sdk.api.network.entities

/**
 * Everything answered in one run of a campaign, page by page.
 */
class CampaignPagesResult(
    val campaignId: Int,
    val projectId: Int
) {
    constructor(campaign: Campaign) : this(campaign.campaignId, campaign.projectId)

    val pages: MutableList<PageResult> = mutableListOf()
    var properties: Map<String, String>? = null
    val screenshots: MutableList<ScreenshotResult> = mutableListOf()

    fun append(result: PageResult) {
        pages.add(result)
    }
}
