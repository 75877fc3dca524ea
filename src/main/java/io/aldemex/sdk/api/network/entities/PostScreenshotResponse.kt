/*
 * Reply to a screenshot upload, holding only a status string.
 */
package io.aldemex.sdk.api.network.entities

data class PostScreenshotResponse(
    val status: String
)
