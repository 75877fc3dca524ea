/*
 * Renders an instant-bank deposit form for an InstantBanksUseCase inside a FrameLayout.
 * Construction configures the inflated layout from the use case: it passes the use case's bonuses
 * to the caller's callback, fills the confirmation labels, shows payment-system notifications and
 * renders the deposit fields, and only then adds the root as a child. Each field edit is written
 * back to the use case and may reveal matching bank instructions. Attaching to a window starts
 * observing the amount text and loading flag, wires the agreements block to the same submit-state
 * check, and then clears the view model state; the submit button asks the use case to check
 * agreements or deposit.
 */
package app.payments.localbanks

import app.offer.binding.bindAgreements
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanrevex.App
import com.lanrevex.model.ComboBankInstructions
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.deposits.DepositField
import app.ui.binding.DepositBinding
import databinding.InstantBanksBinding
import app.ui.binding.PromoBonuses
import app.payments.deposit.InstantBanksUseCase
import app.deposit.details.DepositFieldsRenderer
import app.dialogs.NotificationDialog
import com.squareup.picasso.Picasso
import app.mvvm.helper.BaseMvvmComponent
import deposit.notification.DepositNotificationBinder
import app.deposit.payments.DepositInstructionsRenderer
import resources.R
import app.util2.accountNumberText
import util.hideKeyboardLater
import util.showDialog

/**
 *  View that renders UI for the data provided by observing of the [InstantBanksUseCase]
 */
class InstantBanksView(
    context: Context,
    private val interactor: InstantBanksUseCase,
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit,
    private val adaptAmountField: () -> Unit,
) : FrameLayout(context), BaseMvvmComponent {
    private val binding by lazy {
        InstantBanksBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setViews(binding)
        addView(binding.root)
    }

    private fun onDepositClick(view: View) {
        interactor.checkAgreementsOrDoDeposit()
    }

    private fun setViews(binding: InstantBanksBinding) {
        with(interactor) {
            with(binding) {
                bindClickListeners()
                notifyIfEmpty()
                onPromoBonusesCreated(bonuses)
                depositButton.setOnClickListener {
                    it.hideKeyboardLater()
                }
                depositConfirmationLayout.run {
                    labelThree.setText(bankName)
                    labelOne.setText(viewModel.tradingAccount?.accountNumberText())
                    contentLayout.setOnClickListener { it.hideKeyboardLater() }
                    // The trading account row is shown only when the use case reports a missing
                    // billing address.
                    llTradingAccount.visibility = if (interactor.billingAddressMissing) {
                        View.VISIBLE
                    } else View.GONE
                }

                // An empty list shows nothing. Otherwise needShowNotification chooses between a
                // dialog, which shows the same notifications inline once dismissed, and the inline
                // block directly.
                paysystemNotifications
                    .takeIf { it.isNotEmpty() }
                    ?.let { notifications ->
                        if (interactor.viewModel.needShowNotification) {
                            showNotificationsDialog(notifications)
                        } else showDepositNotifications(notifications)
                    }
                setFields(interactor.depositFields)
            }
        }
    }

    private fun setFields(fields: List<DepositField>) {
        // Each change stores the value under the field name, then uses the entered text as a key
        // into comboBankInstructions, so only a value with an entry there redraws the instruction
        // block; the currency field name falls back to empty when no currency is selected.
        DepositFieldsRenderer(
            fields = fields,
            onChanged = { name, text ->
                interactor.setDepositField(name, text)
                interactor.comboBankInstructions?.get(text)?.let { instructions ->
                    showInstructions(binding.depositConfirmationLayout, instructions = instructions)
                }
            },
            onFieldEndIconClick = { name ->
                interactor.dispatchNamedEvent(name)
            }
        ).render(
            containerLayout = binding.llFields,
            currencyFieldName = interactor.viewModel.selectedCurrency?.name.orEmpty()
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeChanges()
    }

    private fun showInstructions(binding: DepositBinding, instructions: ComboBankInstructions) {
        binding.bindInstructions(instructions)
    }

    fun DepositBinding.bindInstructions(instructions: ComboBankInstructions) {
        // Visibility is set in both branches because the same binding is reused on every matching
        // edit, so a previous screenshot or instruction block would otherwise stay visible.
        instantInstructionInfo.visibility = if (instructions.instructions.isEmpty()) View.GONE else View.VISIBLE
        DepositInstructionsRenderer(context).renderInstructions(instantInstructions, instructions)
        if (instructions.mobileScreenshot != null) {
            logoImage.visibility = View.VISIBLE
            Picasso.get()
                .load(instructions.mobileScreenshot)
                .into(logoImage)
        } else {
            logoImage.visibility = View.GONE
        }
    }

    /**
     * Adapts the amount field only when the use case has no deposit fields to render.
     */
    fun notifyIfEmpty() {
        if (interactor.depositFields.isEmpty()) {
            adaptAmountField()
        }
    }

    fun observeChanges() {
        val viewModel = interactor.viewModel

        collect(viewModel.amountDescription) { amountText ->
            binding.depositConfirmationLayout.labelTwo.text = amountText
        }

        // Reads loadingFlag.value rather than an emitted value, so the same lambda serves both the
        // loading collector and agreement changes; for example, canProceed true while loading
        // keeps the button disabled, and it enables once loading turns false.
        val updateSubmitState = {
            with(binding.depositConfirmationLayout.submitButton) {
                isEnabled = viewModel.canProceed() && !viewModel.loadingFlag.value
            }
        }

        collect(viewModel.loadingFlag) { updateSubmitState() }

        bindAgreements(
            binding = binding.depositConfirmationLayout.depositAgreementsBlock,
            viewModel = viewModel,
            updateSubmitButtonStateAction = updateSubmitState
        )
        // Runs after the collectors and the agreement binding are set up.
        viewModel.clearState()
    }

    fun bindClickListeners() {
        binding.depositConfirmationLayout.submitButton.setOnClickListener { view ->
            onDepositClick(view)
        }
    }

    fun showDepositNotifications(notifications: List<DepositNotification>) {
        DepositNotificationBinder.bind(
            binding = binding.depositConfirmationLayout,
            notifications = notifications,
            headerText = context.getString(R.string.deposit_notification_title)
        )
    }

    fun showNotificationsDialog(notifications: List<DepositNotification>): Boolean? {
        // Yields true once the dialog is handed to showDialog, or null with nothing shown when App
        // has no current activity.
        return App.getCurrentActivity()?.let { activity ->
            activity.showDialog(
                NotificationDialog.create(
                    notifications = notifications,
                    headerText = context.getString(R.string.deposit_notification_title)
                ).apply {
                    setOnDismissCallback { showDepositNotifications(notifications) }
                }
            )
            true
        }
    }
}
