/*
 * Pairs a rate name with its amount, stored as a Double.
 */
package com.lanrevex.domain.internaltransfer.model

data class Rate(
    val name: String,
    val amount: Double,
)
