/*
 * Builds a bank-deposit screen. The user picks a bank, the view loads that bank's deposit details
 * through fragment.launchIO, and then shows the transfer types, the bank's account fields,
 * notifications and, for transfer types 401 and 501, extra check rows or form fields. After that,
 * the typed amount drives the screen: AmountTextWatcher refreshes the currency labels and
 * refilters the transfer types on every edit. State shared between these steps lives in
 * detailsItems, detailsAnswer, selectedIndexes and dropdownValues, and in
 * fragment.router.attributes, which collects the request parameters that are later copied into the
 * deposit call. getRootView must run first, because it wires the bank dropdown, the amount watcher
 * and the buttons.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.analytics.AnalyticsListener
import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositDetailsPaymentItem
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.InstantAvailableAmount
import com.lanrevex.model.TransferTypesItem
import com.lanrevex.model.deposits.DepositSettings
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.ui.binding.DepositBanksBinding
import app.ui.binding.TextRowBinding2
import app.dialogs.NotificationDialog
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.DepositTransferTypeChangedEvent
import app.payments.DepositMethodsFragment
import app.ui.input.DropdownField
import app.ui.input.EditTextField
import app.ui.input.LabeledTextInput
import app.deposit.payments.LayoutParamsUtils
import org.koin.core.component.inject
import app.deposit3.PromoBonusHolder
import app.resources2.IdIds
import app.resources2.ResourceIds2
import tradingaccounts.AccountFieldsAdapter
import app.util2.UiUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Abstract so that subclasses can supply the icons and labels of the three bank-transfer cards;
 * the rest of the flow is shared.
 */
@SuppressLint("ViewConstructor")
abstract class BankDepositView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder
) : CurrencyDepositBase(
    fragment,
    depositPaymentsAnswer,
    account,
    promoBonusesSource
) {

    /**
     * Resolved through Koin only on first use, by way of the getter below.
     */
    private val analyticsInteractorLazy: Lazy<AnalyticsListener> = inject()
    private val analyticsInteractor: AnalyticsListener
        get() = analyticsInteractorLazy.value

    /**
     * Also resolved lazily; it builds the deposit-request analytics event from a parameter map.
     */
    private val viewAnalyticEventFactoryLazy: Lazy<AnalyticsEventFactory> = inject()
    private val viewAnalyticEventFactory: AnalyticsEventFactory
        get() = viewAnalyticEventFactoryLazy.value

    /**
     * Inflated on first access, so getRootView and every later call share one view tree.
     */
    private val bindingLazy = lazy { DepositBanksBinding.inflate(LayoutInflater.from(context)) }
    internal val binding: DepositBanksBinding get() = bindingLazy.value

    /**
     * Details items left after filterTransferTypes; the transfer dropdown is built from this list,
     * so a dropdown position is an index into it.
     */
    private var detailsItems: List<DepositDetailsPaymentItem> = emptyList()
    /**
     * Last loaded answer for the chosen bank. It is null before bindDetails, after a submit and
     * after an empty bank name; while it is null, the amount watcher stops refiltering.
     */
    internal var detailsAnswer: DepositDetailsPaymentAnswer? = null

    /**
     * Set from the user data in every bindDetails call and cleared when the dialog opens, so the
     * dialog shows at most once per loaded answer.
     */
    private var showNotification: Boolean = false

    // Limit of the first transfer type with id 401 or 501
    private val maxAvailableAmount: InstantAvailableAmount? = depositPaymentsAnswer
        .transferTypes
        .firstOrNull { it.id == 401 || it.id == 501 }
        ?.maxAvailableAmounts
        ?.first()

    /**
     * Zero when no 401 or 501 type exists, so any positive amount then counts as over the limit.
     * For example, a limit of 150000 cents allows amounts up to 1500.
     */
    private val maxAvailableCents = maxAvailableAmount?.amountInCents ?: 0
    /**
     * Option codes for each dropdown form field, keyed by field name; a selected index is mapped
     * back to a code here.
     */
    private var dropdownValues: MutableMap<String, Array<String>?> = mutableMapOf()
    /**
     * Selected index for each dropdown field name. bankCode gets -1 when the chosen bank is not
     * among the names.
     */
    private var selectedIndexes: MutableMap<String, Int> = mutableMapOf()

    /**
     * Must return at least three icon resource ids, because showBankTransferFields reads indexes 0
     * to 2.
     */
    abstract fun getCardIcons(position: Int, code: String?): IntArray

    /**
     * Must return at least three labels, which fill the three card texts in order.
     */
    abstract fun getCardLabels(position: Int, code: String?): Array<String>

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getRootView(): View {
        // Integer division drops the cents, so 123456 cents shows as 1234.
        val maxAmountText = "${maxAvailableCents / 100} ${maxAvailableAmount?.currencyName}"
        val baseCurrency = context.getString(ResourceIds2.maxDepositAmountFormat, maxAmountText)
        val placeHolder = context.getString(ResourceIds2.maxDepositAmountHint)
        binding.titleText.text = "$baseCurrency $placeHolder"
        setupBankDropdown()

        binding.bottomBinding.titleText.text = context.getString(ResourceIds2.depositAmountTitle)
        binding.bottomBinding2.titleText.text = context.getString(ResourceIds2.accountAmountTitle)
        binding.bottomBinding2.dividerView.visibility = View.GONE

        // Both buttons start disabled. updateCurrencyLabels enables the second one for a positive
        // amount, and showBankFields enables the submit button once details exist.
        setupAmountField()
        binding.secondButton.isEnabled = false
        binding.secondButton.setOnClickListener {
            submitDeposit()
        }
        // Tapping outside the inputs hides the keyboard.
        binding.root.setOnClickListener { UiUtils.hideKeyboard(fragment.activity) }
        binding.submitButton.isEnabled = false
        val promoBonuses = binding.headerBinding
        bindPromoBonuses(promoBonuses.llPromoBonuses, promoBonuses.flPromoBonuses)
        // The action button sends the attributes plus the dynamic form values built by
        // buildFormFields.
        binding.actionButton.setOnClickListener {
            submitFormRequest(it)
        }

        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun submitDeposit() {
        // The button stays disabled until launchPaymentRequest gets its answer, which blocks
        // repeat taps while a request runs.
        binding.secondButton.isEnabled = false
        // Empty or non-numeric text counts as 0.
        val amount =
            fragment.titleView?.text?.toString()?.toIntOrNull() ?: 0
        fragment.router.attributes["amount"] = amount

        // Today's date in the device time zone, formatted with an English locale so the digits
        // stay ASCII.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        fragment.router.attributes["paymentDate"] = sdf.format(Date())

        analyticsInteractor.onEvent(
            viewAnalyticEventFactory.depositRequestStarted(
                fragment.router.attributes
            )
        )
        // Sends a copy of all collected attributes, with no form-field values.
        launchPaymentRequest(
            fragment
        )
    }

    private fun setupBankDropdown() {
        // When the edit text is not an AutoCompleteTextView, no adapter or listener is set and the
        // footer hint is not shown.
        val autocomplete = binding.inputLayoutOne.editText as? AutoCompleteTextView
        autocomplete?.let {
            val banks = depositPaymentsAnswer.banks
            // A null bank list gives an empty dropdown.
            val list = banks ?: emptyList()

            it.setAdapter(ArrayAdapter(it.context, IdIds.dropdownItem, list))
            it.setOnItemClickListener { parent, _, position, _ ->
                val selectedText = parent.getItemAtPosition(position).toString()
                selectBank(
                    bankName = selectedText
                )
            }
            val footerView = fragment.footerView
            footerView?.setText(fragment.getString(ResourceIds2.selectBankText))
        }
    }

    private fun launchBillingAddressRequest(
        fragment: DepositMethodsFragment,
        billingAddress: String,
        bankName: String
    ) {
        fragment.launchIO {
            // Loads the chosen bank's details for the given billing address and hands the result
            // to bindDetails, which rebuilds the transfer types and fields.
            val details = fragment.router.loadBankDetails(billingAddress, bankName)
            bindDetails(details)
        }
    }

    private fun selectBank(bankName: String) {
        // An empty name resets all details state and hides the panel. A non-empty name works out
        // the billing address and reloads the details.
        if (bankName.length > 0) {
            val key = "billingAddress"
            val billingAddress = fragment.router.attributes[key] as? String
            // An address already in the attributes is reused. Otherwise it is built once, as
            // "account:" plus the account number or "wallet:" plus the wallet currency name, and
            // stored for later selections.
            val address = if (billingAddress.isNullOrEmpty()) {
                val typeValue = account?.let {
                    "account:${it.accountNumber()}"
                } ?: run {
                    "wallet:${fragment.router.walletInfo?.currency?.name}"
                }
                fragment.router.attributes[key] = typeValue
                typeValue
            } else {
                billingAddress
            }

            fragment.router.attributes["clientBank"] = bankName

            // Dropdown selections belong to the previous bank's form fields, so they are cleared
            // before the new details arrive.
            selectedIndexes.clear()
            dropdownValues.clear()
            launchBillingAddressRequest(
                fragment,
                address,
                bankName
            )
        } else {
            selectedIndexes.clear()
            dropdownValues.clear()

            detailsItems = emptyList()
            detailsAnswer = null
            showNotification = false

            binding.submitButton.isEnabled = false
            binding.panelLayout.visibility = View.GONE
        }
    }

    /** Drops the previous bank's details, so the amount watcher stops until new ones are bound. */
    internal fun clearDetails() {
        detailsItems = emptyList()
        detailsAnswer = null
    }

    internal fun bindDetails(detailsAnswer: DepositDetailsPaymentAnswer) {
        // Order matters here: filterTransferTypes must fill detailsItems before setupTransferTypes
        // and showBankFields read it.
        this.detailsAnswer = detailsAnswer
        showNotification = depositPaymentsAnswer.userData.needShowNotification

        val amount =
            fragment.titleView?.text?.toString()?.toIntOrNull() ?: 0
        filterTransferTypes(
            amount,
            detailsAnswer
        )
        updateCurrencyLabels()
        setupTransferTypes(detailsAnswer)

        // The listener captures the detailsAnswer parameter, so the notify view still gets this
        // answer's proof example URL after the fields below are cleared.
        binding.submitButton.setOnClickListener {
            fragment.router.attributes["amount"] =
                zeroIfEmpty(fragment.titleView?.text.toString()).toIntOrNull() ?: 0
            fragment.containerLayout?.removeAllViews()

            // Only transfer types other than 401 and 501 are passed on to the notify view.
            val transferTypeItem = detailsItems.map { it.transferType }.filter {
                it.id != 401 && it.id != 501
            }
            // Clearing these stops the amount watcher from refiltering once the screen is
            // replaced.
            detailsItems = emptyList()
            this.detailsAnswer = null

            val notifyView = LocalNotifyView(
                fragment,
                depositPaymentsAnswer,
                transferTypeItem,
                account,
                promoSources,
                detailsAnswer.paymentProofExampleUrl
            )

            fragment.containerLayout?.addView(notifyView.rootView)
            fragment.scrollView?.scrollTo(0, 0)
        }

        // When the first remaining item is 401 or 501, selectTransferType does not call
        // showBankFields, so this call is the one that shows the panel.
        detailsItems.firstOrNull()?.let { showBankFields(it) }

        // This reads the unfiltered items, so the 401 check rows and 501 form fields are built
        // even when the amount has removed those types from the dropdown.
        detailsAnswer.items
            .firstOrNull { it.transferType.id == 401 }
            ?.transferType
            ?.let { showFinalCheckFields(it) }
        val answerItem = detailsAnswer.items
            .firstOrNull { it.transferType.id == 501 }
        if (answerItem != null) {
            buildFormFields(answerItem.formFields)
        }
    }

    /**
     * Drops the transfer types with id 401 and 501 when the amount exceeds the maximum available amount.
     *
     * @return true if the number of transfer types changed, false otherwise
     */
    internal fun filterTransferTypes(amount: Int, detailsAnswer: DepositDetailsPaymentAnswer): Boolean {
        // Only the sizes are compared. For example, amount 2000 against a 150000-cent limit gives
        // 200000 > 150000: any 401 or 501 items drop out, and the method returns true if they were
        // present before.
        val beforeSize = detailsItems.size
        // Multiplying into a Long keeps a large typed amount from overflowing Int before the
        // comparison.
        val isMaxDepositNotExceeded = amount * 100L <= maxAvailableCents
        detailsItems = detailsAnswer.items.filterNot {
            (it.transferType.id == 501 || it.transferType.id == 401) && !isMaxDepositNotExceeded
        }

        return beforeSize != detailsItems.size
    }

    @SuppressLint("SetTextI18n")
    internal fun updateCurrencyLabels() {
        val answer = this.depositPaymentsAnswer
        // currentCurrencyIndex picks the currency; a null currencies list leaves the sign and the
        // rate null.
        val currency = answer.currencies?.get(currentCurrencyIndex)

        val amountString = fragment.titleView?.text.toString()
        val amountInt = amountString.toIntOrNull() ?: 0

        // The second button is enabled only for a positive whole amount.
        binding.secondButton.isEnabled = amountInt > 0
        // The deposit amount is shown at rate 1.0, and the account amount below it at the selected
        // currency's rate.
        binding.bottomBinding.valueText.text =
            "${currency?.sign}${amountString.convertAmountByRate(1.0)}"

        // Falls back to the wallet currency sign when there is no account or the account gives no
        // symbol.
        var currencySign: String? = account?.currencySymbolByName
        if (account == null || currencySign == null) {
            val selectedWallet = fragment.router.walletInfo
            currencySign = selectedWallet?.currency?.sign
        }
        val convertAmountByRate = amountString.convertAmountByRate(currency?.rate)
        binding.bottomBinding2.valueText.text = "${currencySign}${convertAmountByRate}"
    }

    fun buildFormFields(formFields: DepositSettings?) {
        // The form is rebuilt on each call. Fields without values become text inputs, and fields
        // with values become dropdowns whose option set depends on the currency input text.
        binding.formFields.removeAllViews()
        val fields = formFields?.fields ?: return
        for (field in fields) {
            val fieldName = field.name
            val fieldLabel = field.label
            val fieldValues = field.values

            val enterText: LabeledTextInput = if (fieldValues == null) {
                EditTextField(context)
            } else {
                val key = fragment.currencyInput?.text.toString()

                // Names are shown and codes are sent. Both come from the same map, so a dropdown
                // index picks the matching code.
                val currencyNames = fieldValues[key]?.values?.toTypedArray()

                val currencyCodes = fieldValues[key]?.keys?.toTypedArray()
                dropdownValues[field.name] = currencyCodes
                if (field.name == "bankCode") {
                    // The bank code is preselected from the chosen bank and gets no input view
                    val clientBank = fragment.router.attributes["clientBank"]
                    // indexOf returns -1 when the client bank is not among the names.
                    selectedIndexes[field.name] =
                        if (currencyNames != null) {
                            currencyNames.indexOf(clientBank)
                        } else {
                            -1
                        }
                    // No view is added for bankCode, so the form-field loop never sees it;
                    // submitFormRequest puts it in the request separately.
                    continue
                }
                // Each choice records its index under the field name, which putFieldValue maps
                // back to a code.
                DropdownField(
                    context
                ).apply {
                    onItemSelectedAction = {
                        selectedIndexes[field.name] = it
                    }
                    setValues(
                        currencyNames ?: emptyArray()
                    )
                }
            }

            enterText.name = fieldName
            enterText.label = fieldLabel
            binding.formFields.addView(
                enterText,
                LayoutParamsUtils.defaultLayoutParams()
            )
        }
    }

    internal fun setupTransferTypes(detailsAnswer: DepositDetailsPaymentAnswer) {
        // When no items remain, the method returns and the dropdown keeps its previous content.
        if (detailsItems.isEmpty()) return

        val transferTypes = detailsItems.map { it.transferType }
        val dropdown = binding.inputLayoutTwo.editText as? AutoCompleteTextView

        dropdown?.apply {
            val labels = transferTypes.map { it.getLabel() }
            setAdapter(ArrayAdapter(context, IdIds.dropdownItem, labels))
            // The first type is preselected with sendEvent false, so no change event is sent for
            // the default choice.
            setText(transferTypes[0].getLabel(), false)
            selectTransferType(
                0,
                detailsAnswer,
                false
            )
            // A choice the user makes does send the transfer-type change event.
            setOnItemClickListener { _, _, itemPosition, _ ->
                selectTransferType(
                    itemPosition,
                    detailsAnswer
                )
            }
        }
    }

    private fun selectTransferType(
        selectedPosition: Int,
        detailsAnswer: DepositDetailsPaymentAnswer,
        sendEvent: Boolean = true
    ) {
        // selectedPosition indexes detailsItems, so the dropdown must have been built from the
        // current list.
        val selectedTransferType = detailsItems[selectedPosition].transferType
        // The chosen id is stored as transferType for the deposit request.
        fragment.router.attributes["transferType"] = selectedTransferType.id
        if (sendEvent) {
            analyticsInteractor.onEvent(
                DepositTransferTypeChangedEvent(
                    selectedTransferType.id ?: -1
                )
            )
        }
        // 401 and 501 show their own sections; every other type shows the bank-transfer sections
        // and cards.
        when (selectedTransferType.id) {
            401 -> {
                showFirstCard()
            }

            501 -> {
                showSecondCard()
            }

            else -> {
                showBankTransferFields(
                    selectedTransferType,
                    detailsAnswer,
                    selectedPosition
                )
            }
        }
    }

    private fun showFirstCard() {
        // Shows only section two, hiding the bank-transfer sections and section four.
        binding.sectionEight.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionTwo.visibility = View.VISIBLE
    }

    private fun showSecondCard() {
        // Shows only section four, hiding the bank-transfer sections and section two.
        binding.sectionEight.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.sectionTwo.visibility = View.GONE
        binding.sectionFour.visibility = View.VISIBLE
    }

    fun showBankTransferFields(
        selectedTransferType: TransferTypesItem,
        detailsAnswer: DepositDetailsPaymentAnswer,
        selectedPosition: Int
    ) {
        binding.sectionTwo.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionEight.visibility = View.VISIBLE
        binding.sectionSix.visibility = View.VISIBLE

        val amount = fragment.titleView?.text?.toString()?.toIntOrNull() ?: 0
        val isMaxDepositNotExceeded = amount * 100L <= maxAvailableCents
        // The 401 notice card shows only when the answer has a 401 type and the amount is within
        // the limit.
        binding.malaysiaNotifyCard.visibility =
            if (detailsAnswer.items.any { it.transferType.id == 401 } && isMaxDepositNotExceeded) View.VISIBLE else View.GONE

        // The flag is cleared first, so switching types later does not open the dialog again.
        if (showNotification) {
            showNotification = false
            showNotificationDialog(
                selectedTransferType,
                detailsAnswer.bankDetailsNotifications
            )
        }
        val item = detailsItems[selectedPosition]
        showBankFields(item)
        showNotifications(
            selectedTransferType,
            detailsAnswer.bankDetailsNotifications
        )

        // With more than three transfer types the card index is shifted by one
        val offset = if (detailsItems.size > 3) selectedPosition - 1 else selectedPosition
        // With four items, position 2 reads card index 1; with three items, it reads index 2.
        // Position 0 with more than three items passes -1 to the subclass.
        val iconsAt = getCardIcons(offset, depositPaymentsAnswer.code)
        binding.imageOne.setImageResource(iconsAt[0])
        binding.imageTwo.setImageResource(iconsAt[1])
        binding.imageThree.setImageResource(iconsAt[2])

        val labelsAt = getCardLabels(offset, depositPaymentsAnswer.code)
        binding.textOne.text = labelsAt[0]
        binding.textTwo.text = labelsAt[1]
        binding.textThree.text = labelsAt[2]
    }

    private fun showNotificationDialog(
        selectedTransferType: TransferTypesItem,
        bankDetailsNotifications: ArrayList<DepositNotification>
    ) {
        // Without a fragment manager, no dialog is shown.
        val fragmentManager = fragment.fragmentManager ?: return
        // Notifications with no transfer type apply to every type.
        val filter = bankDetailsNotifications.filterTo(ArrayList()) {
            it.transferType == null || it.transferType == selectedTransferType.id
        }
        val dialog: NotificationDialog = NotificationDialog.create(filter)
        dialog.show(
            fragmentManager,
            ""
        )
    }

    private fun showNotifications(
        selectedTransferType: TransferTypesItem,
        bankDetailsNotifications: ArrayList<DepositNotification>
    ) {
        // Uses the same filter as the dialog. The view starts collapsed: tapping the notice
        // expands the list, and confirming collapses it again.
        val filter = bankDetailsNotifications.filterTo(ArrayList()) {
            it.transferType == null || it.transferType == selectedTransferType.id
        }
        binding.notificationView.setDepositNotifications(filter)
        binding.noticeBinding.root.visibility = View.VISIBLE
        binding.notificationView.visibility = View.GONE
        binding.noticeBinding.root.setOnClickListener {
            binding.noticeBinding.root.visibility = View.GONE
            binding.notificationView.visibility = View.VISIBLE
        }
        binding.notificationView.setOnConfirmClickListener {
            binding.noticeBinding.root.visibility = View.VISIBLE
            binding.notificationView.visibility = View.GONE
        }
    }

    private fun showBankFields(it: DepositDetailsPaymentItem) {
        // Enables submit and records the beneficiary bank, which goes into the deposit request
        // with the other attributes.
        binding.submitButton.isEnabled = true
        val beneficiaryName = "beneficiaryBank"
        fragment.router.attributes[beneficiaryName] = it.beneficiaryBankName

        with(binding.recyclerView) {
            // Each call sets a new layout manager and adapter for the item's fields.
            layoutManager = LinearLayoutManager(this.context)
            adapter = AccountFieldsAdapter(it.fields)
        }
        binding.panelLayout.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun setupAmountField() {
        // Runs once from getRootView; each further call would add another watcher.
        fragment.titleView?.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            addTextChangedListener(
                AmountTextWatcher(
                    this,
                    this@BankDepositView
                )
            )
            // The amount is tracked only when the field loses focus, not on every keystroke.
            setOnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus.not()) trackDepositAmount(
                    fragment.titleView?.text.toString()
                )
            }
        }
    }

    fun createDetailRow(
        label: String,
        value: String,
        parent: ViewGroup
    ): View {
        // The row is inflated against the parent for layout params but not attached; the caller
        // adds it.
        TextRowBinding2.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ).let {
            it.titleText.text = label
            it.valueText.text = value

            return it.root
        }
    }

    private fun showFinalCheckFields(transferType: TransferTypesItem) {
        // Rebuilt from scratch each time: the bank name as typed in the bank dropdown, then the
        // account number and platform or a single wallet row, then the transfer type label.
        val finalCheckContainer = binding.finalCheckFields
        finalCheckContainer.removeAllViews()
        val pendingText = (binding.inputLayoutOne.editText as? AutoCompleteTextView)
            ?.text.toString()
        val bankName = context.getString(ResourceIds2.bankLabel)
        finalCheckContainer.addView(
            createDetailRow(
                bankName,
                pendingText,
                finalCheckContainer
            )
        )

        account?.let {
            val accountLabel = context.getString(ResourceIds2.accountLabel)
            finalCheckContainer.addView(
                createDetailRow(
                    accountLabel,
                    it.accountNumber().toString(),
                    finalCheckContainer
                )
            )
            val accountPlatform = context.getString(ResourceIds2.platformLabel)
            val accountPlatformName = it.accountPlatform().name
            finalCheckContainer.addView(
                createDetailRow(
                    accountPlatform,
                    accountPlatformName,
                    finalCheckContainer
                )
            )
        } ?: run {
            val accountLabel = context.getString(ResourceIds2.accountLabel)
            val walletValue = context.getString(ResourceIds2.walletLabel)
            finalCheckContainer.addView(
                createDetailRow(
                    accountLabel,
                    walletValue,
                    finalCheckContainer
                )
            )
        }
        val transferTypeField = context.getString(ResourceIds2.transferTypeLabel)
        val transferTypeLabel = transferType.getLabel()
        finalCheckContainer.addView(createDetailRow(transferTypeField, transferTypeLabel, finalCheckContainer))
    }

    internal fun showDepositResult(depositAnswer: DoDepositAnswer) {
        // Navigation is skipped when the fragment is no longer added. executePendingTransactions
        // applies the transaction at once.
        if (fragment.isAdded) {
            fragment.openFragment(
                DepositWebFragment.newInstance(
                    depositAnswer
                ),
                DepositWebFragment::class.java.simpleName
            )
            fragment.fragmentManager?.executePendingTransactions()
        }
    }

    fun putFieldValue(
        formRequest: HashMap<String, Any?>,
        txInput: TextInputLayout
    ) {
        // The layout's tag is the request key. A dropdown's selected index is mapped to its stored
        // code, giving null when nothing was selected.
        val value: String? = if (txInput.editText is AutoCompleteTextView) {
            selectedIndexes[txInput.tag.toString()]?.let { index ->
                dropdownValues[txInput.tag.toString()]?.get(index)
            }
        } else {
            txInput.editText?.text.toString()
        }

        formRequest[txInput.tag.toString()] = value
    }

    @SuppressLint("CheckResult")
    fun submitFormRequest(button: View) {
        // The button becomes clickable again only when launchDepositRequest gets its answer.
        button.isClickable = false
        val amount =
            fragment.titleView?.text?.toString()?.toIntOrNull() ?: 0
        fragment.router.attributes["amount"] = amount

        // A copy, so form values do not leak back into the shared attributes.
        val formRequest =
            HashMap<String, Any?>(fragment.router.attributes)

        val bankCode = selectedIndexes["bankCode"] ?: -1
        // getOrNull turns a -1 or out-of-range index into no bankCode entry.
        val bankCodeValue = dropdownValues["bankCode"]?.getOrNull(bankCode)

        bankCodeValue?.let {
            formRequest["bankCode"] = it
        }

        // Only TextInputLayout children are read; other views in the form are skipped.
        for (child in binding.formFields.children) {
            if (child is TextInputLayout) {
                putFieldValue(
                    formRequest,
                    child
                )
            }
        }

        analyticsInteractor.onEvent(
            viewAnalyticEventFactory.depositRequestStarted(
                formRequest
            )
        )
        launchDepositRequest(
            fragment,
            formRequest,
            button
        )
    }

    private fun launchDepositRequest(
        fragment: DepositMethodsFragment,
        formRequest: HashMap<String, Any?>,
        button: View
    ) {
        fragment.launchIO {
            // The deposit answer is handed to showDepositResult, which opens the result screen.
            val depositAnswer = fragment.router.doDeposit(formRequest)
            button.isClickable = true
            showDepositResult(depositAnswer)
        }
    }

    private fun launchPaymentRequest(fragment: DepositMethodsFragment) {
        fragment.launchIO {
            val depositAnswer = fragment.router.doDeposit(HashMap<String, Any?>(fragment.router.attributes))
            binding.secondButton.isEnabled = true
            showDepositResult(depositAnswer)
        }
    }

    /**
     * Runs on every edit. The labels always refresh, and the transfer dropdown is rebuilt only
     * when filtering changed the item count; otherwise the user's current choice stays.
     */
    internal class AmountTextWatcher(
        private val amountInput: TextView,
        private val listener: BankDepositView
    ) : TextWatcher {

        override fun afterTextChanged(displayedText: Editable?) {
            listener.updateCurrencyLabels()
            // Before any details are bound, only the labels update.
            val detailsAnswer = listener.detailsAnswer ?: return
            val amount = amountInput.text.toString().toIntOrNull() ?: 0
            if (listener.filterTransferTypes(amount, detailsAnswer)) {
                listener.setupTransferTypes(detailsAnswer)
            }
        }

        override fun beforeTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
        }

        override fun onTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
        }
    }

    companion object
}
