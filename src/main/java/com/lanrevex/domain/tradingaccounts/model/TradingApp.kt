package com.lanrevex.domain.tradingaccounts.model

import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * An app a trading account can be opened in, on its platform. The label names the app in saved
 * preferences, remote config and analytics.
 */
enum class TradingApp(val label: String, val platform: Platform) {
    MT4_OTP("mt4_otp", Platform.MT4),
    MT5_WEB("mt5_web", Platform.MT5),
    OTR("otr", Platform.OTR),
    MT4_APP("mt4_app", Platform.MT4),
    MT5_APP("mt5_app", Platform.MT5);

    companion object {
        /** An unknown label throws IllegalStateException, as Platform.from does. */
        fun from(label: String): TradingApp =
            entries.firstOrNull { it.label == label.lowercase() }
                ?: throw IllegalStateException("Unknown trading app: $label")
    }
}
