package com.lanrevex.network.api.models.trading_account

import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.network.api.models.trading_accounts.Platform
import java.io.Serializable

/**
 * What launching a trading app or a payment needs of an account: its number, platform, server,
 * currency, and whether the trading server already holds it.
 */
interface BaseAccount : Serializable {
    val isCreatedOnTradingServer: Boolean

    fun accountNumber(): Long

    fun accountPlatform(): Platform

    fun accountServer(): Server

    fun accountCurrency(): String
}
