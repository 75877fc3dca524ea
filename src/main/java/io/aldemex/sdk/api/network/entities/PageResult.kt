package io.aldemex.sdk.api.network.entities

/**
 * The answers of one page. close is 1 when the page ends the campaign.
 */
class PageResult(
    val pageId: String,
    val close: Int,
    val fields: Array<BaseResult>,
    val exitCode: Int
)
