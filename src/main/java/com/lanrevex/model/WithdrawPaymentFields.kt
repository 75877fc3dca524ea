package com.lanrevex.model

import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import java.io.Serializable

/**
 * The answer to the withdrawal payment fields request: the account's currency, the currencies the
 * payment system pays out in, and the fields its form asks for.
 */
class WithdrawPaymentFields(
    val accountCurrency: String? = null,
    val currencies: List<CurrencyItemResponse>? = null,
    val settings: List<WithdrawSettingsField>? = null,
) : Serializable
