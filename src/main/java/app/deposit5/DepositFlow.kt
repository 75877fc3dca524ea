/*
 * Builds the deposit checkout as a sequence of steps: currency, an optional bank picker, bonuses,
 * an optional form for the other payment-system fields, and a confirmation step. goToStep fills
 * each step just before it is shown. The bank list comes from the selected currency, the form
 * request from amount and currency, and the checkout data from an instruction that
 * DepositCheckoutFlow loads asynchronously from the earlier steps.
 */
package app.deposit5

import app.bonuses4.BankOptionItem
import app.bonuses4.BonusesStep
import app.bonuses4.CustomStep
import app.bonuses4.InstantConfirmationStep
import app.deposit.steps.BankStepData
import app.deposit.steps.ConfirmationStepData
import app.deposit.steps.CustomStepData
import app.deposit.steps.DepositCheckoutFlow
import app.deposit.steps.DepositFieldsStepData
import app.deposit6.CheckoutDelegate
import app.resources2.R
import app.util2.TransactionType
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import kotlin.coroutines.CoroutineContext
import promo.bonuses.PromoBonusItem

class DepositFlow(
    override val coroutineContext: CoroutineContext,
    val paymentAnswer: DepositPaymentsAnswer,
    val paymentType: TransactionType,
    override val bonuses: List<PromoBonusItem>,
    override val onPendingResponse: (Boolean) -> Unit,
    val instructionDelegate: CheckoutDelegate?,
    private val onDepositSuccess: (DoDepositAnswer) -> Unit,
    private val onDepositFailure: (Throwable) -> Unit,
    private val onValidationResultFailure: (Throwable) -> Unit
) : BaseStepper(
    coroutineContext,
    paymentAnswer,
    paymentType,
    bonuses,
    onPendingResponse
) {
    /**
     * Lazy, so each step is built on first access; the bank and fields steps are null when the
     * settings give them no fields.
     */
    private val bankStep by lazy { createBankStep() }
    private val fieldsStep by lazy { createFieldsStep() }
    private val checkoutStep by lazy { createCheckoutStep() }

    /**
     * Asked for the checkout instruction only in loadInstruction, built once from the answer's
     * notification settings and code.
     */
    private val instructionLoader = DepositCheckoutFlow(
        coroutineContext,
        paymentAnswer.userData.needShowNotification,
        paymentAnswer.paysystemNotifications,
        paymentAnswer.code,
        instructionDelegate
    )

    /**
     * Null both when fields are missing and when the list is empty, so the bank and fields
     * builders need only a null check.
     */
    private val depositFields = paymentAnswer.settings?.fields?.takeIf { it.isNotEmpty() }

    override fun render() {
        setSteps(currencyStep, bankStep, bonusStepValue, fieldsStep, checkoutStep)
    }

    /**
     * Base handling runs first; onFinished is then called once the step's data is ready, which for
     * the confirmation step waits for the async instruction.
     */
    override fun goToStep(index: Int, onFinished: () -> Unit) {
        super.goToStep(index, onFinished)
        val step = steps[index]
        when (step) {
            is InstantConfirmationStep -> loadInstruction(index, onFinished)
            is BankOptionItem -> { loadBanks(); onFinished() }
            is CustomStep -> { sendPaymentParams(); onFinished() }
            // BaseStepper.goToStep has already finished a bonus step.
            is BonusesStep -> Unit
            else -> onFinished()
        }
    }

    private fun loadBanks() {
        // Without a selected currency or a bank field the bank list is left as it was.
        val currency = currencyStep?.selectedCurrencyState?.value?.name ?: return
        val field = paymentAnswer.settings?.fields?.find { it.isBankField() } ?: return
        val banks = field.getBanks(currency)
        bankStep?.let { it.details = it.buildDetails(banks, field.name, field.label) }
    }

    /**
     * steps.take(index) hands over only the steps before the confirmation, e.g. index 4 passes
     * steps 0 to 3.
     */
    private fun loadInstruction(index: Int, fillFinished: () -> Unit) {
        instructionLoader.startPayment(
            steps = steps.take(index),
            answer = paymentAnswer,
            paymentType = paymentType
        ) { instruction ->
            checkoutStep?.data = instruction.buildRequest()
            fillFinished()
        }
    }

    private fun sendPaymentParams() {
        // Missing values fall back to amount 0 and an empty currency instead of skipping the
        // request.
        val request = hashMapOf<String, Any>(
            "paysystemCode" to paymentAnswer.code,
            "amount" to (currencyStep?.amountField?.value ?: 0),
            "currency" to (currencyStep?.selectedCurrencyState?.value?.name ?: ""),
            "billingAddress" to accountKey
        )
        fieldsStep?.let { it.data = it.data.copy(request = request) }
    }

    private fun createBankStep(): BankOptionItem? {
        // The bank step exists only if some deposit field is a bank field; its callback moves to
        // the next step.
        return if (depositFields?.any { it.isBankField() } == true)
            BankOptionItem(
                data = BankStepData(
                    title = getString(R.string.bank_step_title)
                )
            ) { onNextStep() }
        else null
    }

    private fun createCheckoutStep(): InstantConfirmationStep? {
        // Always built, unlike the optional steps; success and failure go straight to the flow's
        // callbacks.
        return InstantConfirmationStep(
            coroutineContext,
            data = ConfirmationStepData(
                btnText = getString(R.string.checkout_step_complete_payment_btn),
                notifications = paymentAnswer.paysystemNotifications,
                shouldShowNotification = paymentAnswer.userData.needShowNotification
            ),
            showInstructionCallback = { checkoutUrl ->
                instructionDelegate?.showInstruction(checkoutUrl)
            },
            onDepositSuccess = onDepositSuccess,
            onDepositFailure = onDepositFailure
        )
    }

    private fun createFieldsStep(): CustomStep? {
        // Bank fields are left to the bank step, and no remaining fields means no form step. The
        // currency is read when the lazy step is first built.
        return depositFields?.filter { !it.isBankField() }?.takeIf { it.isNotEmpty() }
            ?.let { fields ->
                val fieldsBuilder = DepositFieldsStepData(
                    coroutineContext,
                    fields,
                    currencyStep?.selectedCurrencyState?.value?.name ?: ""
                )
                CustomStep(
                    coroutineContext,
                    fields = fieldsBuilder.buildFormFields().toMutableList(),
                    data = CustomStepData(
                        title = if (fieldsBuilder.buildFormFields().size == 1) {
                            // A single field lends its label as the title with colons trimmed from
                            // both ends, e.g. "Phone:" becomes "Phone".
                            fieldsBuilder.buildFormFields().toMutableList()[0]
                                .decoration?.label()?.trim(':') ?: ""
                        } else {
                            getString(R.string.payment_fields_step_default_title)
                        }
                    ),
                    onPendingResponse = onPendingResponse,
                    onValidationResultFailure = onValidationResultFailure,
                )
            }
    }
}
