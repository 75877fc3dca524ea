package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanrevex.domain.tradingaccounts.model.Label
import com.lanrevex.network.api.models.trading_account.AccountCreationStatus
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A new trading account: the request fills the options, and the server answers with the same
 * fields plus the login, the password and whether the account was created.
 */
@Parcelize
data class CreateAccount(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("server") var server: String = "",
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("leverage") var leverage: Int? = null,
    @SerializedName("swapFree") var swapFree: Boolean? = null,
    @SerializedName("fixedRate") var fixedRate: Boolean? = null,
    @SerializedName("demoBalance") var demoBalance: BigDecimal? = null,
    @SerializedName("campaignContest") var campaignContest: Boolean? = null,
    @SerializedName("contestCode") var contestCode: String? = null,
    @SerializedName("contestNickname") var contestNickname: String? = null,
    @SerializedName("login") var login: Long? = null,
    @SerializedName("pass") var pass: String? = null,
    @SerializedName("isCreated") var isCreated: Boolean? = null,
    @SerializedName("isCreatedOnTradingServer") var isCreatedOnTradingServer: Boolean = true
) : Parcelable {

    val isReal: Boolean
        get() = server == "real"

    /** The new account's number is its login. */
    fun accountNumber(): Long? = login

    /** The new account as the accounts list gives it, until the list is loaded again. */
    fun convertToTradingAccount(): TradingAccount =
        TradingAccount(server, Platform.entries.firstOrNull { it.value == platform?.lowercase() } ?: Platform.MT4,
            if (isReal) Label.REAL.value else Label.DEMO.value).copy(
            leverage = leverage, currency = currency ?: "USD", balance = demoBalance?.toDouble() ?: 0.0,
            accountNumber = login ?: 0L, canDeposit = true, isSwapFree = swapFree == true, isFixedRate = fixedRate == true,
            creationStatusCode = if (isCreatedOnTradingServer) AccountCreationStatus.CREATED_ON_SERVER.code
            else AccountCreationStatus.NEED_TO_CREATE_ON_SERVER.code,
        )
}
