/*
 * Details of an auto-created trading account, all optional, serializable through
 * kotlinx.serialization and through Java serialization.
 */
package com.lanrevex.model

import kotlinx.serialization.Serializable

@Serializable
data class AutoCreatedTradingAccount(
        val platform: String? = null,
        val currency: String? = null,
        val leverage: Int? = null,
        val accountNumber: Long? = null
) : java.io.Serializable
