package screens.dialogs.demodeposit

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import app.ui.components.DialogView
import app.brimevan.BrimeVanDialogViewModel
import screens.base.mvvm.BaseMvvmDialog

class BrimeVanDialog : BaseMvvmDialog<BrimeVanDialogViewModel>(BrimeVanDialogViewModel::class) {

    override fun createViewModel(arguments: Bundle): BrimeVanDialogViewModel {
        val accountNumber = arguments.getLong("accountId")
        return BrimeVanDialogViewModel(accountNumber)
    }

    @Composable
    override fun Screen(viewModel: BrimeVanDialogViewModel) {
        // Dismiss requests from DialogView are ignored; the dialog closes only through Cancel or
        // after a balance update arrives.
        DialogView(
            onDismiss = {}
        ) {
            BrimeVanDialogView(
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
                    putDouble("amount", balance)
                }
            )
            // The result is set before dismissing, so it is queued for the caller before the
            // dialog goes away.
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            accountNumber: Long?,
        ) = BrimeVanDialog().apply {
            this.arguments = Bundle().apply {
                // A null account number is stored as 0, so createViewModel reads 0 for it.
                putLong("accountId", accountNumber ?: 0L)
            }
        }
    }

}
