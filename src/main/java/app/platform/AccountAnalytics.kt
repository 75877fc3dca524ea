/*
 * Logs analytics events with the current account's number, shard and server label added. The
 * merged parameters go out both as a map and as a Bundle of string values.
 */
package app.platform

import android.os.Bundle
import analytics.Analytics
import app.tradingaccount.TradingAccountsStore

/**
 * Tracks events together with the current account's params.
 *
 * @param accountRepository interface for basic functionality with accounts
 */
class AccountAnalytics(
    private val accountRepository: TradingAccountsStore,
) {

    private fun getAccountParams(): Map<String, Any> = accountRepository.currentAccount.let {
        // With no current account, each value becomes the string "null".
        mapOf(
            "acc_number" to it?.accountNumber.toString(),
            "shard" to it?.tradeServerInstance?.shard.toString(),
            "platform" to it?.serverLabel.toString(),
        )
    }

    fun trackEvent(eventName: String, params: Map<String, Any> = emptyMap()) {
        // Account params are added last, so they replace any caller param with the same key.
        val eventParams = params + getAccountParams()
        val bundle = Bundle().apply {
            eventParams.forEach {
                putString(it.key, it.value.toString())
            }
        }
        Analytics.logEvent2(eventName, eventParams, firebaseEventParameters = bundle)
    }
}
