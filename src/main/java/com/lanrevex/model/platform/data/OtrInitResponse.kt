package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * What the OTR socket sends after login: the account, the symbol groups and symbols, and the open
 * positions and pending orders.
 */
data class OtrInitResponse(
    @SerializedName("account")
    val account: OtrTradingAccount,
    @SerializedName("symbol_types")
    val symbolTypes: List<OtrSymbolType> = emptyList(),
    @SerializedName("symbols")
    val symbols: List<OtrSymbolData> = emptyList(),
    @SerializedName("positions")
    val positions: List<OtrPosition> = emptyList(),
    @SerializedName("pendings")
    val pendings: List<OtrPosition> = emptyList()
)
