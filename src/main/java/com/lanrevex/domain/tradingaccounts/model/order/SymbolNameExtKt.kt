/*
 * String extensions that split a symbol at its first dot: pairPostfix keeps the dot and what
 * follows, and isCurrencyPair checks the part before it.
 */
@file:JvmName("SymbolNameExtKt")

package com.lanrevex.domain.tradingaccounts.model.order

val String.pairPostfix: String
    get() {
        val dotIndex = this.indexOf('.')
        // "EURUSD.m" gives ".m", while a leading dot or no dot gives "".
        return if (dotIndex > 0) {
            this.substring(dotIndex)
        } else {
            ""
        }
    }

fun String.isCurrencyPair(): Boolean {
    // pattern for matching exactly 6 upper case letters
    val regex = Regex("^[A-Z]{6}$")
    return regex.matches(this.substringBefore('.'))
}
