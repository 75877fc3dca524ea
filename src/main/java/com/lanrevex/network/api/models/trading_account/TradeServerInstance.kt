package com.lanrevex.network.api.models.trading_account

import java.io.Serializable

import vn.c_2

/**
 * This class contains information about trade server instance
 *
 * @property title - String title of trade server instance
 * @property shard - Int shard of trade server instance
 * @constructor Create empty Trade server instance
 */
data class TradeServerInstance(
    @c_2("title") val title: String? = null,
    @c_2("shard") var shard: Int? = null
) : Serializable
