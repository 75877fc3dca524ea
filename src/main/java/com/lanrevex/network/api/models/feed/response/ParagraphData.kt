/*
 * Holds one paragraph's text, decoded with kotlinx.serialization; text is required.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class ParagraphData(val text: String)
