/*
 * Builds a FrameLayout-based deposit screen for an IndiaCashBanksUseCase. Construction inflates
 * the layout, lets the caller adapt the amount field, prefills the input with the stored profile
 * phone, and fills the step icons, captions, steps and notifications from the use case. Only then
 * does it add the layout as its child. Tapping the action button asks the use case to deposit, and
 * once the view is attached the button stays disabled while the view model's loading flag is true.
 */
package app.payments.localbanks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.prefs.UserPreferences
import android.widget.FrameLayout
import app.ui.binding.IndiaCashDepositBinding
import app.payments.deposit.IndiaCashBanksUseCase
import app.mvvm.helper.BaseMvvmComponent
import resources.R
import app.resources2.ResourceIds
import util.hideKeyboardLater

/**
 *  View that renders UI for the data provided by observing of the [IndiaCashBanksUseCase]
 */
class IndiaCashBanksView(
    context: Context,
    private val interactor: IndiaCashBanksUseCase,
    private val adaptAmountField: () -> Unit,
) : FrameLayout(context), BaseMvvmComponent {
    /**
     * Inflated on first use, which is the init block, without a parent; setViews attaches the root
     * afterwards.
     */
    val binding: IndiaCashDepositBinding by lazy {
        IndiaCashDepositBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setViews(binding)
    }

    private fun onButtonClick(view: View) {
        interactor.doDeposit()
    }

    private fun clearNotifications(view: View) {
        // Looks up the container only inside this view's hierarchy; if no such view exists, the
        // safe call makes this a no-op.
        findViewById<FrameLayout>(ResourceIds.container)?.removeAllViews()
    }

    private fun setViews(binding: IndiaCashDepositBinding) {
        adaptAmountField()

        // Only a profile with a non-null phone prefills the input; otherwise the field keeps its
        // layout text.
        UserPreferences.getUserProfile()?.phone?.let {
            binding.inputField.setText(it)
        }

        with(binding) {
            bindListeners()

            actionButton.setOnClickListener { view -> onButtonClick(view) }
            root.setOnClickListener {
                it.hideKeyboardLater()
            }
            stepsView.setSteps(interactor.depositSteps)
            notification.run {
                setDepositNotifications(interactor.notifications)
                setHeaderText(context.getString(R.string.note_select_amount_to_deposit))
                render()
            }
            // Added last, so the layout is fully configured before it becomes this view's child.
            addView(root)
        }
    }

    fun bindListeners() {
        binding.actionButton.setOnClickListener {
            clearNotifications(it)
        }

        // Set Icons to views
        setIcons()
        setLabels()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        collect(interactor.viewModel.loadingFlag) { isLoading ->
            binding.actionButton.isEnabled = !isLoading
        }
    }

    fun setIcons() {
        binding.imageFirst.setImageResource(R.drawable.ic_india_cash_step_1_icon)
        binding.imageSecond.setImageResource(R.drawable.ic_india_cash_step_2_icon)
        binding.imageThird.setImageResource(R.drawable.ic_india_cash_step_3_icon)
    }

    fun setLabels() {
        with(binding) {
            captionOne.setText(context.getString(R.string.select_promoter_info))
            captionTwo.setText(context.getString(R.string.send_gpay_to_promoter))
            captionThree.setText(context.getString(R.string.merchant_update_instant_deposit))
        }
    }
}
