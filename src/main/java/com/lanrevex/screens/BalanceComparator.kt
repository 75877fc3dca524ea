/*
 * A comparator for sorting trading accounts by balance, usable with sortedWith or
 * Collections.sort.
 */
package com.lanrevex.screens

import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.util.Comparator

// Orders accounts by balance, highest first.
class BalanceComparator : Comparator<TradingAccount> {
    override fun compare(o1: TradingAccount, o2: TradingAccount): Int {
        // Swapping the arguments reverses the natural order: for balances 50 and 200,
        // compareValues(200, 50) is positive, so 200 sorts first.
        return compareValues(o2.balance, o1.balance)
    }
}
