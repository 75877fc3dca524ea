/*
 * Hosts a Compose top-up form as a dialog whose view model is built from the account id in its
 * arguments. Submitted amounts go to the view model, its balance updates return to the caller as a
 * fragment result that closes the dialog, and its errors are shown on the composed form's view.
 */
package screens.dialogs.demodeposit

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.setFragmentResult
import app.ui.components.DialogView
import app.util2.showThrowableError
import screens.base.mvvm.BaseMvvmDialog

class TopUpDemoDialog : BaseMvvmDialog<TopUpDemoDialogViewModel>(TopUpDemoDialogViewModel::class) {

    private var formView: View? = null

    override fun createViewModel(arguments: Bundle): TopUpDemoDialogViewModel {
        // A null account number passed to newInstance arrives here as 0L.
        val accountNumber = arguments.getLong("accountId")
        return TopUpDemoDialogViewModel(accountNumber)
    }

    @Composable
    override fun Screen(viewModel: TopUpDemoDialogViewModel) {
        DialogView(
            onDismiss = {}
        ) {
            // The form shows in the dialog window that DialogView opens; errors are shown there.
            formView = LocalView.current
            TopUpDemoDialogView(
                onDismiss = { dismiss() },
                onSubmit = { viewModel.onSubmit(it) },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Publish the topped-up account and amount to the caller, then close.
        collectFlow(viewModel.balanceUpdates) { (accountId, balance) ->
            setFragmentResult(
                "brimeVanDialogResult",
                Bundle().apply {
                    // The caller's listener for "brimeVanDialogResult" reads these exact key
                    // names.
                    putLong("accountId", accountId)
                    // The amount sent back is the balance value carried by the update.
                    putDouble("amount", balance)
                }
            )
            dismiss()
        }
        collectFlow(viewModel.errorFlow) { formView?.showThrowableError(it) }
    }

    companion object {
        fun newInstance(
            accountNumber: Long?,
        ) = TopUpDemoDialog().apply {
            this.arguments = Bundle().apply {
                // Storing 0L for a null keeps the key present; a missing key would also read back
                // as 0L.
                putLong("accountId", accountNumber ?: 0L)
            }
        }
    }

}
