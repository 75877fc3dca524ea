package app.deposit.steps

import app.bonuses4.DepositStep
import app.deposit6.CheckoutDelegate
import app.di.DataManager
import app.resources2.R
import app.screen.UiEventHost
import app.util2.TransactionType
import com.lanrevex.App
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.model.deposits.DetailsFields
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

/**
 * Manages the deposit checkout flow, including hosting coroutines, building request parameters,
 * handling deposit instructions and details fields, tracking the checkout state.
 *
 * Implements [UiEventHost] for its coroutine scope, Koin access and string resources.
 */
internal class DepositCheckoutFlow(
    override val coroutineContext: CoroutineContext,
    private val showNotification: Boolean,
    private val notifications: List<DepositNotification>,
    private var paysystemCode: String,
    private val instructionDelegate: CheckoutDelegate? = null,
) : UiEventHost {
    /**
     * Holds the most recent [DepositCheckoutInstruction] received from the API, if any.
     */
    var pendingInstruction: DepositCheckoutInstruction? = null
        /**
         * Written by setInstruction and cleared by reset(), so a later failed payment
         * carries no instruction from an earlier success.
         */
        private set

    /**
     * Service for account-related operations, lazily injected.
     */
    private val accountService: DataManager by inject()

    /**
     * The title for the checkout flow.
     */
    val title: String = getString(R.string.deposit_title)

    /**
     * Holds the details fields to display during the checkout flow.
     */
    var detailsFields = DetailsFields()
        private set

    /**
     * Holds the request parameters to be sent to the API.
     */
    var requestForm = HashMap<String, Any>()
        private set

    /**
     * Sets the current deposit checkout instruction.
     */
    private fun setInstruction(instruction: DepositCheckoutInstruction?) {
        this.pendingInstruction = instruction
    }

    /**
     * Adds a single [DetailsFieldItem] to the details fields.
     */
    private fun addDetailItem(item: DetailsFieldItem) {
        // Builds a new DetailsFields rather than mutating the old one, and appends after existing
        // items, so display order follows call order.
        detailsFields = DetailsFields(detailsFields.items + item)
    }

    /**
     * Adds a details field to be shown in the flow.
     */
    private fun addDetailField(label: String, value: String, showCopy: Boolean = false, copyValue: String = value) {
        addDetailItem(DetailsFieldItem(label, value, showCopy, copyValue))
    }

    /**
     * Merges a [DetailsFields] object into the current details fields.
     */
    private fun mergeDetails(newFields: DetailsFields) {
        detailsFields = DetailsFields(detailsFields.items + newFields.items)
    }

    /**
     * Adds a parameter to the [requestForm].
     */
    fun putRequestParam(key: String, value: Any) {
        requestForm[key] = value
    }

    /**
     * Adds multiple parameters to the [requestForm].
     */
    fun putAllRequestParams(form: Map<String, Any>) {
        requestForm.putAll(form)
    }

    /**
     * Builds the [ConfirmationStepData] for the flow.
     */
    fun buildRequest() = ConfirmationStepData(
        title = title,
        paysystemCode = paysystemCode,
        detailsFields = detailsFields,
        request = requestForm,
        instruction = pendingInstruction,
        shouldShowNotification = showNotification,
        notifications = notifications,
    )

    /**
     * Resets the flow state, clearing details fields and request parameters.
     */
    private fun reset() {
        detailsFields = DetailsFields(emptyList())
        requestForm.clear()
        pendingInstruction = null
    }

    /**
     * Starts the payment process, reset state and sending a request to the backend.
     * If a valid instruction is received, stores it and calls [onFinish].
     * If there is any failure, calls [onFinish] without storing an instruction.
     */
    fun startPayment(
        steps: List<DepositStep<out StepData>>,
        answer: DepositPaymentsAnswer,
        paymentType: TransactionType,
        onFinish: (DepositCheckoutFlow) -> Unit,
    ) {
        // Clears details and params from any earlier attempt. Without this, a second call would
        // duplicate summary rows and keep stale request keys.
        reset()
        val beneficiary = answer.comboBankOptions?.localBankPayment?.name
        putRequestFields(paysystemCode, paymentType, beneficiary, steps)
        addSummaryDetails(answer, steps)
        sendDepositRequest(
            requestForm,
            onSuccess = { instruction ->
                setInstruction(instruction)
                onFinish(this)
            },
            onFailure = {
                onFinish(this)
            }
        )
    }

    /**
     * Adds summary details based on the current deposit answer and steps.
     */
    private fun addSummaryDetails(
        answer: DepositPaymentsAnswer,
        steps: List<DepositStep<out StepData>>,
    ) {
        val accountNumberLabel = App.instance.getString(R.string.tradingAccountNumber)
        // A missing trading account shows as an empty value.
        val accountNumberValue = accountService.tradingAccount?.accountNumber()?.toString().orEmpty()
        addDetailField(accountNumberLabel, accountNumberValue)

        val depositSumLabel = App.instance.getString(R.string.deposit_deposit_sum)
        addDetailField(depositSumLabel, answer.name)

        // Step details follow the account number and deposit sum, in step order.
        val stepDetails = steps.map { it.getDetailsFields() }.flatten()
        mergeDetails(DetailsFields(stepDetails))
    }

    /**
     * Populates the request parameters for the payment, including payment system and beneficiary information.
     */
    private fun putRequestFields(
        paysystemCode: String,
        paymentType: TransactionType,
        beneficiaryBank: String? = null,
        steps: List<DepositStep<out StepData>>,
    ) {
        this.putRequestParam("paysystemCode", paysystemCode)
        // A null bank leaves the key absent instead of sending null.
        if (beneficiaryBank != null) this.putRequestParam("beneficiaryBank", beneficiaryBank)

        // Step data is merged after paysystemCode and beneficiaryBank, so a step key with the same
        // name overwrites them. The account or wallet key written below overwrites any step value.
        steps.forEach {
            this.putAllRequestParams(it.analyticsData)
        }

        // Without a trading account, 0 is sent as the account number.
        val accountNumber = accountService.tradingAccount?.accountNumber() ?: 0L
        val walletName = accountService.walletInfo?.currency?.name
        // A null currency yields the literal text "wallet:null".
        val walletInfo = "wallet:$walletName"

        // Transaction types other than these two add neither key.
        if (paymentType == TransactionType.Deposit) {
            this.putRequestParam("tradingAccountNumber", accountNumber)
        } else if (paymentType == TransactionType.WalletDeposit) {
            this.putRequestParam("billingAddress", walletInfo)
        }
    }

    /**
     * Sends a deposit request to the backend and handles the response.
     * If a valid instruction is received, calls [onSuccess].
     * If there is any failure or the instruction is missing or has no slides, calls [onFailure].
     */
    private fun sendDepositRequest(
        request: Map<String, Any>,
        onSuccess: (DepositCheckoutInstruction) -> Unit,
        onFailure: () -> Unit,
    ) {
        // Copied to a local so the null check still holds when the call is made.
        val delegate = instructionDelegate
        if (delegate != null) {
            // The delegate receives a copy of the form, so a later reset() clearing requestForm
            // does not change what it was given.
            delegate.getInstruction(
                HashMap(request),
                { response ->
                    response.instruction?.takeIf { it.slides?.isNotEmpty() == true }?.let {
                        onSuccess(it)
                    } ?: onFailure()
                },
                {
                    onFailure()
                }
            )
        } else {
            // No instruction delegate available; fail fast.
            onFailure()
        }
    }
}
