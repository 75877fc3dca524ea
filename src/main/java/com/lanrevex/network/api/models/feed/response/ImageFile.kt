/*
 * Decodes an image file reference that carries only its id string.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class ImageFile(
    val id: String
)
