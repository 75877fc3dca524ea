/*
 * Builds an Android local-bank deposit screen inside a FrameLayout from a lazily inflated
 * DepositBanksBinding, and drives it from flows on the interactor and its viewModel. Construction
 * hands the bonuses view to the caller, wires labels and click listeners, and starts the
 * amount-description collector. Each attach restarts that collector if it is not running and
 * subscribes to the loading, transfer-type, payment, amount and visibility flows. Two visibility
 * flags switch between an empty state and a bank-details state, and payment details fill an
 * account summary. amountJob is the only state the view keeps itself; the rest is read from
 * interactor.viewModel.
 */
package app.payments.localbanks

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.deposit.payments.DepositLabelProvider
import app.dialogs.NotificationDialog
import app.mvvm.helper.BaseMvvmComponent
import app.payments.deposit.NewFlowLocalBanksUseCase
import app.resources2.ResourceIds2
import app.ui.binding.DepositBanksBinding
import app.ui.binding.PromoBonuses
import app.ui.binding.TextRowBinding2
import util.hideKeyboardLater
import util.showDialog
import com.lanrevex.App
import com.lanrevex.model.DepositDetailsPaymentItem
import com.lanrevex.model.TransferTypesItem
import deposit.notification.DepositNotificationBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tradingaccounts.AccountFieldsAdapter

class NewFlowLocalBanksView(
    context: Context,
    private val interactor: NewFlowLocalBanksUseCase,
    onPromoBonusesCreated: (PromoBonuses) -> Unit
) : FrameLayout(context), BaseMvvmComponent {

    /**
     * The first access is in init, through binding.bonuses, so inflation happens during
     * construction, before setViews touches any child view.
     */
    private val binding by lazy { DepositBanksBinding.inflate(LayoutInflater.from(context)) }

    /**
     * Holds the amountDescription collector so that detach can cancel it and attach can tell
     * whether a live one exists.
     */
    private var amountJob: Job? = null

    /**
     * The callback receives the bonuses view before listeners are wired, and the root is added
     * only after setViews has configured it.
     */
    init {
        onPromoBonusesCreated(binding.bonuses)
        setViews()
        addView(binding.root)
    }

    private fun setBanksField() {
        bindToState(
            binding.acBanks, options = interactor.viewModel.bankNames,
            state = interactor.viewModel.bankNameFlow,
        )
    }

    /**
     * This collector starts from init, is cancelled on detach and started again on attach.
     */
    private fun setAmountField() = CoroutineScope(Dispatchers.Main).launch {
        // Runs on Dispatchers.Main, so each emitted description is written to textFour on the UI
        // thread.
        interactor.viewModel.amountDescription.collect {
            binding.textFour.text = it
        }
    }.also { amountJob = it }

    private fun setViews() {
        setBanksField()
        setAmountField()
        binding.bottomBinding.run {
            titleText.text = context.getString(ResourceIds2.deposit_enter_amount)
        }
        binding.bottomBinding2.run {
            titleText.text = context.getString(ResourceIds2.deposit_currency)
            dividerView.visibility = View.GONE
        }
        // Starts disabled and disables itself on click before logging, so further taps are ignored
        // until the loading or amount collectors enable it again.
        binding.secondButton.run {
            isEnabled = false
            setOnClickListener {
                binding.secondButton.isEnabled = false
                interactor.logDepositAttempt()
            }
        }
        binding.root.setOnClickListener { v -> v.hideKeyboardLater() }
        binding.submitButton.isEnabled = false
        // Unlike secondButton, this button stays enabled after a click; only the loading and
        // amount collectors change its state.
        binding.actionButton.setOnClickListener { interactor.logDepositAttempt() }
    }

    private fun observeChanges() {
        // Both this collector and the amount collector set the same two buttons, so whichever
        // emits last decides their state.
        collect(interactor.viewModel.loadingFlag) { isLoadingValue ->
            binding.actionButton.isEnabled = !isLoadingValue
            binding.secondButton.isEnabled = !isLoadingValue
        }
        collect(interactor.viewModel.transferTypes) { showTransferTypes(it) }
        collect(interactor.paymentsState) { showDepositDetails(it) }
        collect(interactor.viewModel.amount) {
            // For example, parseAmountInt() returning 0 disables both buttons, and any positive
            // value enables them.
            binding.actionButton.isEnabled = interactor.viewModel.parseAmountInt() > 0
            binding.secondButton.isEnabled = interactor.viewModel.parseAmountInt() > 0
        }
        // Only a true value acts; a false emission leaves the sections as they were.
        collect(interactor.bankDetailsVisibility) { if (it) showEmptyState() }
        collect(interactor.nextButtonVisibility) { if (it) showBankDetails() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check is true when the job is null or no longer active, so the job started in init
        // is not duplicated on the first attach.
        if (amountJob?.isActive != true) setAmountField()
        observeChanges()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        amountJob?.cancel()
    }

    private fun showDepositDetails(items: List<DepositDetailsPaymentItem>) {
        // An empty list returns before the submit listener and amount labels are touched.
        if (items.isEmpty()) return
        updateAmountLabels()
        binding.submitButton.setOnClickListener { interactor.handleNonInstantTransfer() }

        // Only the first item whose transfer type id is 401 produces the account summary; other
        // items change nothing here.
        items.firstOrNull { it.transferType.id == 401 }?.let {
            it.transferType?.let { transferType -> showAccountSummary(transferType) }
        }
    }

    /**
     * This is the inverse of showBankDetails: sectionTwo becomes visible, and sections four, six
     * and eight are hidden.
     */
    private fun showEmptyState() {
        binding.run {
            sectionEight.visibility = View.GONE
            sectionSix.visibility = View.GONE
            sectionFour.visibility = View.GONE

            sectionTwo.visibility = View.VISIBLE
            panelLayout.visibility = View.VISIBLE
        }
    }

    private fun showTransferTypes(transferTypes: List<TransferTypesItem>) {
        bindToState(
            binding.acNewFlowTransferType, options = transferTypes,
            state = interactor.viewModel.selectedTransferType,
        )
    }

    /**
     * This is the only place that enables submitButton; each call replaces the recycler's layout
     * manager and adapter.
     */
    private fun showFields(detailsItem: DepositDetailsPaymentItem) {
        binding.run {
            submitButton.isEnabled = true
            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = AccountFieldsAdapter(detailsItem.fields)
            }
            panelLayout.visibility = View.VISIBLE
        }
    }

    private fun showBankDetails() {
        val selectedTransferType = interactor.viewModel.selectedTransferType.value
        binding.run {
            panelLayout.visibility = View.VISIBLE
            sectionTwo.visibility = View.GONE
            sectionFour.visibility = View.GONE

            sectionEight.visibility = View.VISIBLE
            sectionSix.visibility = View.VISIBLE
        }
        // The flag is cleared before the dialog is shown, so one set of the flag yields one
        // dialog.
        if (interactor.viewModel.needShowNotification) {
            interactor.viewModel.needShowNotification = false
            showNotificationsDialog()
        }

        // The payment item is matched by equality with the transfer type read above; with no
        // match, no fields are shown.
        interactor.paymentsState.value.firstOrNull { it.transferType == selectedTransferType }
            ?.let { showFields(it) }
        showDepositNotifications()

        // Indexes 0 to 2 are read, so both the icon and label lists need at least three entries
        // for this type and paysystemCode.
        interactor.viewModel.selectedTransferType.value?.id?.let { selectedId ->
            with(DepositLabelProvider(context)) {
                val iconIds = getIconIds(selectedId, interactor.viewModel.paysystemCode)
                val labels = getLabels(selectedId, interactor.viewModel.paysystemCode)

                binding.run {
                    imageOne.setImageResource(iconIds[0])
                    imageTwo.setImageResource(iconIds[1])
                    imageThree.setImageResource(iconIds[2])

                    textOne.text = labels[0]
                    textTwo.text = labels[1]
                    textThree.text = labels[2]
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateAmountLabels() {
        with(interactor.viewModel) {
            // Repeats the amount rule from observeChanges for secondButton only, then copies the
            // current amount description and currency symbol into the bottom rows.
            binding.secondButton.isEnabled = parseAmountInt() > 0
            binding.bottomBinding.run {
                valueText.text = amountDescription.value
            }
            binding.bottomBinding2.run {
                valueText.text = currencySymbol
            }
        }
    }

    private fun addRow(container: LinearLayout, label: String, value: String) {
        // Inflated with attachToRoot false and added explicitly below, so the container's layout
        // params apply without attaching twice.
        val rowBinding = TextRowBinding2.inflate(LayoutInflater.from(container.context), container, false)
        rowBinding.run {
            titleText.text = label
            valueText.text = value
        }
        container.addView(rowBinding.root)
    }

    private fun addRows(container: LinearLayout, items: Map<String, String>) {
        // Rows appear in the HashMap's iteration order, which need not match the order the entries
        // were put in.
        items.onEach { (label, value) -> addRow(container, label, value) }
    }

    private fun showAccountSummary(transferType: TransferTypesItem) {
        val sectionOne = binding.sectionOne
        // Clears earlier rows so repeated payment emissions do not stack duplicate summaries.
        sectionOne.removeAllViews()

        val bankName = interactor.viewModel.bankNameFlow.value.orEmpty()
        val summaryMap = hashMapOf(
            sectionOne.context.getString(ResourceIds2.deposit_title_bank) to bankName,
            sectionOne.context.getString(ResourceIds2.payment_method) to transferType.getLabel(),
        )

        // With a trading account, account_type shows the account number and a platform row is
        // added; without one, account_type shows the not_available text and no platform row
        // appears.
        interactor.viewModel.tradingAccount?.let { account ->
            summaryMap.putAll(mapOf(
                sectionOne.context.getString(ResourceIds2.account_type) to account.accountNumber().toString(),
                sectionOne.context.getString(ResourceIds2.deposit_platform) to account.accountPlatform().name,
            ))
        } ?: run {
            summaryMap[sectionOne.context.getString(ResourceIds2.account_type)] =
                sectionOne.context.getString(ResourceIds2.not_available)
        }

        addRows(sectionOne, summaryMap)
    }

    private fun showNotificationsDialog() {
        // Nothing is shown when the notifications are null or empty, or when no current activity
        // is available for the fragment manager.
        interactor.bankNotifications?.takeIf { it.isNotEmpty() }?.let { notifications ->
            App.currentActivity()?.let {
                showDialog(
                    fm = it.supportFragmentManager,
                    dialog = NotificationDialog.create(notifications)
                )
            }
        }
    }

    private fun showDepositNotifications() {
        interactor.bankNotifications?.takeIf { it.isNotEmpty() }?.let {
            // Uses the same non-empty guard as the dialog and passes both the expanded
            // notification view and its collapsed button to the binder.
            DepositNotificationBinder.setup(
                depositNotificationView = binding.depositNotificationsView,
                collapsedView = binding.depositNotificationButton,
                notifications = it,
                headerText = context.getString(ResourceIds2.deposit_notice_prefix)
            )
        }
    }
}
