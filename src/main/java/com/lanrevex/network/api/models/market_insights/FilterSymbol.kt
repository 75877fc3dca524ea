/*
 * Pairs a fixed numeric id with a renamable name for kotlinx.serialization.
 */
package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

@Serializable
class FilterSymbol(
    val id: Int,
    var name: String
)
