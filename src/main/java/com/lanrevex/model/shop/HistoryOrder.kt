package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

/**
 * The user's past shop orders.
 */
data class HistoryOrder(
    @SerializedName("orders") val orders: List<Order> = emptyList()
)
