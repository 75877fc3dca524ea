/*
 * Gson-mapped risk entry whose three computed strings show equity, bonus and own funds (equity
 * minus bonus), each with a currency symbol from the private helpers below.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName as JsonKey

data class Risk(
    @JsonKey("account")
    var account: Account? = Account(),
    @JsonKey("equity")
    var equity: Equity? = Equity(),
    @JsonKey("bonus")
    var bonus: Bonus? = Bonus(),
    @JsonKey("type")
    var type: String? = null,
    @JsonKey("riskiness")
    var riskiness: String? = null
) {

    val ownFoundsValue: String
        get() {
            // A missing equity or bonus counts as zero. For example, equity 12345 minus bonus 2345
            // gives 10000, which is shown as 100.00 with the equity currency's symbol.
            val equityAmount = equity?.amount ?: 0
            val bonusAmount = bonus?.amount ?: 0
            return "${currencySymbol(equity?.currency)}${valueTransformer(equityAmount - bonusAmount)}"
        }
    val bonusFunds: String
        get() = "${currencySymbol(bonus?.currency)}${valueTransformer(bonus?.amount)}"
    val equityFounds: String
        get() = "${currencySymbol(equity?.currency)}${valueTransformer(equity?.amount)}"

    // Amounts are kept in hundredths and shown with two decimals.
    private fun valueTransformer(amount: Int?): String = try {
        // String.format uses the default locale, so the decimal separator may not be a dot.
        String.format("%.2f", (amount ?: 0) / 100.0f)
    } catch (e: NumberFormatException) {
        "0.00"
    }

    // USD or a missing currency shows "$"; any other currency shows "€".
    private fun currencySymbol(currency: String?): String = when (currency) {
        "USD", null -> "$"
        else -> "€"
    }
}
