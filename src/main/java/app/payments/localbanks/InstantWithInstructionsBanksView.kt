/*
 * Builds the deposit form for instant bank transfers with instructions. At construction it
 * inflates the layout, wires the checkout button, toolbar callback and deposit field inputs. Once
 * attached to a window, it keeps the button's clickability in step with the view model's loading
 * flag.
 */
package app.payments.localbanks

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.deposit.details.DepositFieldsRenderer
import app.mvvm.helper.BaseMvvmComponent
import app.payments.deposit.InstantWithInstructionBanksUseCase
import app.ui.binding.IncludedBarBinding
import app.ui.binding.PromoBonuses
import util.hideKeyboardLater
import com.lanrevex.model.deposits.DepositField

@SuppressLint("ViewConstructor")
class InstantWithInstructionsBanksView(
    context: Context,
    private val interactor: InstantWithInstructionBanksUseCase,
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit,
    private val adaptAmountField: () -> Unit,
) : FrameLayout(context), BaseMvvmComponent {

    /**
     * Created on first access, which happens in init through setViews, so the views are wired
     * before the root is added.
     */
    val binding by lazy {
        IncludedBarBinding.inflate(LayoutInflater.from(context))
    }

    init {
        binding.setViews()
        addView(binding.root)
    }

    private fun setFields(
        fields: List<DepositField>
    ) {
        // Each field edit is forwarded to the interactor under the field's name via putExtra. The
        // selected currency's name is passed along, falling back to empty text when no currency is
        // selected.
        DepositFieldsRenderer(
            fields,
            { name, value ->
                interactor.putExtra(name, value)
            }
        ).render(
            binding.leftPanel,
            interactor.viewModel.selectedCurrency?.name.orEmpty()
        )
    }

    fun observeChanges() {
        // The action button ignores taps while the flag is set
        collect(interactor.viewModel.loadingFlag) {
            binding.actionButton.isClickable = !it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Collection starts on attach rather than in init, so the button state follows the flag
        // only while the view is in a window.
        observeChanges()
    }

    fun IncludedBarBinding.setViews() {
        actionButton.setOnClickListener {
            interactor.submitCheckout()
        }

        // Hands the toolbar binding to the caller's callback so promo bonuses can be set up
        // outside this view.
        toolbarInclude.also(onPromoBonusesCreated)

        adaptAmountField()

        rightPanel.setOnClickListener {
            it.hideKeyboardLater()
        }

        // Fields are rendered once, from the interactor's list as it stands at construction.
        setFields(interactor.depositFields)
    }
}
