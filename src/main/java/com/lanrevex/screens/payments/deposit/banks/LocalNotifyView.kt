/*
 * Builds and drives a local bank transfer deposit form. getRootView inflates the shared
 * AccountFormBinding, wires the amount, currency, transfer type, payment date and proof photo
 * inputs, and restores earlier choices from fragment.router.attributes. Most inputs write straight
 * into that attributes map, and submitDepositForm later sends the whole map to
 * fragment.apiHelper.doDeposit together with the optional proof part held in file. Choosing a
 * transfer type rebuilds the sender details area as either a UPI form or a bank form. The bank
 * form's fields are shown or hidden by the type id, the country code and the iban field's valid
 * types. Pressing next submits at once when a proof is attached; otherwise it first shows a
 * reminder dialog, and that dialog's result triggers the submit.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import androidx.core.widget.doAfterTextChanged

import app.analytics.AnalyticsListener
import app.base.BaseFragment
import app.base.DialogResultListener
import app.di.DataManager
import app.di.FileStorageQualifier
import app.ui.binding.AccountFormBinding
import app.ui.binding.BankFormBinding
import app.ui.binding.UpiFormBinding
import app.dialogs.PaymentProofReminderDialog
import app.dialogs.PaymentProofRequiredViewModel
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.DepositTransferTypeChangedEvent
import app.analytics.events.InitiatedCheckoutEvent
import app.ui.input.EditTextField
import app.ui.CameraImageFiles
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.deposit.payments.LayoutParamsUtils.createBottomSpacedParams
import payments.CountryCode
import app.payments.DepositMethodsFragment
import app.deposit3.PromoBonusHolder
import resources.R
import app.util2.AppConfig2
import app.util2.createImageChooserIntent
import extensions.dimenPx
import app.util2.hideKeyboard
import app.util2.resetHintColors
import app.util2.FileUtils.resolveIntentFile
import app.util2.setRoundedOutline
import app.util2.setVisibilityByTag
import app.util2.showSnackbarWithOk

import com.google.android.material.button.MaterialButton
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.TransferTypesItem
import com.lanrevex.model.user.getFullName
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.utils.network.NoConnectivityException

import okhttp3.MultipartBody

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.core.component.inject

/**
 * A form view for one deposit method. When isLocalWithCombined is true, the bank code, slug and
 * bank list come from comboBankOptions.localBankPayment instead of the top-level answer.
 * transferTypes supplies the transfer type dropdown, and selectTransferType indexes into it by
 * position.
 */
@SuppressLint("ViewConstructor")
class LocalNotifyView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    private var transferTypes: List<TransferTypesItem>,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder,
    var paymentProofExampleUrl: String?,
    private val isLocalWithCombined: Boolean = false
) : CurrencyDepositBase(fragment, depositPaymentsAnswer, account, promoBonusesSource),
    CoroutineLauncher by DefaultCoroutineSupport() {
    /**
     * Koin resolves these dependencies lazily on first access. fileStorage creates the camera
     * target file and its Uri for the proof picker.
     */
    private val fileStorage: CameraImageFiles by inject(qualifier = FileStorageQualifier)
    private val dataManager: DataManager by inject()
    private val analyticsInteractor: AnalyticsListener by inject()
    private val viewAnalyticEventFactory: AnalyticsEventFactory by inject()

    /**
     * The result is fixed at construction from depositPaymentsAnswer.code, even in combined mode.
     * It controls whether the IFSC field is shown and whether its attribute is cleared.
     */
    private val isIndianBank =
        CountryCode.IND.isEqualsToString(depositPaymentsAnswer.code) ||
            CountryCode.IND_G_LB.isEqualsToString(depositPaymentsAnswer.code) ||
            CountryCode.IND_OCTA.isEqualsToString(depositPaymentsAnswer.code) ||
            CountryCode.IND_FRKH.isEqualsToString(depositPaymentsAnswer.code)

    /**
     * When true, the sender bank IBAN field is shown and its attribute is reset on each bank form
     * rebuild.
     */
    private val isEuroBank =
        CountryCode.EUR.isEqualsToString(depositPaymentsAnswer.code)

    /**
     * In combined mode the !! throws a NullPointerException if comboBankOptions, localBankPayment
     * or its code is missing.
     */
    fun getBankCode(): String? {
        return if (isLocalWithCombined) {
            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.code!!
        } else {
            depositPaymentsAnswer.code
        }
    }
    /**
     * Feeds the bankSlugSelected analytics event and the payment proof requirement check in
     * getRootView. Combined mode has the same !! behaviour as getBankCode.
     */
    private fun getBankSlug(): String? {
        return if (isLocalWithCombined) {
            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.slug!!
        } else {
            depositPaymentsAnswer.slug
        }
    }

    /**
     * Returns null when no list is present; callers turn that into an empty dropdown.
     */
    private fun getBanks(): List<String>? {
        return if (isLocalWithCombined) {
            depositPaymentsAnswer.comboBankOptions?.localBankPayment?.banks
        } else {
            depositPaymentsAnswer.banks
        }
    }

    /**
     * The proof image part sent with the deposit. Remove photo resets it to null, and
     * nextButtonClicked checks it to choose between submitting at once and showing the reminder
     * dialog.
     */
    var file: MultipartBody.Part? = null
    /**
     * The absolute path of the file handed to the camera. When the activity result carries no data
     * Uri, the proof is read from this path.
     */
    private var paymentProofPath: String? = null
    /**
     * Holds the chosen payment date. It starts at the current day, and dateSetListener updates it.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Maps a settings field name to the transfer type ids for which that field is shown. It is
     * only filled for the "iban" field, in getSenderDetailsBankView, and updateSenderFields reads
     * it.
     */
    private val validTransferTypesByField = mutableMapOf<String, List<Int>>()
    private val viewModel: PaymentProofRequiredViewModel by inject()

    /**
     * Inflated once on first access and shared by every method here, so all views and listeners
     * act on the same form.
     */
    private val binding: AccountFormBinding by lazy {
        AccountFormBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Inflates a new bank form on each call, so listeners from an earlier form do not carry over.
     * The sender name is prefilled from the cached profile. Typing writes bankAccount, bankIfsc or
     * bankIban into the attributes and clears the matching error.
     */
    private fun getSenderDetailsBankView(): BankFormBinding {
        val bankBinding = BankFormBinding.inflate(LayoutInflater.from(context))

        val banksArray = getBanks().orEmpty()
        val adapter = ArrayAdapter(context, R.layout.simple_spinner_dropdown_item, banksArray)

        // The cast yields null if the layout's edit text is not an AutoCompleteTextView; in that
        // case the bank dropdown is left unwired.
        val senderBankView = bankBinding.tilSenderBank.editText as? AutoCompleteTextView
        senderBankView?.let {
            setupSenderBankAutoComplete(bankBinding, it, adapter, banksArray)
        }

        bankBinding.etSenderName.setText(fragment.router.cachedUserProfile?.getFullName())

        val senderAccount = bankBinding.etSenderAccount
        senderAccount.doAfterTextChanged {
            fragment.router.attributes["bankAccount"] = senderAccount.text.toString()
            bankBinding.tilSenderAccount.error = null
        }

        if (isIndianBank) {
            val ifsc = bankBinding.etIfsc
            ifsc.doAfterTextChanged {
                fragment.router.attributes["bankIfsc"] = ifsc.text.toString()
                bankBinding.tilIfsc.error = null
            }
        }

        if (isEuroBank) {
            val senderBankIban = bankBinding.etSenderBankIban
            senderBankIban.doAfterTextChanged {
                fragment.router.attributes["bankIban"] = senderBankIban.text.toString()
                bankBinding.tilSenderBankIban.error = null
            }
        }

        // When the settings contain an "iban" field, an extra EditTextField is added below the
        // form. Its text goes into the attributes under the field's own name.
        val ibanField = depositPaymentsAnswer.settings?.fields?.find { it.name == "iban" }
        if (ibanField != null) {
            val validTypes = ibanField.presenceData?.validTransferTypes
            // Without presence data no valid types are recorded, so updateSenderFields keeps this
            // field hidden for every transfer type.
            if (validTypes != null) {
                validTransferTypesByField[ibanField.name] = validTypes
            }

            val ibanInput = EditTextField(context).apply {
                name = ibanField.name
                label = ibanField.label
                onTextChangedAction = {
                    fragment.router.attributes[ibanField.name] = it
                }
            }
            val params = createBottomSpacedParams().apply {
                setMargins(leftMargin, dimenPx(R.dimen.margin_normal), rightMargin, bottomMargin)
            }
            (bankBinding.root as ViewGroup).addView(ibanInput, params)
        }

        return bankBinding
    }

    /**
     * Picks the initial bank with this precedence: a clientBank already in the attributes,
     * otherwise the first listed bank, otherwise none. setText with filter false fills the box
     * without opening the dropdown.
     */
    fun setupSenderBankAutoComplete(
        bankBinding: BankFormBinding,
        senderBankView: AutoCompleteTextView,
        adapter: ArrayAdapter<String>,
        banksArray: List<String>
    ) {
        senderBankView.setAdapter(adapter)

        senderBankView.setOnItemClickListener { parent, _, position, _ ->
            val bankName = parent.getItemAtPosition(position).toString()
            applyClientBank(bankName) {
                bankBinding.tilSenderBank.error = null
            }
        }

        when {
            fragment.router.attributes["clientBank"] != null -> {
                val clientBank = fragment.router.attributes["clientBank"].toString()
                senderBankView.setText(clientBank, false)
                applyClientBank(clientBank) {
                    bankBinding.tilSenderBank.error = null
                }
            }
            banksArray.isNotEmpty() -> {
                senderBankView.setText(banksArray[0], false)
                applyClientBank(banksArray[0]) {
                    bankBinding.tilSenderBank.error = null
                }
            }
        }
    }

    /**
     * The UPI form writes its account text to the "upi" attribute, and a second listener clears
     * the account error on the same field.
     */
    private fun getSenderDetailsUpiViewBinding(): UpiFormBinding {
        val upiViewBinding = UpiFormBinding.inflate(LayoutInflater.from(context))
        upiViewBinding.etSenderName.text = fragment.router.cachedUserProfile?.getFullName()
        val upiAccount = upiViewBinding.etSenderAccount
        upiAccount.doAfterTextChanged {
            fragment.router.attributes["upi"] = upiAccount.text.toString()
        }
        val upiAccountInput = upiViewBinding.etSenderAccount
        upiAccountInput.doAfterTextChanged {
            upiViewBinding.etSenderAccount.error = null
        }
        return upiViewBinding
    }

    /**
     * Reads the id stored by selectTransferType. If "transferType" is absent, toString gives
     * "null" and toInt throws NumberFormatException. Ids 105 and 1 count as online, the same pair
     * used in updateSenderFields.
     */
    fun isOnlineTransfer(): Boolean {
        val transferType = (fragment.router.attributes["transferType"].toString().toInt())
        return transferType == 105 || transferType == 1
    }

    /**
     * A missing connection shows a snackbar. Any other error is passed to the fragment with the
     * amount container and the amount and currency from the attributes, so the amount must parse
     * as a Double here.
     */
    fun handleDepositError(throwable: Throwable) {
        if (throwable is NoConnectivityException) {
            fragment.view?.let {
                it.showSnackbarWithOk(
                    resources.getString(R.string.web_api_no_connection_message)
                )
            }
        } else {
            fragment.showFieldErrors(
                throwable,
                binding.containerDepositAmountNotify,
                fragment.router.attributes["amount"].toString().toDouble(),
                fragment.router.attributes["currency"].toString()
            )
        }
    }

    /**
     * Id 104 builds the UPI form and hides the beneficiary bank; every other id builds the bank
     * form. Each branch nulls the attribute of the form it drops, bankAccount or upi, so stale
     * values are not sent.
     */
    fun applyTransferType(transferTypeId: Int) {
        binding.apply {
            val senderDetailsViewBinding = when (transferTypeId) {
                104 -> {
                    containerBeneficiaryBank.visibility = View.GONE
                    tvBeneficiaryBank.text = ""
                    fragment.router.attributes["bankAccount"] = null
                    getSenderDetailsUpiViewBinding().root
                }

                else -> {
                    containerBeneficiaryBank.visibility = View.VISIBLE
                    tvBeneficiaryBank.text = fragment.router.attributes["beneficiaryBank"].toString()
                    fragment.router.attributes["upi"] = null
                    getSenderDetailsBankView().apply {
                        updateSenderFields(this, transferTypeId)
                    }.root
                }
            }

            // The old sender form is removed before the new one is added, so repeated calls never
            // stack forms.
            containerSenderDetails.removeAllViews()
            (senderDetailsViewBinding as? ViewGroup)?.let { resetHintColors(it) }
            containerSenderDetails.addView(senderDetailsViewBinding)
        }
    }

    /**
     * A null answer does nothing, so no success dialog appears. Only the submit path passes
     * sendEvent true, which logs a checkout event with the request id, amount and currency.
     */
    fun showDepositSuccess(answer: DoDepositAnswer?, sendEvent: Boolean = false) {
        answer?.let {
            if (sendEvent) {
                analyticsInteractor.onEvent(
                    InitiatedCheckoutEvent(
                        it.depositRequestId.toString(),
                        fragment.router.attributes["amount"].toString(),
                        fragment.router.attributes["currency"].toString()
                    )
                )
            }

            Log.d("Success, requestID = ", it.depositRequestId.toString())
            fragment.localBankSuccessDialog(
                account = account,
                amountSent = fragment.router.attributes["amount"].toString().toDouble(),
                currency = fragment.router.attributes["currency"].toString()
            )
        }
    }

    /**
     * The target file is created and its path saved before the chooser opens, so a camera capture
     * can be found later. Nothing starts when appActivity is null.
     */
    fun launchProofPicker() {
        val photoFile = fileStorage.createImageFile().also { file ->
            paymentProofPath = file.absolutePath
        }
        val intent = fragment.appActivity?.createImageChooserIntent(
            fileStorage.getUri(photoFile)
        )
        intent?.let { fragment.startActivityForResult(it, AppConfig2.PICK_PAYMENT_PROOF.requestCode) }
    }

    /**
     * The two attributes are written inside fragment.launchIO, so they may not be set yet when
     * this returns.
     */
    fun submitBillingAddress(
        fragment: DepositMethodsFragment,
        billingAddress: String,
        selectedValue: String
    ) {
        fragment.launchIO {
            fragment.router.attributes["billingAddress"] = billingAddress
            fragment.router.attributes["clientBank"] = selectedValue
        }
    }

    /**
     * The billing address falls back in order: a non-empty billingAddress attribute, then
     * "account:" plus the account number, then "wallet:" plus the wallet currency name. With no
     * account and no walletInfo the result is "wallet:null". An empty selection only clears
     * clientBank.
     */
    fun applyClientBank(selectedValue: String, clearErrorView: () -> Unit) {
        if (selectedValue.isNotEmpty()) {
            val billingAddress = (fragment.router.attributes["billingAddress"] as? String)
                ?.takeIf { it.isNotEmpty() }
                ?: account?.let { "account:${it.accountNumber()}" }
                ?: "wallet:${fragment.router.walletInfo?.currency?.name}"

            submitBillingAddress(fragment, billingAddress, selectedValue)
            clearErrorView()
        } else {
            fragment.router.attributes["clientBank"] = null
        }
    }

    /**
     * The id is stored even when null. The analytics event then reports -1, and the form is
     * rebuilt only for a non-null id. getRootView passes sendEvent false when it restores the
     * saved type.
     */
    fun selectTransferType(position: Int, sendEvent: Boolean = true) {
        val transferType = transferTypes[position]

        fragment.router.attributes["transferType"] = transferType.id

        if (sendEvent) {
            analyticsInteractor.onEvent(DepositTransferTypeChangedEvent(transferType.id ?: -1))
        }

        if (transferType.id != null) {
            applyTransferType(transferType.id!!)
        }
    }

    /**
     * Runs after getSenderDetailsBankView, so validTransferTypesByField is already filled.
     * Visibility is set in steps: online types show the onlyOnline views and the sender account. A
     * valid iban type then hides the account again. Finally the country flags decide IFSC and
     * sender IBAN, and their attributes are reset.
     */
    fun updateSenderFields(bankBinding: BankFormBinding, transferTypeId: Int) {
        if (transferTypeId == 105 || transferTypeId == 1) {
            // online
            setVisibilityByTag(bankBinding.containerDepositNotifySenderDetailsBank, "onlyOnline", View.VISIBLE)
            bankBinding.tilSenderAccount.visibility = View.VISIBLE
        } else {
            setVisibilityByTag(bankBinding.containerDepositNotifySenderDetailsBank, "onlyOnline", View.GONE)
            bankBinding.tilSenderAccount.visibility = View.GONE
            bankBinding.etSenderAccount.text?.clear()
            fragment.router.attributes["bankAccount"] = null
        }

        // Example: if the iban field's valid types are [105], type 105 shows the iban field and
        // hides the sender account, while type 1 hides the iban field and shows the account.
        val ibanValid = validTransferTypesByField["iban"]?.contains(transferTypeId) == true
        if (ibanValid) {
            bankBinding.tilSenderAccount.visibility = View.GONE
            bankBinding.etSenderAccount.text?.clear()
            fragment.router.attributes["bankAccount"] = null
            setVisibilityByTag(bankBinding.containerDepositNotifySenderDetailsBank, "iban", View.VISIBLE)
        } else {
            fragment.router.attributes["iban"] = null
            findViewWithTag<EditTextField>("iban")?.clearText()
            setVisibilityByTag(bankBinding.containerDepositNotifySenderDetailsBank, "iban", View.GONE)
        }

        if (isIndianBank) {
            fragment.router.attributes["bankIfsc"] = null
            bankBinding.tilIfsc.visibility = View.VISIBLE
        } else {
            bankBinding.tilIfsc.visibility = View.GONE
        }

        if (isEuroBank) {
            fragment.router.attributes["bankIban"] = null
            bankBinding.tilSenderBankIban.visibility = View.VISIBLE
        } else {
            bankBinding.tilSenderBankIban.visibility = View.GONE
        }
    }

    /**
     * Runs the request on this view's IO launcher and posts each UI change to the main thread.
     * getOrThrow turns a failed result into an exception for the catch block. The finally block
     * hides the progress whether the request succeeds or fails.
     */
    fun submitDepositForm() {
        launchIO {
            try {
                fragment.launchOnMain { fragment.setProgressVisible(true) }
                val answer = fragment.apiHelper.doDeposit(
                    fragment.router.attributes,
                    file
                ).getOrThrow()
                fragment.launchOnMain { showDepositSuccess(answer, sendEvent = true) }
            } catch (e: Exception) {
                fragment.launchOnMain { handleDepositError(e) }
            } finally {
                fragment.launchOnMain { fragment.setProgressVisible(false) }
            }
        }
    }

    /**
     * The next button is disabled right away. The dialog is shown and the button enabled again in
     * a main-thread block that is launched from fragment.launchIO.
     */
    fun startDepositDialog(btnNext: MaterialButton, dialog: PaymentProofReminderDialog) {
        fragment.launchOnMain { btnNext.isEnabled = false }
        fragment.launchIO {
            fragment.launchOnMain {
                dialog.show(fragment.childFragmentManager, null)
                btnNext.isEnabled = true
            }
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getRootView(): View {
        // Sends analytics and starts the payment proof requirement check for this bank slug.
        // nextButtonClicked reads the outcome through viewModel.isPaymentProofRequired.
        analyticsInteractor.onEvent(viewAnalyticEventFactory.bankSlugSelected { getBankSlug().orEmpty() })
        viewModel.checkPaymentProofRequired(getBankSlug().orEmpty())

        // Each edit of the amount field is copied into the attributes as text, and losing focus
        // reports the amount to tracking.
        fragment.titleView?.let { amountView ->
            amountView.doAfterTextChanged {
                fragment.router.attributes["amount"] = amountView.text.toString()
            }
        }
        fragment.titleView?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                trackDepositAmount(fragment.titleView?.text.toString())
            }
        }
        val arrayAdapter = ArrayAdapter(
            context,
            R.layout.simple_spinner_dropdown_item,
            transferTypes.map { it.getLabel() }
        )

        (binding.tilTransferType.editText as? AutoCompleteTextView)?.apply {
            setAdapter(arrayAdapter)
            // Picking a type also hides the notice text.
            setOnItemClickListener { _, _, pos, _ ->
                selectTransferType(pos)
                binding.tvNotice.visibility = View.GONE
            }
        }

        fragment.currencyInput?.apply {
            val currencyAdapter = ArrayAdapter(
                context,
                R.layout.simple_spinner_dropdown_item,
                depositPaymentsAnswer.currencies?.map { it?.name } ?: emptyList()
            )
            setAdapter(currencyAdapter)
            // The position indexes both the currencies list, for the balance line, and the
            // adapter, for the stored currency name. The two stay aligned because the adapter was
            // built from the same list.
            setOnItemClickListener { parent, _, position, _ ->
                setUpUnderLineBalance(depositPaymentsAnswer.currencies?.get(position))
                fragment.router.attributes["currency"] = parent.getItemAtPosition(position).toString()
            }
        }

        // The picker opens on the date currently held in calendar.
        binding.etPaymentDate.setOnClickListener {
            DatePickerDialog(
                context,
                dateSetListener,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            ).show()
        }

        // Restores the amount text. An absent attribute is shown as the text "null".
        fragment.titleView?.text = fragment.router.attributes["amount"].toString()

        // Restores the saved transfer type. A matching list item is selected silently and its
        // label shown. applyTransferType then runs whether or not there was a match, so a match
        // builds the sender form twice, and the second build replaces the first. An absent value
        // throws as in isOnlineTransfer.
        val transferTypeValue = fragment.router.attributes["transferType"].toString().toInt()
        transferTypes.forEachIndexed { index, item ->
            if (item.id == transferTypeValue) {
                selectTransferType(index, false)
                (binding.tilTransferType.editText as? AutoCompleteTextView)?.setText(item.getLabel(), false)
            }
        }
        applyTransferType(transferTypeValue)

        // Fills the date field and the paymentDate attribute with the current calendar date before
        // the user picks one.
        dateSetListener.onDateSet(null, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE])

        binding.apply {
            btnAttachPhoto.setOnClickListener { launchProofPicker() }
            // Clears the preview and the proof part, so the next press of next goes through the
            // reminder dialog again.
            btnRemovePhoto.setOnClickListener {
                containerPhotoPayment.visibility = View.GONE
                ivPhotoPayment.setImageResource(0)
                btnAttachPhoto.visibility = View.VISIBLE
                file = null
            }
            ivPhotoPayment.setRoundedOutline()
        }

        // The image comes from the returned data Uri when there is one, otherwise from the file
        // made by launchProofPicker. The preview and progress appear only if that file exists.
        fragment.resultListener = object : BaseFragment.ActivityResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                val imageFile = if (data != null && data.data != null) {
                    resolveIntentFile(data)
                } else {
                    paymentProofPath?.let { File(it) }
                }

                if (imageFile != null && imageFile.exists()) {
                    binding.apply {
                        btnAttachPhoto.visibility = View.GONE
                        tvNotice.visibility = View.GONE
                        containerPhotoPayment.visibility = View.VISIBLE
                        pbPhotoPayment.visibility = View.VISIBLE
                    }

                    // The loader runs on the IO launcher. The preview is set and the progress
                    // hidden on the main thread only after load returns.
                    launchIO {
                        // The proof goes with the deposit (its part and preview, ProofImageLoader)
                        ProofImageLoader(this@LocalNotifyView, imageFile, binding).load()
                        fragment.launchOnMain {
                            binding.ivPhotoPayment.setImageURI(Uri.fromFile(imageFile))
                            binding.pbPhotoPayment.visibility = View.GONE
                        }
                    }
                }
            }
        }

        binding.btnNext.setOnClickListener {
            nextButtonClicked(binding)
        }
        binding.containerDepositAmountNotify.setOnClickListener {
            fragment.appActivity.hideKeyboard()
        }

        // Sets the footer instruction text and fills the promo bonus views for this form.
        fragment.footerView?.text = fragment.getString(R.string.deposit_3_2_methods_instruction)
        bindPromoBonuses(
            binding.layoutPromoBonuses.llPromoBonuses,
            binding.layoutPromoBonuses.flPromoBonuses
        )

        return binding.root
    }

    /**
     * An empty amount is stored as 0. Non-empty text is stored as a whole number when it is one,
     * and as a decimal number otherwise.
     */
    private fun nextButtonClicked(binding: AccountFormBinding) {
        // Overwrites the amount text stored by the text listener with a number before the checkout
        // event reads the attributes. For example, "250" is stored as 250 and "250.5" as 250.5.
        fragment.router.attributes["amount"] = if (fragment.titleView?.text?.isEmpty() == true) {
            0
        } else {
            fragment.titleView?.text.toString().let { it.toIntOrNull() ?: it.toDouble() }
        }

        analyticsInteractor.onEvent(viewAnalyticEventFactory.depositCheckoutRequested(fragment.router.attributes))

        // With a proof attached the deposit is sent at once. Otherwise the reminder dialog's
        // result sends it.
        if (file != null) {
            submitDepositForm()
        } else {
            val paymentProofReminderDialog =
                PaymentProofReminderDialog.newInstance(
                    listener = object : DialogResultListener {
                        override fun onResult(results: Any?, results2: Any?) = submitDepositForm()
                    },
                    exampleImageUri = if (isOnlineTransfer()) {
                        paymentProofExampleUrl
                    } else {
                        null
                    },
                    paymentProofRequired = viewModel.isPaymentProofRequired(),
                )

            startDepositDialog(binding.btnNext, paymentProofReminderDialog)
        }
    }

    /**
     * Runs for both the picker and the initial call in getRootView. Calendar months are
     * zero-based, and SimpleDateFormat handles that when formatting. The field shows
     * day/month/year, while the stored value is year-month-day.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateSetListener =
        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = monthOfYear
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val desiredDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            binding.etPaymentDate.setText(dateFormat.format(calendar.time))
            // Setting the error to an empty string clears any error shown on the date field.
            binding.tilPaymentDate.error = ""
            // Written to dataManager.attributes, not fragment.router.attributes.
            dataManager.attributes["paymentDate"] = desiredDateFormat.format(calendar.time)
        }
}
