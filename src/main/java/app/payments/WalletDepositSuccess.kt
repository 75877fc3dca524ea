package app.payments

import com.lanrevex.model.DepositPaymentsAnswer

class WalletDepositSuccess(
    private val fragment: AbstractPaymentsBankFragment,
    private val list: ArrayList<DepositPaymentsAnswer>
) {
    suspend operator fun invoke() = with(fragment) {
        // Shows the list as given, without the fixed-rate flag or bonuses.
        fragment.showWalletDeposits(list)
    }
}
