/*
 * Picks one of several deposit steppers from the payment answer and exposes its steps and progress
 * to the screen. Each stepper reports back through lambdas bound to the private on* methods, and
 * each of those launches a coroutine that emits one-shot events on a shared flow. The loading flag
 * is the one piece of state the steppers write directly, through onPendingResponse. The stepper is
 * built during property initialization, so stepsState and progress must be declared after it.
 */
package app.deposit2

import android.content.Intent
import app.deposit.steps.StepData
import app.bonuses4.DepositStep
import app.bonuses4.InstantConfirmationStep
import app.deposit5.BaseStepper
import app.deposit5.ComboStepper
import app.deposit5.DepositFlow
import app.deposit5.PaymentBrowserFlow
import app.deposit6.CheckoutDelegate
import app.di.DataManager
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.TransactionType
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import promo.bonuses.PromoBonusItem

class SteppedDepositViewModel(answer: DepositPaymentsAnswer, bonuses: List<PromoBonusItem>, paymentType: TransactionType) : BaseScreen(),
    CheckoutDelegate {

    override val apiHelper: ApiHelper by inject()

    /**
     * Emits from a launched coroutine so the stepper that calls it never suspends. ComboStepper
     * always gets this delegate, and DepositFlow gets it only for instant-with-instruction
     * payments.
     */
    override fun showInstruction(instruction: DepositCheckoutInstruction) {
        launch { checkoutInstructions.emit(instruction) }
    }

    val paymentName: String = answer.name
    val paymentCode: String = answer.code
    val depositService: DataManager by inject()
    val loadingState: MutableStateFlow<Boolean> = createMutableState(false)
    val loading: StateFlow<Boolean> = loadingState.asImmutableState()
    val uploadProofClicks: MutableSharedFlow<Unit> = createSingleEventChannel()
    val uploadProofAlerts: MutableSharedFlow<Unit> = createSingleEventChannel()
    val depositFailures: MutableSharedFlow<Throwable> = createSingleEventChannel()
    val browserUrls: MutableSharedFlow<String> = createSingleEventChannel()
    val validationFailures: MutableSharedFlow<Throwable> = createSingleEventChannel()
    /**
     * The branches are checked in order, and the crypto flag wins over all others. A non-crypto,
     * non-instant answer with combined banks gets ComboStepper, and one without combined banks
     * gets the anonymous BaseStepper. An instant or instant-with-instruction answer falls through
     * to DepositFlow.
     */
    val stepper =
        if (answer.isCryptoCurrency) PaymentBrowserFlow(
            coroutineContext,
            answer,
            paymentType
        ) { url -> onStartBrowser(url) }
        else if (!answer.isInstant() && !answer.isInstantWithInstruction()) if (answer.isCombinedBanks()) ComboStepper(
            coroutineContext,
            answer,
            paymentType,
            bonuses,
            this,
            { b -> onPendingResponse(b) },
            { onUploadProofClicked() },
            { doDepositAnswer -> onLocalSuccess(doDepositAnswer) },
            { doDepositAnswer -> onInstantSuccess(doDepositAnswer) },
            { throwable -> onDepositFailure(throwable) }
        ) else object : BaseStepper(
            coroutineContext,
            answer,
            paymentType,
            bonuses,
            { b -> onPendingResponse(b) }) {
            // Only the currency and bonus steps are shown for this payment type
            override fun render() {
                setSteps(currencyStep, bonusStepValue)
            }
        }
        else DepositFlow(
            coroutineContext,
            answer,
            paymentType,
            bonuses,
            { b -> onPendingResponse(b) },
            if (answer.isInstantWithInstruction()) this else null,
            { doDepositAnswer -> onInstantSuccess(doDepositAnswer) },
            { throwable -> onDepositFailure(throwable) },
            { throwable -> onValidationResultFailure(throwable) })
    /**
     * True when the answer carries at least one pay-system notification.
     */
    val hasNotifications: Boolean =
        !answer.paysystemNotifications.isEmpty()
    val notifications: MutableSharedFlow<List<DepositNotification>> = createSingleEventChannel()
    val checkoutInstructions: MutableSharedFlow<DepositCheckoutInstruction> = createSingleEventChannel()
    val instantSuccesses: MutableSharedFlow<DoDepositAnswer> = createSingleEventChannel()
    val localSuccesses: MutableSharedFlow<DoDepositAnswer> = createSingleEventChannel()
    /**
     * Both values are read once from the stepper, so they follow the stepper's own state holders.
     */
    val stepsState = stepper.stepsFlow
    val progress = stepper.stepIndexState
    /**
     * Each read goes to the stepper, so the value is always current and is never cached here.
     */
    val tradingAccount: TradingAccount?
        get() = stepper.tradingAccount
    /**
     * Null when the stepper has no currency step or the step has no amount field.
     */
    val availableAmount: Number?
        get() = stepper.currencyStep?.amountField?.value
    val currencyItem: CurrencyItemResponse?
        get() = stepper.currencyStep?.selectedCurrencyState?.value
    /**
     * Returns a fresh list on each read, so callers cannot change the stepper's step list through
     * it.
     */
    val steps: List<DepositStep<out StepData>>
        get() = stepper.steps.toList()

    private fun onDepositFailure(throwable: Throwable) {
        launch { depositFailures.emit(throwable) }
    }

    private fun onInstantSuccess(doDepositAnswer: DoDepositAnswer) {
        launch { instantSuccesses.emit(doDepositAnswer) }
    }

    private fun onLocalSuccess(doDepositAnswer: DoDepositAnswer) {
        launch { localSuccesses.emit(doDepositAnswer) }
    }

    /**
     * Advances the stepper by calling onNextStep.
     */
    fun retryPayment() {
        stepper.onNextStep()
    }

    /**
     * Passed to every stepper as its loading callback, and the last call sets the shown state.
     */
    fun onPendingResponse(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /**
     * Moves the stepper back by calling onPreviousStep.
     */
    fun confirmPayment() {
        stepper.onPreviousStep()
    }

    /**
     * Hands the returned intent and the optional image URI to the stepper, which may be null when
     * no image was picked.
     */
    fun handleActivityResult(intent: Intent, imageUri: String?) {
        stepper.onIntentPrepared(intent, imageUri)
    }

    /**
     * Asks the stepper to rebuild its step list through render.
     */
    fun cancelPayment() {
        stepper.render()
    }

    private fun onStartBrowser(url: String) {
        launch { browserUrls.emit(url) }
    }

    private fun onUploadProofClicked() {
        launch { uploadProofClicks.emit(Unit) }
    }

    private fun onValidationResultFailure(throwable: Throwable) {
        launch { validationFailures.emit(throwable) }
    }

    /**
     * Reflects the steps emitted at the moment of the read. An empty list gives false because
     * lastOrNull returns null.
     */
    val hasPendingState: Boolean
        get() = stepsState.value.lastOrNull() is InstantConfirmationStep
}
