/*
 * Drives the confirmation step of a local bank-transfer deposit: it builds the form fields, holds
 * an optional payment-proof image, validates the request on the server and then sends the deposit.
 * The shared state is the request map in data: validateDeposit and doDeposit both merge each
 * field's asPair output into it before calling the server, and on that path doDeposit runs only
 * after validation returns Success. A picked image becomes both a multipart part for upload and a
 * bitmap for preview. Bank selections are observed from construction on, and each non-null choice
 * fetches an example proof URL.
 */
package app.bonuses4

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.input.KeyboardType
import app.di.DataManager
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.user.getFullName
import com.lanrevex.network.api.models.deposit.response.ServerValidationResult
import app.screen.UiEventHost
import app.deposit.steps.ConfirmationStepData
import java.io.File
import java.util.Calendar
import java.util.HashMap
import app.form.input.BaseActionInput
import app.form.input.DateInput
import app.form.input.DetailsField
import app.form.input.SelectInput
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.createEmptyStateFlow
import app.form.decoration.TextFieldState
import app.util2.FileUtils
import app.util2.loadOrientedBitmap
import app.payments.processing.ValueProcessor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.inject
import app.payments.validation.Validator
import app.resources2.ResourceIds
import app.deposit4.DepositRepository
import app.dialogs.PaymentProofRequiredViewModel
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport

/**
 * onPendingResponse is called with true before each network call and with false in a finally
 * block, so the caller sees matched pairs even when the call throws.
 */
class LocalConfirmationStep(
    override val coroutineContext: CoroutineContext,
    override var data: ConfirmationStepData,
    val onPendingResponse: (Boolean) -> Unit,
    val onUploadProofClicked: () -> Unit,
    val onDepositSuccess: (DoDepositAnswer) -> Unit,
    val onDepositFailure: (Throwable) -> Unit
) : DepositStep<ConfirmationStepData>, CoroutineLauncher, UiEventHost {

    /**
     * Every CoroutineLauncher method below forwards to this delegate, so the class adds no
     * scheduling logic of its own.
     */
    private val scopeDelegate = DefaultCoroutineSupport()
    val apiHelper: ApiHelper by inject()
    /**
     * Read during construction by accountHolderField, so Koin must be able to resolve DataManager
     * before this class is created.
     */
    val profileService: DataManager by inject()
    val imagePickerFlow = createEmptyStateFlow<Intent>()
    /**
     * Compose state for the preview; set in onImagePicked and reset in clearProof together with
     * proofPart.
     */
    var proofImage: ImageBitmap? by mutableStateOf(null)
    /**
     * Set to true only by showLoading, which only confirmDeposit calls, and only when proofPart is
     * null.
     */
    private var isLoadingState: Boolean by mutableStateOf(false)
    /**
     * Used only for the server-side validate call; the upload itself goes through
     * apiHelper.doDeposit.
     */
    val proofUploader: DepositRepository by inject()

    // Fields
    // Provide a default empty string to initialAccountFullName
    private val accountHolderField = BaseActionInput(
        coroutineContext = coroutineContext,
        decoration = TextFieldState(
            label = getString(ResourceIds.profile_full_name),
            false
        )
    ).apply { onTextChanged(profileService.getCachedUserProfile()?.getFullName() ?: "") }

    /**
     * The options list is read from data once, at construction; observeBankChange collects this
     * field's selections.
     */
    private val bankField = SelectInput(
        decoration = TextFieldState(
            label = getString(ResourceIds.deposit_which_bank_did_you_use)
        ),
        options = data.bankOptions,
        requestKey = "clientBank",
    )

    private val bankAccountField = BaseActionInput(
        coroutineContext = coroutineContext,
        decoration = TextFieldState(
            label = getString(ResourceIds.deposit_your_bank_account_number)
        ),
        requestKey = "bankAccount",
        keyboardType = KeyboardType.Number
    )

    private val paymentDateField = DateInput(
        decoration = TextFieldState(
            label = getString(ResourceIds.payment_date_made_on)
        ),
        requestKey = "paymentDate"
    )

    // All fields
    override val fields: MutableList<DetailsField<out Any>> = mutableListOf()

    // Example proof image URL for the selected bank
    var exampleProofUrlState by mutableStateOf("")

    private var calendar: Calendar = Calendar.getInstance()
        private set

    /**
     * Non-null means a proof is attached: confirmDeposit branches on it and doDeposit sends it as
     * the photo part.
     */
    var proofPart: MultipartBody.Part? = null
    /**
     * Fallback file for onImagePicked when the intent has no data Uri or it cannot be resolved, so
     * the caller must set it before the picker returns.
     */
    var cameraFilePath: String? = null

    private val fullName : String? = profileService.getCachedUserProfile()?.getFullName()

    /** ProofRequired viewModel**/
    val paymentProofRequiredViewModel by inject<PaymentProofRequiredViewModel>()

    /**
     * Runs after the property initializers above, so bankField exists when observeBankChange
     * starts collecting. A null bankSlug is sent as an empty string.
     */
    init {
        paymentProofRequiredViewModel.checkPaymentProofRequired(data.bankSlug.orEmpty())
        observeBankChange()
    }

    override val analyticsName: String
        get() {
            return "local_confirmation"
        }

    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scopeDelegate.postDelayed(delayMillis, dispatcher, block)

    override fun launchIO(taskName: String?, block: suspend CoroutineScope.() -> Unit): Job =
        scopeDelegate.launchIO(taskName, block)

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scopeDelegate.postDelayedOnScope(scope, delayMillis, dispatcher, block)

    override fun syncOnMain(block: suspend CoroutineScope.() -> Unit) {
        scopeDelegate.syncOnMain(block)
    }

    /** Set by confirmDeposit while no proof is attached: the view then shows the proof reminder. */
    val isProofReminderVisible: Boolean
        get() = isLoadingState

    fun dismissProofReminder() = hideLoading()

    /** Goes on without a proof: the reminder closes and the deposit is validated and sent. */
    fun skipProofUpload() {
        // The reminder is closed before the validation request starts.
        hideLoading()
        validateDeposit()
    }

    // loader state functions
    fun hideLoading() {
        isLoadingState = false
    }

    private fun showLoading () {
        isLoadingState = true
    }


    /**
     * UI action to continue the flow
     */
    fun confirmDeposit() {
        // With a proof attached, validation starts straight away; without one, only the reminder
        // is shown, and the user goes on through skipProofUpload or by attaching a proof.
        if (proofPart != null) {
            validateDeposit()
        } else {
           showLoading()
        }
    }

    fun onImagePicked (intent: Intent) {
        // A null result from either step, no data Uri or a failed resolution, falls back to
        // cameraFilePath.
        val resolvedFile = intent.data?.let { FileUtils.resolveIntentFile(intent) }
        val finalFile = resolvedFile ?: cameraFilePath?.let { File(it) }

        finalFile?.let {
            // A missing file leaves proofPart and proofImage as they were, so an earlier proof
            // stays attached.
            if (it.exists()) {
                proofPart = MultipartBody.Part.createFormData(
                    "file",
                    it.name,
                    it.asRequestBody("image/*".toMediaType())
                )
                val bitmap = loadOrientedBitmap(
                    path = it.absolutePath,
                    uri = Uri.fromFile(it),
                )
                // If decoding fails the preview becomes null while proofPart still holds the file.
                proofImage = bitmap?.asImageBitmap()
            }
        }
    }

    // Clear output
    fun clearProof () {
        proofImage = null
        proofPart = null
    }

    /**
     * validate deposits
     */
    fun validateDeposit() {

        // Get request instance
        val request : HashMap<String, Any> = data.request

        // Grab the inputs
        val inputsMap = fields.mapNotNull { it.asPair() }

        // update the request adding user input
        request.putAll(inputsMap)

        // The map is updated on the calling thread before the coroutine starts, so validate sees
        // the current field values. doDeposit merges them again, which overwrites the same keys.
        launchIO {
            val result = proofUploader.validate(data.request)
            // applyServerErrors is given every result, and for any result other than Success no
            // deposit is sent.
            applyServerErrors(result)

            if (result is ServerValidationResult.Success) {
                // Proceed with deposit
                doDeposit()
            }
        }
    }

    /**
     * populate fields
     */
    fun populateFields(transferTypeId: Int) {
        // Clearing first makes repeated calls give the same list: four fields when transferTypeId
        // is 1, in the order holder, bank, account, date, and three fields (holder, date) for any
        // other id.
        fields.clear()
        fields.add(accountHolderField)
        if (transferTypeId == 1) {
            fields.add(bankField)
            fields.add(bankAccountField)
        }
        fields.add(paymentDateField)
    }

    /**
     * do the deposit process
     */
    @SuppressLint("CheckResult")
    fun doDeposit() {
        // Get the original request parameters
        val requestParams = data.request

        // Get inputs from form
        val inputs = fields.mapNotNull { it.asPair() }

        // Update the request parameters with the inputs
        requestParams.putAll(inputs)

        // Proceed with deposit operation
        launchIO() {
            // The request is copied into a new HashMap, so the API call gets a snapshot that later
            // merges into data.request cannot change.
            try {
                onPendingResponse(true)
                // Make the deposit API call
                val result = apiHelper.doDeposit(
                    depositRequest = HashMap(data.request),
                    photo = proofPart
                ).getOrThrow()
                // Reached only if getOrThrow returned a value; anything it or the call throws goes
                // to onDepositFailure instead.
                onDepositSuccess(result)

            } catch (error: Throwable) {
                onDepositFailure(error)
            } finally {
                // Invoke callback to revert pending response
                onPendingResponse(false)
            }
        }
    }

    /**
     * Logs with the class's simple name as tag, then posts a long toast through syncOnMain,
     * because callers are inside coroutines.
     */
    private fun logError(error: Throwable) {
        Log.e(LocalConfirmationStep::class.java.simpleName, "Error confirming step: ${error.message}", error)
        syncOnMain {
            Toast.makeText(
                App.getAppContext(),
                getString(ResourceIds.deposit_error) + "\nException: ${error.localizedMessage}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    @SuppressLint("CheckResult")
    private fun observeBankChange() {
        launch {
            // Null emissions are skipped without touching the pending state. Each non-null
            // selection writes bankName into data.bankRequest in place, so the map keeps the last
            // chosen bank.
            bankField.collect { bankName ->
                if (bankName == null) return@collect

                try {
                    onPendingResponse(true)

                    // Fetch bank details from API
                    val response = apiHelper.depositBankDetails(
                        body = data.bankRequest.apply {
                            // Inject the selected bank name into the request map
                            this["bankName"] = bankName
                        }
                    ).getOrThrow()

                    // Update proof example state with URL (or empty if null)
                    exampleProofUrlState = response.paymentProofExampleUrl.orEmpty()

                } catch (ex: Exception) {
                    // Log error to UI
                    logError(ex)
                } finally {
                    // Stop loading spinner
                    onPendingResponse(false)
                }
            }
        }
    }


    /**
     * Reads the same state as isProofReminderVisible, so it is true only while the proof reminder
     * is showing.
     */
    val isLoading: Boolean
        get() = isLoadingState

}
