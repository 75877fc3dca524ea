package com.lanrevex.model.platform.data

import vn.c_2

/**
 * Both fields are non-null with no default, so every instance must supply them.
 */
data class OtrBalanceChangedData (
    @c_2("account_id")
    val accountId: Long,
    @c_2("balance")
    val balance: Double,
)
