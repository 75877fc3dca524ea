package com.lanrevex.data.feature.payments.deposits.model

import vn.c_2

/**
 * Only segWitAddress may be null; the other fields default to empty strings.
 */
data class CryptoCurrencyInfoResponse(
    @c_2("address") val address: String = "",
    @c_2("segwit_address") val segWitAddress: String? = null,
    @c_2("minimumAmountFormatted") val minimumAmountFormatted: String = "",
    @c_2("exchangeRateFormatted") val exchangeRateFormatted: String = "",
    @c_2("paymentLink") val paymentLink: String = "",
)
