package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import kotlinx.parcelize.Parcelize

/**
 * The user's wallet: whether it exists, and its balance (a decimal string) and currency.
 */
@Parcelize
data class WalletInfo(
    @SerializedName("isExist") val isExist: Boolean = false,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("currency") val currency: CurrencyItemResponse? = null
) : Parcelable
