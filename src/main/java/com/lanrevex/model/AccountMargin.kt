/*
 * Holds an account's margin figures; every field defaults to zero, so a partially filled record
 * still constructs.
 */
package com.lanrevex.model

data class AccountMargin(
    val level: Int = 0,
    val balance: Double = 0.0,
    val equity: Double = 0.0,
    val volume: Int = 0,
    val margin: Double = 0.0,
    val margin_free: Double = 0.0,
    val margin_level: Double = 0.0,
    val margin_type: Int = 0,
    val level_type: Int = 0
)
