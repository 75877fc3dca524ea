package com.lanrevex.network.api.models.trading_account

/**
 * How a master account takes its commission: a fixed amount per lot, or a share of the profit.
 */
enum class MasterCommissionType(val type: String) {
    PerLot("per_lot"),
    RevShare("revshare")
}
