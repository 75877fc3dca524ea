package app.feed

import app.util2.formatCurrency

/**
 * Describes what a reward pays: points only, money plus points with a formatted amount, or
 * nothing.
 */
sealed interface Reward {
    data class Points(val points: Int) : Reward
    data class MoneyWithPoints(
        val money: Double,
        val currency: String?,
        val points: Int
    ) : Reward {
        val formattedMoney: String get() = money.formatCurrency(2, currency)
    }
    object NoReward : Reward
}
