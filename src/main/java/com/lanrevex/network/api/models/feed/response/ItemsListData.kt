/*
 * Serializable holder pairing a list of item strings with a style string.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class ItemsListData(
    val items: List<String>,
    val style: String
)
