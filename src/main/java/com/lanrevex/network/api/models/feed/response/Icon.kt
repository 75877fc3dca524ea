/*
 * Decodes an icon as an id and a public URL, both required in the JSON.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class Icon(
    val id: String,
    val publicUrl: String
)
