package io.aldemex.sdk.api.network.entities

/**
 * One screenshot attached to a SCREENSHOT field, as Base64 image data.
 */
data class ScreenshotResult(
    val campaignId: Int,
    val fieldId: String,
    val image: String
)
