/*
 * Decodes an image as a nested file reference and a caption that accepts JSON null.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class ImageData(
    val file: ImageFile,
    val caption: String?
)
