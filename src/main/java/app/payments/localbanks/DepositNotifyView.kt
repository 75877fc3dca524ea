/*
 * Builds a deposit-notification form inside a FrameLayout and keeps it in step with a shared
 * LocalNotifyUseCase and its view model. On init it inflates the main form, hands its bonus view
 * to the caller and wires the click handlers. Once attached, it collects flows that redraw the
 * date, the transfer-type dropdown and the sender-details sub-form. A UPI or bank sub-form is
 * swapped in for each selected transfer type, and its text watchers push every edit into the
 * interactor. When loading turns true, a proof reminder opens; the chosen image comes back through
 * externalIntents, is attached as a multipart part off the main thread, and is then previewed.
 */
package app.payments.localbanks

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.base.DialogResultListener
import app.deposit.payments.DatePickerFactory
import app.deposit.payments.LayoutParamsUtils
import app.dialogs.PaymentProofReminderDialog
import app.mvvm.helper.BaseMvvmComponent
import app.payments.deposit.LocalNotifyUseCase
import app.ui.input.EditTextField
import app.resources2.DrawableIds
import app.ui.binding.AccountFormBinding
import app.ui.binding.BankFormBinding
import app.ui.binding.PromoBonuses
import app.ui.binding.UpiFormBinding
import app.util2.createImageChooserIntent
import util.hideKeyboardLater
import app.util2.loadOrientedBitmap
import app.util2.resetHintColors
import app.util2.resizeBitmap
import app.util2.resolveIntentFile
import app.util2.setRoundedOutline
import app.util2.setVisibilityByTag
import app.util2.showSupportFragment
import com.lanrevex.App
import com.lanrevex.screens.AppActivityImpl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MultipartBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import java.io.File
import java.util.Calendar

/**
 * The view keeps no form values of its own: every field edit, date and selected file is written
 * into interactor, and submit or doDeposit read them from there.
 */
class DepositNotifyView(
    context: Context,
    private val interactor: LocalNotifyUseCase,
    onPromoBonusesCreated: (PromoBonuses) -> Unit
) : FrameLayout(context), BaseMvvmComponent {

    // region Binding
    private lateinit var viewSenderDetailsBinding: ViewBinding
    /**
     * Creates the date dialogs for onDatePickerClick; one helper is kept for the life of the view.
     */
    private val datePickerDialogHelper = DatePickerFactory()

    /**
     * Lazy, so the first access to binding (in init) inflates the form exactly once, and every
     * later read returns that same instance.
     */
    private val bindingLazy = lazy {
        AccountFormBinding.inflate(LayoutInflater.from(context))
    }
    private val binding: AccountFormBinding get() = bindingLazy.value
    // endregion

    @SuppressLint("SimpleDateFormat")
    private val onDateSetListener =
        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, day: Int ->
            interactor.setSelectedDate(year, month, day)
        }

    /**
     * The bonuses view is handed out before setViews adds the root to this layout, so the callback
     * sees it before the form is attached here.
     */
    init {
        onPromoBonusesCreated(binding.bonuses)
        setViews(binding)
    }

    // region Data Interaction
    fun updateSenderDetails(transferTypeId: Int) {
        val binding = binding
        // Transfer type 104 collects UPI details instead of bank details
        viewSenderDetailsBinding = if (transferTypeId == 104) {
            // In the UPI case the username row is hidden and emailInput is emptied, so no bank
            // name from an earlier bank form stays visible.
            binding.usernameLayout.visibility = View.GONE
            binding.emailInput.setText("")
            getSenderDetailsUpiViewBinding()
        } else {
            // The bank path shows the row, prefills the bank name and sets the "upi" attribute to
            // null so a value from an earlier UPI form is not carried over.
            binding.usernameLayout.visibility = View.VISIBLE
            val viewModel = interactor.viewModel
            binding.emailInput.setText(viewModel.bankName)
            viewModel.dataManager.attributes["upi"] = null
            // getSenderDetailsBankView runs first and may register the "iban" entry in
            // fieldIndexes, which applyTransferTypeVisibility then reads.
            getSenderDetailsBankView().also { bankView ->
                applyTransferTypeVisibility(bankView, transferTypeId)
            }
        }

        // Clearing first keeps a single sub-form in frameFirst; each call inflates a fresh
        // binding, so text typed into the previous form is dropped.
        binding.frameFirst.removeAllViews()
        (viewSenderDetailsBinding.root as? ViewGroup)?.let { resetHintColors(it) }
        binding.frameFirst.addView(viewSenderDetailsBinding.root)
    }

    /**
     * Applies the visibility rules for one transfer type to a bank form. Later steps can override
     * earlier ones: for type 105, if 105 is also listed under fieldIndexes["iban"], the account
     * field is first shown and then hidden again.
     */
    fun applyTransferTypeVisibility(
        binding: BankFormBinding,
        transferTypeId: Int
    ) {
        with(binding) {
            // Show/hide bank account vs online
            if (transferTypeId == 105 || transferTypeId == 1) {
                setVisibilityByTag(containerDepositNotifySenderDetailsBank, "onlyOnline", View.VISIBLE)
                tilSenderAccount.visibility = View.VISIBLE
            } else {
                setVisibilityByTag(containerDepositNotifySenderDetailsBank, "onlyOnline", View.GONE)
                tilSenderAccount.visibility = View.GONE
                etSenderAccount.text?.clear()
            }

            // Show/hide IBAN section
            val ibanValidIds = interactor.fieldIndexes["iban"]

            // A missing "iban" entry counts as not valid, so the IBAN section is hidden and its
            // value cleared.
            if (ibanValidIds?.contains(transferTypeId) == true) {
                tilSenderAccount.visibility = View.GONE
                etSenderAccount.text?.clear()
                setVisibilityByTag(containerDepositNotifySenderDetailsBank, "iban", View.VISIBLE)
            } else {
                // Clears the interactor's IBAN and any view tagged "iban" that this view's
                // hierarchy holds, so a hidden field submits nothing.
                interactor.setIban(null)
                val view: EditTextField? = findViewWithTag("iban")
                view?.clearText()
                setVisibilityByTag(containerDepositNotifySenderDetailsBank, "iban", View.GONE)
            }

            // The IFSC value is reset to null on every call in the Indian region, even though the
            // field itself stays visible.
            if (interactor.indianRegion) {
                interactor.setBankIfsc(null)
                tilIfsc.visibility = View.VISIBLE
            } else {
                tilIfsc.visibility = View.GONE
            }

            // The same reset-and-show rule as IFSC, applied to the sender bank IBAN in the EUR
            // region.
            if (interactor.eurRegion) {
                interactor.setBankIban(null)
                tilSenderBankIban.visibility = View.VISIBLE
            } else {
                tilSenderBankIban.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates a new bank form each time it is called. It wires the form's fields to the
     * interactor and, when the deposit fields include one named "iban", appends a generated input
     * for it.
     */
    private fun getSenderDetailsBankView(): BankFormBinding {
        val binding = BankFormBinding.inflate(LayoutInflater.from(context))
        // Binds the bank dropdown to bankNames and bankNameFlow; bankNameFlow is also collected in
        // observeChanges to reset this field's error.
        bindToState(
            binding.acSenderBank, options = interactor.viewModel.bankNames,
            state = interactor.viewModel.bankNameFlow
        )
        binding.etSenderName.setText(interactor.fullName)

        binding.etSenderAccount.apply {
            // Every edit sends the whole account text to the interactor and clears the field's
            // error, so a past validation message disappears once the user types.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    when (id) {
                        else -> {
                            val bankAccount = s.toString()
                            interactor.setBankAccount(bankAccount)
                            binding.tilSenderAccount.error = null
                        }
                    }
                }
            })
        }

        // The IFSC watcher is only attached in the Indian region, which is the only case where
        // applyTransferTypeVisibility shows the field.
        if (interactor.indianRegion) {
            val ifscView = binding.etIfsc

            ifscView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    when (ifscView.id) {
                        else -> {
                            val bankIfsc = s.toString()
                            interactor.setBankIfsc(bankIfsc)
                            binding.tilIfsc.error = null
                        }
                    }
                }
            })

        }

        // Registered only in the EUR region, matching where tilSenderBankIban is shown.
        if (interactor.eurRegion) {
            binding.etSenderBankIban.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    when (binding.etSenderBankIban.id) {
                        else -> {
                            val senderIban = s.toString()
                            interactor.setBankIban(senderIban)
                            binding.etSenderBankIban.error = null
                        }
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        // Uses the first deposit field named "iban"; its validTransferTypes are stored in
        // fieldIndexes under that name. When presence data is absent, any earlier entry stays in
        // place.
        val ibanField = interactor.depositFields?.firstOrNull { it.name == "iban" }
        if (ibanField != null) {
            val validTypeIds = ibanField.presenceData?.validTransferTypes
            if (validTypeIds != null) {
                interactor.fieldIndexes[ibanField.name] = validTypeIds
            }
            // Each keystroke in the generated IBAN field goes to setIban, and the keyboard shows a
            // Done action.
            val ibanViewHolder = EditTextField(context).apply {
                name = ibanField.name
                label = ibanField.label
                onTextChangedAction = { interactor.setIban(it) }
                editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            // The field gets bottom-spaced params plus a top margin from the shared spacing
            // dimension, and is appended at the end of the bank form.
            val params = LayoutParamsUtils.createBottomSpacedParams().apply {
                topMargin = context.resources.getDimensionPixelSize(DrawableIds.fieldSpacing)
            }
            binding.root.addView(ibanViewHolder, params)
        }
        return binding
    }

    /**
     * The UPI form reuses the etSenderAccount id, but its text is stored through setBankCode, not
     * setBankAccount.
     */
    private fun getSenderDetailsUpiViewBinding(): UpiFormBinding {
        val binding = UpiFormBinding.inflate(LayoutInflater.from(context))
        binding.etSenderName.setText(interactor.fullName)
        binding.etSenderAccount.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    when (id) {
                        else -> {
                            val bankCode = s.toString()
                            interactor.setBankCode(bankCode)
                            binding.tilSenderAccount.error = null
                        }
                    }
                }
            })
        }
        return binding
    }

    /**
     * Builds the proof reminder and shows it on the current activity, if there is one; when there
     * is none, nothing is shown.
     */
    fun showConfirmDialog() {
        val dialog = PaymentProofReminderDialog.newInstance(
            listener = object : DialogResultListener {
                // A "skipThisStep" result goes straight to doDeposit; any other result opens the
                // image chooser. In both cases loading is then set back to false.
                override fun onResult(results: Any?, option: Any?) {
                    when {
                        results.toString() === "skipThisStep" -> interactor.doDeposit()
                        else -> {
                            openPaymentProofSelector()
                        }
                    }
                    // Resetting loading lets a later switch back to true, collected in
                    // observeChanges, open the reminder again.
                    interactor.loading.value = false
                }
            },
            exampleImageUri = if (interactor.isSpecialTransferType()) interactor.viewModel.paymentProofUrl else null,
            paymentProofRequired = interactor.loader.isPaymentProofRequired()
        )
        App.currentActivity()?.let {
            it.showSupportFragment(
                dialog,
                PaymentProofReminderDialog::class.java.simpleName
            )
        }
    }

    /**
     * Creates the target image file and stores its path as the bank slug before launching. If the
     * chooser returns no data URI (camera capture), onPhotoSelected falls back to this path.
     */
    fun openPaymentProofSelector() {
        val imageFile = interactor.fileStorage.createImageFile()
        val interactor = interactor
        interactor.setBankSlug(imageFile.absolutePath)
        val intent =
            (App.currentActivity() as? AppActivityImpl)?.createImageChooserIntent(
                interactor.fileStorage.getUri(
                    imageFile
                )
            )
        // The chooser intent is emitted from a background coroutine. If the current activity is
        // not an AppActivityImpl, the intent is null and nothing is emitted, but the slug path
        // stays set.
        CoroutineScope(Dispatchers.Default).launch {
            intent?.let { interactor.viewModel.intentEvents.emit(it) }
        }
    }

    /**
     * Resolves the chosen file, first from the intent's data URI and then from the stored slug
     * path. A missing or non-existent file clears the selection.
     */
    fun onPhotoSelected(intent: Intent) {
        val binding = binding
        val interactor = interactor

        val selectedPhoto: File? = when {
            intent.data != null -> intent.resolveIntentFile()
            else -> interactor.bankSlug?.let { File(it) }
        }

        if (selectedPhoto?.exists() == true) {
            binding.run {
                // Hides the upload button and footer and shows the progress bar while the image is
                // read.
                primaryButton.visibility = View.GONE
                footerLayout.visibility = View.GONE
                frameSecond.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
            }
            CoroutineScope(Dispatchers.IO).launch {
                // Create field part
                interactor.setSelectedOption(
                    MultipartBody.Part.createFormData(
                        "file",
                        selectedPhoto.name,
                        selectedPhoto.asRequestBody("image/*".toMediaTypeOrNull())
                    )
                )

                val bitmap = loadOrientedBitmap(selectedPhoto.absolutePath, Uri.fromFile(selectedPhoto))
                    ?.copy(Bitmap.Config.ARGB_8888, true)
                    ?.resizeBitmap(binding.ivPhotoPayment.measuredHeight)

                // UI changes go back to the Main dispatcher: on success the preview is shown and
                // the spinner hidden; if decoding failed, the preview frame is hidden and the
                // upload button shown again.
                if (bitmap != null) {
                    withContext(Dispatchers.Main) {
                        binding.frameSecond.visibility = View.VISIBLE
                        binding.ivPhotoPayment.setImageBitmap(bitmap)
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        binding.frameSecond.visibility = View.GONE
                        binding.primaryButton.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Reset when no file selected
            interactor.setSelectedOption(null)
        }
    }

    /**
     * Wires every click handler and adds the form root to this layout; it is called once, from
     * init.
     */
    private fun setViews(binding: AccountFormBinding) {
        binding.passwordInput.setOnClickListener { onDatePickerClick(it) }
        binding.primaryButton.setOnClickListener { onUploadClick(it) }
        binding.iconButton.setOnClickListener { onClearPhotoClick(binding, it) }
        binding.ivPhotoPayment.setRoundedOutline()
        binding.secondaryButton.setOnClickListener { onSubmitClick(it) }
        // Tapping the form's background hides the soft keyboard.
        binding.formContainer.setOnClickListener { it.hideKeyboardLater() }

        this.addView(this.binding.root)
    }

    /**
     * Opens the dialog at interactor.selectedDate. The picked date goes to setSelectedDate, and
     * the displayDate collector writes its text into passwordInput.
     */
    private fun onDatePickerClick(view: View) {
        datePickerDialogHelper.createDatePickerDialog(
            context = context,
            listener = onDateSetListener,
            month = interactor.selectedDate[Calendar.MONTH],
            year = interactor.selectedDate[Calendar.YEAR],
            day = interactor.selectedDate[Calendar.DAY_OF_MONTH]
        ).show()
    }

    private fun onUploadClick(view: View) {
        openPaymentProofSelector()
    }

    /**
     * Empties the preview, brings the upload button back and drops the attached file part.
     */
    private fun onClearPhotoClick(binding: AccountFormBinding, view: View) {
        binding.frameSecond.visibility = View.GONE
        binding.ivPhotoPayment.setImageResource(0)
        binding.primaryButton.visibility = View.VISIBLE
        interactor.setSelectedOption(null)
    }

    private fun onSubmitClick(view: View) {
        interactor.submit()
    }

    /**
     * Collection starts on attach, so nothing here reacts to interactor state before the view is
     * in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeChanges()
    }

    fun observeChanges() {
        val interactor = interactor
        val viewModel = interactor.viewModel

        collect(interactor.displayDate) { dateStr ->
            binding.passwordInput.setText(dateStr)
        }

        collect(interactor.loading) {
            if (it) showConfirmDialog()
        }
        // combine emits again when either flow changes, so the dropdown is rebound on each new
        // selection too; the selected value itself is ignored here.
        collect(
            combine(
                viewModel.transferTypes,
                viewModel.selectedTransferType
            ) { transferTypes, _ ->
                transferTypes
            }
        ) {
            val acTransferType = binding.acTransferType
            bindToState(acTransferType, options = it, state = viewModel.selectedTransferType)
        }

        // Null intents are skipped; every other one is handled as a returned photo.
        collect(viewModel.externalIntents) { intent ->
            if (intent != null) {
                onPhotoSelected(intent)
            }
        }

        // A selection with a null id leaves the current sub-form in place, but the footer is
        // hidden in both cases.
        collect(viewModel.selectedTransferType) { data ->
            data?.id?.let {
                updateSenderDetails(it)
            }
            binding.footerLayout.visibility = View.GONE
        }

        // When a bank form is showing, each bank name emission sets its bank field error to an
        // empty string; a UPI form is left as is.
        collect(viewModel.bankNameFlow) {
            // Before updateSenderDetails has run there is no sender-details form yet.
            val view = if (::viewSenderDetailsBinding.isInitialized) viewSenderDetailsBinding else null
            when (view) {
                is BankFormBinding -> {
                    view.tilSenderBank.error = ""
                }
            }
        }

        // The submit button stays disabled while loadingFlag is true.
        collect(viewModel.loadingFlag) {
            binding.secondaryButton.isEnabled = !it
        }
    }
}
