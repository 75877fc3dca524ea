/*
 * Shows bank deposit instructions in a bottom view and keeps them in step with the selected
 * transfer type. At construction it binds a host dropdown, if one is given, to the view model's
 * transfer type state, then adds its own inflated layout. After it is attached to a window, each
 * emitted selection re-renders the instructions and then either emits a forced instruction or sets
 * the deposit flag through the use case.
 */
package app.payments.localbanks

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.DropdownFormBinding
import app.ui.binding.FilterFormBinding
import app.ui.binding.LinearImageTextBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import app.payments.deposit.CombinedBanksUseCase
import app.util2.applyText
import app.deposit.payments.DepositInstructionsRenderer
import com.squareup.picasso.Picasso
import app.mvvm.helper.BaseMvvmComponent
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
class CombinedBanksBottomView(
    context: Context,
    viewLocalBinding: ViewBinding?,
    private val interactor: CombinedBanksUseCase,
) : FrameLayout(context), BaseMvvmComponent {

    /**
     * Inflation waits for the first read of combinedBankFlowBinding, which the init block makes at
     * construction.
     */
    private val bindingLazy = lazy {
        LinearImageTextBinding.inflate(LayoutInflater.from(context))
    }
    private val combinedBankFlowBinding: LinearImageTextBinding get() = bindingLazy.value

    init {
        viewLocalBinding?.let(::setViews)
        addView(combinedBankFlowBinding.root)
    }

    // Binds the host's dropdown, if it has one, to the transfer type selection
    private fun setViews(viewBinding: ViewBinding) {
        val filterVB = (viewBinding as? FilterFormBinding)
        // The FilterFormBinding dropdown is tried first. A binding of neither type leaves
        // autoComplete null, and nothing is bound.
        val autoComplete: MaterialAutoCompleteTextView? = filterVB?.dropdown ?: (viewBinding as? DropdownFormBinding)?.dropdown

        if (autoComplete != null) {
            bindToState(
                view = autoComplete,
                options = interactor.viewModel.transferTypes.value,
                state = interactor.viewModel.selectedTransferType,
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Instructions render only once collection starts here, and each new attach calls collect
        // again.
        observeChanges()
    }

    private fun observeChanges() {
        collect(interactor.viewModel.selectedTransferType) {
            showComboBankInstructions()

            handleDepositInstruction()
        }
    }

    private fun showComboBankInstructions() = with(combinedBankFlowBinding) {
        interactor.getBankInstructions()?.run {
            header?.let { titleText.applyText(it) }
            // The last argument is true only when the instructions have no header.
            DepositInstructionsRenderer(context).renderInstructions(footer, this, header == null)
            // The icon is visible only when mobileScreenshot is non-null. The load call is mapped
            // to true, so visibility does not wait for the image to arrive.
            icon.isVisible = mobileScreenshot?.let { Picasso.get().load(it).into(icon).let {true} }
                ?: false
        }
    }

    private fun handleDepositInstruction() {
        interactor.getInstantInstruction()?.run {
            if (this.forceInstructionBeforeDeposit) {
                // Force statement instruction scenario
                interactor.emitForceInstruction()
            } else {
                // Not force statement instruction scenario
                interactor.setForceDeposit()
            }
        } ?: interactor.setForceDeposit(false)
    }
}
