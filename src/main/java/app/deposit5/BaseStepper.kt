/*
 * Drives a multi-step deposit flow: subclasses fill the step list via setSteps, and onNextStep and
 * onPreviousStep move a zero-based index across it. Going forward validates the current step on
 * the IO dispatcher. It commits the new index only in goToStep's completion callback, with
 * onPendingResponse set true before and false after. Entering the lazily built bonus step copies
 * the amount step's converted amount into it, and every move is reported to analytics.
 */
package app.deposit5

import android.content.Intent
import app.amounts.formatConvertedAmount
import app.analytics.AnalyticsListener
import app.analytics.events.DepositStepChangedEvent
import app.bonuses4.AmountStep
import app.bonuses4.BonusesStep
import app.bonuses4.DepositStep
import app.deposit.steps.BonusesStepData
import app.deposit.steps.Preset
import app.deposit.steps.Presets
import app.deposit.steps.PresetsStepData
import app.deposit.steps.StepData
import app.di.DataManager
import app.resources2.StringIds
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState
import app.util2.TransactionType
import app.util2.getNumberFormat
import com.lanrevex.App
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import promo.bonuses.PromoBonusItem
import kotlin.coroutines.CoroutineContext

abstract class BaseStepper(
    override val coroutineContext: CoroutineContext,
    open val answer: DepositPaymentsAnswer,
    private val paymentType: TransactionType,
    open val bonuses: List<PromoBonusItem> = emptyList(),
    open val onPendingResponse: (Boolean) -> Unit = {},
) : UiEventHost, StepContainer {

    // Current step position; changed only by onNextStep's completion callback and by
    // onPreviousStep, and exposed read-only through stepIndexState.
    private val stepIndex: MutableStateFlow<Int> = createMutableState(0)
    open val stepIndexState: StateFlow<Int> = stepIndex.asImmutableState()

    protected val settings: DataManager by inject()
    private val analytics: AnalyticsListener by inject()

    // Read once at construction, so a later change of account in settings does not reach this
    // stepper; it must stay declared above accountKey, which reads it during initialization.
    val tradingAccount: TradingAccount? = settings.tradingAccount
    protected val accountKey: String = buildAccountKey()

    val stepsFlow: MutableStateFlow<List<DepositStep<out StepData>>> =
        createMutableState(emptyList())
    private val currencyStepState = lazy { buildCurrencyStepState() }
    private val bonusStep: Lazy<BonusesStep?> = lazy { buildBonusStepState() }

    val currencyStep: AmountStep? by currencyStepState

    protected val bonusStepValue: BonusesStep? by bonusStep

    override val steps: List<DepositStep<out StepData>>
        get() = stepsFlow.value

    // Clears first, then appends one at a time, so each addStep override sees the steps in order.
    // A step that is not offered (null, e.g. the bonus step without bonuses) is left out.
    protected open fun setSteps(vararg steps: DepositStep<out StepData>?) {
        stepsFlow.value = emptyList()
        steps.filterNotNull().forEach(::addStep)
    }

    // The event carries the analytics data of the step being left, not of the one entered.
    fun trackStepChange(from: DepositStep<out StepData>, to: DepositStep<out StepData>) {
        analytics.onEvent(
            DepositStepChangedEvent(
                from = from.analyticsName,
                to = to.analyticsName,
                data = from.analyticsData,
            ),
        )
    }

    // Only when the target is a bonus step does this override itself call onFinished, after
    // refreshing the bonus step with the current amount.
    override fun goToStep(index: Int, onFinished: () -> Unit) {
        super.goToStep(index, onFinished)
        if (steps[index] is BonusesStep) {
            applyProgress()
            onFinished()
        }
    }

    protected open fun addStep(step: DepositStep<out StepData>) {
        // Assigns a new list instead of mutating the old one, so the state flow sees a changed
        // value and emits it.
        stepsFlow.value = stepsFlow.value + step
    }

    open fun onIntentPrepared(intent: Intent, filePath: String?) {
    }

    protected fun applyProgress() {
        bonusStepValue?.run {
            val stepData = data
            // Falls back to zero when the amount step yields no converted amount, then rebuilds
            // the bonus items for the new amount.
            data = stepData.copy(depositAmount = currencyStep?.getConvertedAmount() ?: 0F)
            rebuildItems()
        }
    }

    fun onNextStep() {
        // The step is captured before switching threads, so a failing validation resets the step
        // that was current when next was requested.
        val step = steps[stepIndexState.value]
        launch(Dispatchers.IO) {
            if (step.validate()) {
                // Clamped to the last step: with three steps and index 2, next stays 2 and the
                // last step is entered again.
                val next = (stepIndexState.value + 1).coerceAtMost(stepCount - 1)
                onPendingResponse(true)

                goToStep(next) {
                    stepIndex.value = next
                    onPendingResponse(false)
                    trackStepChange(step, stepsFlow.value[next])
                }
            } else {
                step.reset()
            }
        }
    }

    fun onPreviousStep() {
        if (stepIndex.value <= 0) return
        stepIndex.value = (stepIndex.value - 1).coerceAtLeast(0)
        // After moving back, the old step sits at the new index plus one; going from 2 to 1
        // reports a change from step 2 to step 1.
        trackStepChange(stepsFlow.value[stepIndexState.value + 1], stepsFlow.value[stepIndexState.value])
    }

    private fun buildCurrencyStepState(): AmountStep {
        val currencies = answer.currencies?.toList() ?: emptyList()
        val numberFormat = getNumberFormat(App.getAppContext())
        // One preset group per currency, each amount shown with its converted value
        val currencyData = currencies.map { currency ->
            Presets(
                currency.name ?: "",
                answer.predefinedAmounts[currency.name]?.map { amount ->
                    Preset(
                        numberFormat.format(amount),
                        formatConvertedAmount(amount, currency.rate?.toFloat() ?: 0F, DecimalFormat("#.#")),
                    )
                } ?: emptyList(),
            )
        }
        val accountState = AmountStep(
            coroutineContext,
            PresetsStepData(
                label = getString(StringIds.deposit_details),
                amountType = answer.amountType,
                presets = currencyData,
                currencies = answer.currencies?.toList() ?: emptyList(),
                defaultCurrency = answer.code,
            ),
        )
        return accountState
    }

    private fun buildBonusStepState(): BonusesStep? {
        // No bonuses means no bonus step, so applyProgress and the bonus branch of goToStep do
        // nothing.
        return if (bonuses.isEmpty()) {
            null
        } else {
            BonusesStep(
                coroutineContext,
                BonusesStepData(
                    label = getString(StringIds.select_bonus),
                    bonuses = bonuses,
                    paysystemCode = answer.code,
                ),
            )
        }
    }

    private fun buildAccountKey(): String {
        val billingAddress = settings.attributes["billingAddress"]
        return when {
            // A non-empty billing address attribute wins, then the trading account number, then
            // the wallet currency name, which prints as "wallet:null" when no wallet info is set.
            billingAddress is String && billingAddress.isNotEmpty() -> billingAddress
            tradingAccount != null -> "account:${tradingAccount.accountNumber()}"
            else -> "wallet:${settings.walletInfo?.currency?.name}"
        }
    }
}
