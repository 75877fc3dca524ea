/*
 * Extension helpers that turn account numbers into text and answer yes/no questions about
 * accounts, payments and dialogs. Every check returns a fixed answer except isTradable, which asks
 * the account itself.
 */
package app.util2

import app.di.DataManager
import app.screens.base.BaseMvvmActivity
import com.lanrevex.App
import com.lanrevex.model.AccountFieldsItem
import com.lanrevex.model.PaymentAccount
import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount

fun PaymentAccount.accountText(): String {
    return account
}

fun TradingAccount.accountNumberText(): String {
    return accountNumber.toString()
}

/**
 * Returns true for every account, whatever dataManager holds.
 */
fun TradingAccount.isVisibleAccount(dataManager: DataManager): Boolean {  return true }

fun AccountFieldsItem.isAccountFieldAllowed(): Boolean {
    return true
}

fun PaymentRequestsAnswer.isPaymentRequestAllowed(): Boolean {
    return true
}

fun TradingAccount.isTradingAccountAllowed(): Boolean {
    return true
}

fun TradingAccount?.isTradable(): Boolean {
    // A null account counts as tradable; otherwise canTrade() decides.
    return this?.canTrade() ?: true
}

fun shouldShowDialog(
    activity: BaseMvvmActivity<*,*>? = App.currentActivity(),
    selectedAccount: TradingAccount?,
    dataManager: DataManager,
): Boolean {
    // The dialog is never requested, whatever the arguments.
    return false
}
