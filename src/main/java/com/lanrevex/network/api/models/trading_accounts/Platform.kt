package com.lanrevex.network.api.models.trading_accounts

import java.io.Serializable

/**
 * A trading platform by its short label as the API sends it: "mt4", "mt5", "ct" or "otr".
 */
enum class Platform(val value: String) : Serializable {
    MT4("mt4"),
    MT5("mt5"),
    CTRADER("ct"),
    OTR("otr");

    /** The short label under the name most callers read it by. */
    val shortLabel: String get() = value

    /** The platform's name as the settings show it above its trading apps. */
    val label: String
        get() = when (this) {
            MT4 -> "MetaTrader 4"
            MT5 -> "MetaTrader 5"
            CTRADER -> "cTrader"
            OTR -> "OTR"
        }

    companion object {
        /**
         * Like Server.from, an unknown label throws IllegalStateException.
         */
        fun from(shortLabel: String): Platform =
            entries.firstOrNull { it.value == shortLabel.lowercase() }
                ?: throw IllegalStateException("Unknown trading account platform")
    }
}
