/*
 * Drives a multi-step deposit checkout that picks between an instant flow and a local-bank flow
 * based on the entered amount. render sets the starting steps, which end in the instant
 * confirmation step. When the user reaches the transfer-type step, goToStep compares the amount
 * with the local-bank minimum, swaps the trailing interactive steps and reloads the transfer
 * options for that mode. Reaching a confirmation step starts a payment through one of two
 * DepositCheckoutFlow instances and stores the built request on that step. Lazily created step
 * objects are reused, so navigating again swaps them in the list rather than rebuilding them.
 */
package app.deposit5

import android.content.Intent
import app.bonuses4.BonusesStep
import app.bonuses4.InstantConfirmationStep
import app.bonuses4.LocalConfirmationStep
import app.bonuses4.OurDetailsStep
import app.bonuses4.DepositStep
import app.bonuses4.TransferTypeStep
import app.deposit.steps.ConfirmationStepData
import app.deposit.steps.DepositCheckoutFlow
import app.deposit.steps.OurDetailsStepData
import app.deposit.steps.StepData
import app.deposit.steps.TransferTypeDataItem
import app.deposit.steps.TransferTypeStepData
import app.deposit.text.toSpanned
import app.deposit6.CheckoutDelegate
import app.resources2.ResourceIds2
import app.util2.TransactionType
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.model.deposits.DetailsFields
import com.lanrevex.model.filterBy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import promo.bonuses.PromoBonusItem

class ComboStepper(
    override val coroutineContext: CoroutineContext,
    val paymentAnswer: DepositPaymentsAnswer,
    private val paymentType: TransactionType,
    override val bonuses: List<PromoBonusItem>,
    private val instructionDelegate: CheckoutDelegate,
    override val onPendingResponse: (Boolean) -> Unit,
    private val onUploadProofClicked: () -> Unit,
    private val onLocalSuccess: (DoDepositAnswer) -> Unit,
    private val onInstantSuccess: (DoDepositAnswer) -> Unit,
    private val onDepositFailure: (Throwable) -> Unit,
) : BaseStepper(coroutineContext, paymentAnswer, paymentType) {

    /**
     * Created once and shared: the transfer type selected here is read by filterNotifications and
     * submitTransferStep.
     */
    private val transferState: Lazy<TransferTypeStep> = lazy {
        TransferTypeStep(
            TransferTypeStepData(getString(ResourceIds2.deposit_options))
        )
    }
    /**
     * Built on first entry into Local mode, so its notifications are filtered by whatever transfer
     * type is selected at that moment and are not refreshed afterwards.
     */
    private val fieldsStep: Lazy<OurDetailsStep> = lazy { buildFieldsStep() }
    /**
     * Built anew on each use in submitTransferStep, after a transfer type is selected, so
     * filterNotifications runs against the transfer type selected now.
     */
    private val localStepper: DepositCheckoutFlow
        get() = DepositCheckoutFlow(
            coroutineContext = coroutineContext,
            showNotification = paymentAnswer.userData.needShowNotification,
            notifications = filterNotifications(),
            paysystemCode = paymentAnswer.comboBankOptions?.localBankPayment?.code.orEmpty()
        )

    /**
     * Built eagerly, so it always uses the main paysystem code and unfiltered notifications,
     * unlike localStepper.
     */
    private val instantStepper: DepositCheckoutFlow = DepositCheckoutFlow(
        coroutineContext = coroutineContext,
        showNotification = paymentAnswer.userData.needShowNotification,
        notifications = paysystemNotifications,
        paysystemCode = paymentAnswer.code,
        instructionDelegate = instructionDelegate
    )

    /**
     * Holds the local-bank confirmation; submitTransferStep writes its request data and
     * onIntentPrepared feeds its image picker.
     */
    private val transferStep: Lazy<LocalConfirmationStep> = lazy { buildTransferStep() }
    /**
     * Despite its name, this is the instant confirmation step; render places it last by default.
     */
    private val localStep: Lazy<InstantConfirmationStep> = lazy { buildLocalStep() }

    private var paysystemCode = paymentAnswer.code
    private val paysystemNotifications: List<DepositNotification>
        get() = paymentAnswer.paysystemNotifications

    /**
     * Starts as Instant to match the step list that render builds. It changes only when
     * applyPaymentMode finds both an amount and a parsable threshold.
     */
    private var paymentMode = PaymentMode.Instant

    enum class PaymentMode {
        Local,
        Instant;

        companion object {
            // Amounts at or above the local-bank minimum go through the local bank flow.
            fun forAmount(amount: Long, minAmountForLocal: Long): PaymentMode = when {
                // Example: amount 1000 with minimum 1000 gives Local, and 999 gives Instant.
                amount >= minAmountForLocal -> Local
                else -> Instant
            }
        }
    }

    override fun goToStep(index: Int, onFinished: () -> Unit) {
        // The base class runs first, so steps[index] is read after it has acted on the navigation.
        super.goToStep(index, onFinished)
        val targetStep = steps[index]
        when (targetStep) {
            is TransferTypeStep -> {
                // The mode must be set before refreshTransferTypes, which picks the option list by
                // paymentMode.
                applyPaymentMode()
                refreshTransferTypes()
                onFinished()
            }
            is LocalConfirmationStep -> {
                // onFinished runs as soon as the payment request starts, not when its result
                // arrives.
                submitTransferStep()
                onFinished()
            }
            is InstantConfirmationStep -> {
                // Here onFinished waits for the payment result to be stored on localStep.
                submitInstantStep { onFinished() }
            }
            // BaseStepper.goToStep has already finished a bonus step.
            is BonusesStep -> Unit
            else -> onFinished()
        }
    }

    // Replaces the trailing steps depending on whether the amount qualifies for the local bank.
    private fun applyPaymentMode() {
        // If either value is missing, the method returns early and the previous mode and steps
        // stay as they are.
        val amount = currencyStep?.amountField?.value?.toLong() ?: return
        val choiceThreshold = paymentAnswer.comboBankOptions?.minAmountForLocalBank?.toLongOrNull() ?: return
        paymentMode = PaymentMode.forAmount(amount, choiceThreshold)
        when (paymentMode) {
            PaymentMode.Local -> {
                // Removing every interactive step first means repeated visits swap the tail
                // instead of appending duplicates, for example [currency, transfer, bonus,
                // instant] becomes [currency, transfer, bonus, details, local].
                stepsFlow.value = stepsFlow.value
                    .filterNot { isInteractiveStep(it) }
                    .plus(listOf(fieldsStep.value, transferStep.value))
            }
            PaymentMode.Instant -> {
                stepsFlow.value = stepsFlow.value
                    .filterNot { isInteractiveStep(it) }
                    .plus(listOf(localStep.value))
            }
        }
    }

    /**
     * steps.take(steps.lastIndex) passes every step except the last, for example the first 3 of 4,
     * leaving out the confirmation step being submitted.
     */
    private fun submitInstantStep(callback: () -> Unit) {
        instantStepper.startPayment(
            steps = steps.take(steps.lastIndex),
            answer = paymentAnswer,
            paymentType = paymentType
        ) { result ->
            localStep.value.data = result.buildRequest()
            callback()
        }
    }

    private fun submitTransferStep() {
        // Nothing happens until a transfer type has been selected.
        val transferId = transferState.value.transferTypes.value?.id ?: return
        transferStep.value.populateFields(transferId)

        // A new DepositCheckoutFlow is created here, so its notifications match the currently
        // selected transfer type.
        localStepper.startPayment(
            steps = steps.take(steps.lastIndex),
            answer = paymentAnswer,
            paymentType = paymentType
        ) { result ->
            transferStep.value.data =
                result.buildRequest().copy(
                    bankRequest = hashMapOf<String, Any>(
                        "paysystemCode" to (paymentAnswer.comboBankOptions?.localBankPayment?.code ?: ""),
                        "billingAddress" to accountKey
                    )
                )
        }
    }

    private fun refreshTransferTypes() {
        val header = getString(ResourceIds2.deposit_options)
        // Instant mode lists the main transfer types. Local mode lists the local-bank ones, and
        // the trailing emptyList() covers only a missing local-bank branch.
        val optionList = when (paymentMode) {
            PaymentMode.Instant -> paymentAnswer.transferTypes.map { entry ->
                TransferTypeDataItem(
                    id = entry.id,
                    title = entry.decoration.header.toSpanned().toString(),
                    subtitle = entry.decoration.subHeader,
                    description = entry.decoration.description,
                    iconLink = entry.decoration.iconLink
                )
            }
            PaymentMode.Local -> paymentAnswer.comboBankOptions?.localBankPayment?.transferTypes?.map { entry ->
                TransferTypeDataItem(
                    id = entry.id,
                    title = entry.decoration.header.toSpanned().toString(),
                    subtitle = entry.decoration.subHeader,
                    description = entry.decoration.description,
                    iconLink = entry.decoration.iconLink
                )
            }
        } ?: emptyList()

        val stepData = TransferTypeStepData(
            title = header,
            transferTypes = optionList
        )
        // The options are set on the selector and the step data is replaced, so both show the same
        // list.
        transferState.value.transferTypes.options = stepData.transferTypes
        transferState.value.data = stepData
    }

    private fun buildFields(): DetailsFields {
        // Each account field becomes a row showing its label and its first row value. Every row
        // except the first gets a divider, so 3 fields give dividers false, true, true. With no
        // local-bank fields the result is empty.
        return paymentAnswer.comboBankOptions?.localBankPayment?.accountFields
            ?.mapIndexed { index, field ->
                DetailsFieldItem(
                    label = field.label.orEmpty(),
                    value = field.rows?.get(0).orEmpty(),
                    divider = index != 0
                )
            }
            ?.let { DetailsFields(it) }
            ?: DetailsFields(emptyList())
    }

    /**
     * Keeps only the local-bank notifications matching the selected transfer type id, or an empty
     * list when the local-bank branch is absent.
     */
    private fun filterNotifications(): List<DepositNotification> {
        return paymentAnswer.comboBankOptions?.localBankPayment
            ?.paysystemNotifications
            ?.filterBy(transferState.value.transferTypes.value?.id)
            .orEmpty()
    }

    private fun buildFieldsStep(): OurDetailsStep {
        return OurDetailsStep(
            data = OurDetailsStepData(
                title = getString(ResourceIds2.details_step_title),
                disclaimerText = getString(ResourceIds2.our_details),
                detailsFields = buildFields(),
                paymentProofSaveNotice = getString(ResourceIds2.upload_proof),
                paysystemCode = paysystemCode,
                shouldShowNotification = paymentAnswer.userData.needShowNotification,
                notifications = filterNotifications()
            )
        )
    }

    override fun render() {
        // The initial list assumes Instant mode; applyPaymentMode may replace the last step later.
        setSteps(currencyStep, transferState.value, bonusStepValue, localStep.value)
    }

    private fun buildLocalStep(): InstantConfirmationStep {
        return InstantConfirmationStep(
            coroutineContext = coroutineContext,
            data = ConfirmationStepData(
                title = getString(ResourceIds2.offline_deposit_pending),
                shouldShowNotification = paymentAnswer.userData.needShowNotification,
                notifications = paymentAnswer.paysystemNotifications
            ),
            onDepositSuccess = onInstantSuccess,
            onDepositFailure = onDepositFailure
        )
    }

    private fun buildTransferStep(): LocalConfirmationStep {
        val header = getString(ResourceIds2.transfer_to_our_bank_details)
        val availableBanks = paymentAnswer.comboBankOptions?.localBankPayment?.banks.orEmpty()

        return LocalConfirmationStep(
            coroutineContext = coroutineContext,
            data = ConfirmationStepData(
                title = header,
                banks = availableBanks.toList(),
                bankSlug = paymentAnswer.slug,
                shouldShowNotification = paymentAnswer.comboBankOptions?.localBankPayment?.userData?.needShowNotification ?: true,
                notifications = paymentAnswer.comboBankOptions?.localBankPayment?.paysystemNotifications.orEmpty()
            ),
            onPendingResponse = onPendingResponse,
            onUploadProofClicked = onUploadProofClicked,
            onDepositSuccess = onLocalSuccess,
            onDepositFailure = onDepositFailure
        )
    }

    /**
     * These are the steps that applyPaymentMode removes and re-adds when the mode changes; all
     * other steps keep their positions.
     */
    private fun isInteractiveStep(step: DepositStep<out StepData>): Boolean {
        return step is InstantConfirmationStep
                || step is OurDetailsStep
                || step is LocalConfirmationStep
    }

    override fun onIntentPrepared(intent: Intent, filePath: String?) {
        // Runs in this stepper's coroutine scope because emitting to the flow may suspend. The
        // file path is stored before the intent is emitted.
        launch {
            transferStep.value.cameraFilePath = filePath
            transferStep.value.imagePickerFlow.emit(intent)
        }
    }
}
