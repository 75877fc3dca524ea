/*
 * Holds the account-type catalogue as immutable nested data classes: each Type bundles an optional
 * Feature, its Settings and its Advantages, and the top level keeps these next to a list of
 * promotions. The classes carry no logic and all implement java.io.Serializable, so the whole tree
 * can be passed as one object; the enums are serializable by default.
 */
package com.lanrevex.domain.tradingaccounts.model

import com.lanrevex.network.api.models.trading_accounts.Platform

import java.io.Serializable
import java.math.BigDecimal

data class TradingAccountInfo(
    val accountTypes: List<Type>,
    val promotions: List<Promotion>
) : Serializable {

    data class Feature(
        val text: String,
        val color: String
    ) : Serializable

    data class Settings(
        val platforms: List<Platform>,
        val servers: List<Server>,
        val leverages: List<Int>,
        val defaultLeverage: Int,
        val demoPredefinedBalance: BigDecimal?,
        val defaultSwapFree: SwapFree,
        val isSwapFreeCustomizable: Boolean,
        val currencies: List<String>,
        val fixedRate: FixedRate?
    ) : Serializable {

        data class FixedRate(
            val currency: String,
            val quote: BigDecimal
        ) : Serializable

        enum class SwapFree {
            TRUE,
            FALSE
        }
    }

    data class Advantage(
        val type: Type,
        val title: String,
        val value: String?,
        val description: String?,
        val help: Help?
    ) : Serializable {

        data class Help(
            val table: List<Pair<String, String>>?
        ) : Serializable

        enum class Type {
            UNKNOWN,
            SPREAD,
            DEPOSIT,
            LEVERAGE,
            INSTRUMENTS,
            COMMISSION,
            ORDER_EXECUTION,
            MARKET_DEPTH
        }
    }

    data class Type(
        val type: Int,
        val name: String,
        val feature: Feature?,
        val isRecommended: Boolean,
        val settings: Settings,
        val advantages: List<Advantage>
    ) : Serializable
}
