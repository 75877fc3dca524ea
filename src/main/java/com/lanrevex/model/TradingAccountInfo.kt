/*
 * Gson model of per-platform account info plus an optional virtual currency and its quote.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

data class TradingAccountInfo(
    @SerializedName("info")
    val info: List<InfoItem>,
    @SerializedName("virtualCurrencyQuote")
    val virtualCurrencyQuote: Double? = null,
    @SerializedName("virtualCurrency")
    val virtualCurrency: String? = null
) {
    /**
     * Returns the first match or null; a null name matches only items whose platform is null.
     */
    fun getInfoByPlatformName(platformName: String?): InfoItem? {
        return info.find { it.platform == platformName }
    }
}
