/*
 * Hosts the virtual-account deposit screen. The fragment keeps a payment answer and transaction
 * type that are assigned from outside and survive recreation through the saved-state bundle. It
 * builds the view model from them, using an empty answer and a plain deposit when either is
 * missing. The screen's callback selects the deposit menu item in the host activity.
 */
package app.payments.deposit2

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.resources2.ResourceIds
import app.util2.TransactionType
import com.lanrevex.model.DepositPaymentsAnswer
import screens.base.mvvm.BaseMvvmFragment

class DepositVirtualAccountFragment :
    BaseMvvmFragment<DepositVirtualAccountViewModel>(DepositVirtualAccountViewModel::class) {
    var answer: DepositPaymentsAnswer? = null
    var paymentType: TransactionType? = null

    override fun createViewModel(arguments: Bundle): DepositVirtualAccountViewModel {
        return DepositVirtualAccountViewModel(answer ?: DepositPaymentsAnswer(), paymentType ?: TransactionType.Deposit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, so values assigned earlier are kept. On
        // recreation they are read back under the same keys that onSaveInstanceState writes.
        savedInstanceState?.let { outState ->
            answer = outState.getParcelable<DepositPaymentsAnswer>("answer")
            paymentType = outState.getParcelable<TransactionType>("paymentType")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("answer", answer)
        outState.putParcelable("paymentType", paymentType)
        super.onSaveInstanceState(outState)
    }

    @Composable
    override fun renderScreen(viewModel: DepositVirtualAccountViewModel) {
        DepositVirtualAccountScreen(viewModel) {
            baseActivity?.selectMenuItem(ResourceIds.menuDeposit)
        }
    }

    companion object
}
