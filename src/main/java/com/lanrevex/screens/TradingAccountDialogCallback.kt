package com.lanrevex.screens

import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import accountcreation2.AccountTypeChooserFragment
import app.util2.AppConfig2
import app.dialogs.PromoCodeDialog
import com.lanrevex.network.api.models.trading_account.TradingAccount

class TradingAccountDialogCallback(private val account: TradingAccount?,
    private val activity: AppActivity
) : (PromoCodeDialog, String) -> Unit {

    override fun invoke(dialog: PromoCodeDialog, result: String) {
        handleDialogResult(dialog, result)
    }

    /**
     * The result string is not read. The dialog is dismissed first in both branches. An account opens its payments
     * screen, and no account opens the type chooser.
     */
    private fun handleDialogResult(dialog: PromoCodeDialog, result: String) {
        dialog.dismiss()
        if (account != null) {
            val acceptPaymentsFragment = AbstractPaymentsBankFragment.newInstance(account)
            activity.openFragment(
                acceptPaymentsFragment,
                AccountSummaryFragment::class.java.simpleName
            )
        } else {
            activity.openFragment(
                AccountTypeChooserFragment.newInstance(),
                AppConfig2.fragmentTag()
            )
        }
    }
}
