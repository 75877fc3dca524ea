/*
 * Hosts a filter form for choosing a bank: it passes the form's button taps to the use case and
 * updates the form from the use case's flows. The init block inflates the form, sets the title and
 * click listeners, hands over the bonuses view, and only then adds the form's root, while flow
 * collection starts in onAttachedToWindow. The bank mode picks which bottom view fills
 * thirdContainer, and the force flows swap which pair of action buttons is visible. Dialogs are
 * shown only when App.currentActivity is non-null.
 */
package app.payments.localbanks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.mvvm.helper.BaseMvvmComponent
import app.dialogs.DepositInstructionDialog
import app.dialogs.NotificationDialog
import app.payments.deposit.CombinedBanksUseCase
import app.payments.deposit.PaymentOptionsState
import app.ui.binding.FilterFormBinding
import app.ui.binding.PromoBonuses
import app.resources2.ResourceIds2
import util.hideKeyboardLater
import util.showDialog
import com.lanrevex.App
import kotlinx.coroutines.flow.combine

class CombinedBanksView(
    context: Context,
    private val interactor: CombinedBanksUseCase,
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit
) : FrameLayout(context), BaseMvvmComponent {

    /**
     * Inflated without a parent on first access, which happens in setViews during init, so the
     * root must be added by hand afterwards.
     */
    private val binding: FilterFormBinding by lazy {
        FilterFormBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setViews()
        addView(binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeChanges()
    }

    private fun setViews() {
        interactor.viewModel.screenTitle.value = App.appContext.getString(ResourceIds2.combinedBanksTitle)
        // Fourth and fifth buttons trigger a deposit, first and second open instructions, and the
        // third moves to the next step.
        binding.fourthButton.setOnClickListener { onFirstActionClick(it) }
        binding.fifthButton.setOnClickListener { onSecondActionClick(it) }
        binding.firstButton.setOnClickListener { onThirdActionClick(it) }
        binding.secondButton.setOnClickListener { onFourthActionClick(it) }
        binding.thirdButton.setOnClickListener { onFifthActionClick(it) }
        // Tapping empty space on the form hides the soft keyboard.
        binding.root.setOnClickListener { it.hideKeyboardLater() }
        // The bonuses view is handed out once, during construction, before the form is attached.
        onPromoBonusesCreated(binding.bonuses)
    }

    private fun observeChanges() {
        // The mode is re-emitted whenever the transfer types change as well
        collect(combine(interactor.bankMode, interactor.viewModel.transferTypes) { mode, _ ->
            mode
        }) { mode ->
            when (mode) {
                // Local mode shows the local bank list, hides the options container and shows the
                // third (next) button.
                CombinedBanksUseCase.BanksMode.Local -> {
                    showLocalBanks()
                    binding.optionsContainer.visibility = View.GONE
                    binding.thirdButton.visibility = View.VISIBLE
                }

                // Combined mode shows the options container and hides the third button.
                CombinedBanksUseCase.BanksMode.Combined -> {
                    showCombinedBanks()
                    binding.optionsContainer.visibility = View.VISIBLE
                    binding.thirdButton.visibility = View.GONE
                }
            }
        }
        collect(interactor.needNotificationFlow) {
            if (it) {
                showNotifications()
            }
        }
        // While loading, both deposit buttons stay visible but ignore taps.
        collect(interactor.viewModel.loadingFlag) { isLoading ->
            binding.fourthButton.isClickable = !isLoading
            binding.fifthButton.isClickable = !isLoading
        }
        // A dialog is shown only when slides are present, and closing it re-enables the third
        // button.
        collect(interactor.instructionFlow) { banks ->
            if (banks.slides != null) showDialog(
                App.currentActivity ?: return@collect,
                DepositInstructionDialog(
                    banks.slides,
                    banks.video?.url
                ) { binding.thirdButton.isEnabled = true }
            )
        }
        // Forced instruction shows the second (instruction) and fourth (deposit) buttons and hides
        // the first and fifth.
        collect(interactor.forceInstructionFlow) {
            binding.firstButton.visibility = View.GONE
            binding.fifthButton.visibility = View.GONE
            binding.secondButton.visibility = View.VISIBLE
            binding.fourthButton.visibility = View.VISIBLE
        }
        // Forced deposit always shows the fifth (deposit) button, while the first (instruction)
        // button is shown only when the emitted value is true.
        collect(interactor.forceDepositFlow) {
            binding.secondButton.visibility = View.GONE
            binding.fourthButton.visibility = View.GONE
            binding.firstButton.visibility = if (it) View.VISIBLE else View.GONE
            binding.fifthButton.visibility = View.VISIBLE
        }
    }

    private fun showCombinedBanks() {
        // Clearing the container first means each emission replaces the bottom view instead of
        // stacking another, and a fresh view is built even when only the transfer types changed.
        binding.thirdContainer.removeAllViews()

        val combined = CombinedBanksBottomView(binding.thirdContainer.context, binding, interactor)
        binding.thirdContainer.addView(combined)
    }

    private fun showLocalBanks() {
        binding.thirdContainer.removeAllViews()

        // Gets a new PaymentOptionsState built from the shared view model with the flag set to
        // true.
        val localBanks = LocalBanksBottomView(binding.thirdContainer.context, PaymentOptionsState(interactor.viewModel, true), binding)
        binding.thirdContainer.addView(localBanks)
    }

    private fun showNotifications() {
        // Nothing is shown when there are no matching notifications or no current activity.
        val notifies = interactor.getMatchingNotifications() ?: return
        showDialog(App.currentActivity ?: return, NotificationDialog.create(notifies))
    }

    private fun onFirstActionClick(view: View) {
        interactor.onDepositClicked()
    }

    private fun onSecondActionClick(view: View) {
        interactor.onDepositClicked()
    }

    private fun onThirdActionClick(view: View) {
        interactor.onInstructionBtnClicked()
    }

    private fun onFourthActionClick(view: View) {
        interactor.onInstructionBtnClicked()
    }

    private fun onFifthActionClick(view: View) {
        interactor.onNextClicked()
    }
}
