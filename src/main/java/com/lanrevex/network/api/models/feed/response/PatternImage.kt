/*
 * Holds an image's public URL; a missing field decodes as an empty string.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class PatternImage(
    val publicUrl: String = ""
)
