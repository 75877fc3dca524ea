/*
 * Reuses the deposit view, but its click handler opens the bank payments screen with the
 * wallet-withdraw transaction type.
 */
package app.wallet.ui

import app.payments.AbstractPaymentsBankFragment
import app.payments.PaymentsBankFragment
import app.util2.TransactionType

class WalletHelpFragment : BaseDepositView() {

    override fun setupListeners() {

        binding.d.setOnClickListener {
            // The second argument uses PaymentsBankFragment's simple name, although the screen is
            // created through its abstract parent's factory.
            navigate(
                AbstractPaymentsBankFragment.newInstance(
                    null,
                    TransactionType.WalletWithdraw
                ),
                PaymentsBankFragment::class.java.simpleName)
        }
    }
}
