/*
 * Holds a balance as a String, so any numeric parsing is left to callers.
 */
package com.lanrevex.domain.campaing.model

data class UserLotsCount(
    val balance: String,
)
