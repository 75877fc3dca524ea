/*
 * Describes an account for internal transfers, with its balance, currency, sender and receiver
 * permissions, and an optional platform.
 */
package com.lanrevex.domain.internaltransfer.model

import com.lanrevex.network.api.models.trading_accounts.Platform

class InternalTransferAccount(
    val address: String,
    val balanceInCents: Double,
    private val _type: String,
    val accountNumber: Long,
    val currency: Currency,
    val canBeSender: Boolean,
    val canBeReceiver: Boolean,
    val platform: Platform?,
) {

    /**
     * Derived again on each read, and the match is case-sensitive: any string other than "wallet"
     * or "tradingAccount" gives UNKNOWN.
     */
    val type: Type get() = when(_type) {
        "wallet" -> Type.WALLET
        "tradingAccount" -> Type.TRADING_ACCOUNT
        else -> Type.UNKNOWN
    }

    enum class Type {
        WALLET,
        TRADING_ACCOUNT,
        UNKNOWN,
    }
}
