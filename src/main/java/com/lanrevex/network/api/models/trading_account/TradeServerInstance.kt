package com.lanrevex.network.api.models.trading_account

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * This class contains information about trade server instance
 *
 * @property title - String title of trade server instance
 * @property shard - Int shard of trade server instance
 * @constructor Create empty Trade server instance
 */
data class TradeServerInstance(
    @SerializedName("title") val title: String? = null,
    @SerializedName("shard") var shard: Int? = null
) : Serializable
