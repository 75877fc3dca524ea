/*
 * Drives the deposit amount step: a currency selector plus a numeric input whose AmountProcessor
 * parses text as an integer or a decimal, depending on the step data, and checks it against the
 * selected currency's limits. Checking starts with only the maximum bound. The minimum bound is
 * added once the entered value exceeds it, or when validate() runs, and presetApplied records that
 * switch until the currency changes. Every processor result passes through handleResult, which
 * sets the helper text and reports errors to analytics, while proceedFlow signals a too-large
 * result from a second validation.
 */
package app.bonuses4

import amountvalidation.AmountState
import app.payments.validation.ValidationResult
import amountvalidation.compareTo
import app.analytics.AnalyticsListener
import androidx.compose.runtime.mutableStateOf
import com.lanrevex.App
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import app.analytics.events.DepositAmountErrorShownEvent
import app.analytics.events.DepositAmountPresetSelectedEvent
import app.analytics.events.DepositAmountTrackedEvent
import app.form.input.CurrencySelector
import app.form.input.DetailsField
import app.form.input.NumberInput
import app.amounts.formatConvertedAmount
import kotlinx.coroutines.launch
import app.util2.getNumberFormat
import org.koin.core.component.inject
import app.payments.processing.AmountProcessor
import resources.ResourceIds
import app.screen.UiEventHost
import app.deposit.steps.AmountType
import app.deposit.steps.Preset
import app.deposit.steps.PresetsStepData
import app.form.decoration.TextFieldState
import app.util.createEmptyStateFlow
import app.deposit.validation.DecimalValidator
import app.deposit.validation.IntegerValidator
import kotlin.coroutines.CoroutineContext

class AmountStep(
    override val coroutineContext: CoroutineContext, override var data: PresetsStepData
) : UiEventHost,
    DepositStep<PresetsStepData> {

    private val analytics by inject<AnalyticsListener>()
    /**
     * True once the minimum bound has been added to the validator; selectCurrency sets it back to
     * false.
     */
    private var presetApplied = false
    /**
     * Makes the amount-changed analytics event fire at most once per step instance.
     */
    private var amountChangeTracked = false
    /**
     * Makes error analytics fire once, until an Idle result after presetApplied clears it.
     */
    private var errorTracked = false

    /**
     * Captured at construction; selectCurrency accepts only items contained in this list.
     */
    private val currencies = data.getCurrencyItems()
    val selectedCurrency = CurrencySelector(data.getCurrencyItems())
    val selectedCurrencyState get() = selectedCurrency.selectedCurrencyState
    private val numberFormat = App.instance().getNumberFormat()

    /**
     * The initial error text is built from the currency selected at construction time.
     */
    private val amountTextField = TextFieldState(
        getString(ResourceIds.amount_label),
        isError = false,
        errorText = getMinErrorText()
    )

    private val amountController = AmountProcessor(
        coroutineContext = coroutineContext,
        valueParser = when (data.getType()) {
            AmountType.Integer -> IntegerValidator
            AmountType.Float -> DecimalValidator
        },
        valueValidator = AmountState(max = getMaxAmount())
    )

    val amountField = NumberInput(
        processor = amountController,
        decoration = amountTextField,
        requestKey = "amount",
        detailsKey = getString(ResourceIds.amount_label)
    )

    val proceedFlow = createEmptyStateFlow<Unit>()

    /**
     * Non-null while the current amount came from a preset; typed or programmatic amounts clear it
     * to null.
     */
    private val _inputText = mutableStateOf<String?>(null)

    init {
        amountController.setOnResultListener { _, result ->
            handleResult(result)
        }
        amountController.onSecondValidationFailed { result ->
            when (result) {
                is ValidationResult.TooLarge -> onProceedFailure()
                else -> { }
            }
        }
    }

    fun selectCurrency(value: CurrencyItemResponse) {
        // Unknown currencies and the already selected one are ignored, so the amount is not
        // cleared.
        if (currencies.contains(value) && selectedCurrency.value != value) {
            selectedCurrency.select(value)
            presetApplied = false
            // Drops the minimum bound so the cleared field is not judged too small for the new
            // currency.
            amountController.updateState(AmountState(max = getMaxAmount()))
            setAmount("")
        }
    }

    fun setInputText(s: String?) {
        _inputText.value = s
    }

    /**
     * Clearing the input text marks the amount as not coming from a preset.
     */
    fun setAmount(amount: String) {
        setInputText(null)
        amountField.setText(amount)
        applyDefaultAmount()
    }

    private fun applyDefaultAmount() {
        // The comparison is strict: with a minimum of 10, a value of 15 adds the min bound, but 10
        // does not.
        if (!presetApplied && amountField.value?.takeIf { it > getMinAmount() } != null) {
            presetApplied = true
            amountController.updateState(AmountState(min = getMinAmount(), max = getMaxAmount()))
        }
    }

    /**
     * The branch order decides the message. A preset Idle result shows the converted amount. Limit
     * errors show their bound. Before the minimum is active, any other result keeps showing the
     * minimum hint.
     */
    private fun handleResult(result: ValidationResult) {
        amountField.decoration.setMessage(
            when {
                result == ValidationResult.Idle && getInputText() != null -> getFormattedAmount()
                result == ValidationResult.TooLarge -> {
                    trackError("too_large")
                    getMaxErrorText()
                }
                result == ValidationResult.TooSmall -> getMinErrorText()
                presetApplied -> getFormattedAmount()
                else -> getMinErrorText()
            }
        )
        if (result == ValidationResult.TooSmall) {
            trackError("too_small")
        }
        // Re-arms error tracking only after a successful result with both bounds active.
        if (result == ValidationResult.Idle && presetApplied) {
            errorTracked = false
        }
    }

    fun onPresetClicked(item: String) {
        setInputText(item)
        amountField.setText(item)
        // A null parse result is reported as -1.
        val value = (numberFormat.parse(item) ?: -1)
        applyDefaultAmount()
        trackEvent("deposit_amount_preset_clicked", value.toDouble())
    }

    override suspend fun validate(): Boolean {
        // Forces both bounds whether or not presetApplied is set, so an amount below the minimum
        // fails here.
        amountController.updateState(AmountState(min = getMinAmount(), max = getMaxAmount()))
        return (amountController.validateValue(amountField.value) == ValidationResult.Idle).also { isValid ->
            if (isValid) {
                analytics.onEvent(DepositAmountPresetSelectedEvent(getInputText() != null))
            }
            // Runs on every call, but trackAmountChanged only sends for typed amounts; a null
            // value becomes the text "null" and is sent as 0.0.
            trackAmountChanged(amountField.value.toString())
        }
    }

    override val analyticsName: String get() = "amount"

    fun getFormattedAmount() = when {
        // Shown as the converted-amount label followed by " $" and the value, or as an empty
        // string when there is no amount or rate.
        amountField.value != null && getConvertedAmount() != null -> getString(ResourceIds.converted_amount_label) + " $" + getConvertedAmount()
        else -> ""
    }

    fun getConvertedAmount(): Float? {
        val value = amountField.value ?: return null
        val rate = getRate() ?: return null
        // Returns null when the formatted result does not parse as a float.
        return formatConvertedAmount(value, currencyRate = rate).toFloatOrNull()
    }

    fun Number.formatAmount(): String = formatConvertedAmount(
        this,
        currencyRate = selectedCurrency.value?.rate?.toFloat() ?: return "0"
    )

    fun trackAmountChanged(amount: String) {
        if (!amountChangeTracked) {
            if (getInputText() == null) {
                trackEvent(
                    name = "deposit_amount_changed",
                    amount = amount.toDoubleOrNull() ?: 0.0
                )
                amountChangeTracked = true
            }
        }
    }

    fun trackError(error: String) {
        if (!errorTracked) {
            analytics.onEvent(DepositAmountErrorShownEvent(error))
            errorTracked = true
        }
    }

    fun trackEvent(
        name: String, amount: Double
    ) {
        analytics.onEvent(
            DepositAmountTrackedEvent(
                eventName = name, amount = amount, paysystemCode = data.getAnalyticsData()
            )
        )
    }

    fun onProceedFailure() {
       // The state update runs in a coroutine on the step's own context.
       launch { proceedFlow.value = Unit }
    }

    fun getInputText(): String? = _inputText.value

    override val fields: List<DetailsField<out Any>> get() = listOf(amountField, selectedCurrency)

    fun getCurrencyList(): List<CurrencyItemResponse> = currencies

    private fun getMinErrorText(): String = getString(
        ResourceIds.min_amount_error, numberFormat.format(getMinAmount()), selectedCurrency.value?.name ?: ""
    )

    private fun getMaxErrorText() = getString(
        ResourceIds.max_amount_error,
        numberFormat.format(getMaxAmount()),
        selectedCurrency.value?.name ?: ""
    )

    /**
     * A currency that is missing or has an unparseable minAmount gives 0.0, meaning no lower
     * limit.
     */
    private fun getMinAmount(): Double {
        return data.getCurrencyItems().firstOrNull {
            it.name == selectedCurrency.value?.name
        }?.minAmount?.toDoubleOrNull() ?: 0.0
    }

    /**
     * A missing or unparseable maxAmount gives Double.MAX_VALUE, so no amount is too large.
     */
    private fun getMaxAmount(): Double {
        return data.getCurrencyItems().firstOrNull {
            it.name == selectedCurrency.value?.name
        }?.maxAmount?.toDoubleOrNull() ?: Double.MAX_VALUE
    }

    override fun getDetailsFields(): List<DetailsFieldItem> =
        listOf(
            DetailsFieldItem(
                getString(ResourceIds.amount_label),
                "${amountField.value} ${selectedCurrency.value?.name}",

            ),
            DetailsFieldItem(getString(ResourceIds.converted_amount_label).replaceFirstChar { it.uppercase() },
                "${amountField.value?.formatAmount()} USD"
            )
        )

    /**
     * Presets are matched by currency name; no match gives an empty list.
     */
    fun getPaymentMethods(): List<Preset> {
        return data.getData().firstOrNull {
            it.currency == selectedCurrency.value?.name
        }?.presets ?: emptyList()
    }

    private fun getRate(): Float? = selectedCurrency.value?.rate?.toFloat()
}
