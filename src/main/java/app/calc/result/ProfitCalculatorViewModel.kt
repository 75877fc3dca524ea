/*
 * Holds the profit calculator's input and publishes trading conditions and the latest result as
 * read-only state. On construction it logs a screen event, takes the cached country code only when
 * a token is present, puts it into the input and loads trading conditions for that country. Each
 * setter replaces the Calculate input with a copy that changes one field. calculate() sends that
 * input as a map on the IO dispatcher, then either stores the result or emits the error to
 * errorChannel.
 */
package app.calc.result

import android.text.TextUtils
import app.di.DataManager
import app.prefs.UserPreferences
import app.calc.usecase.GetTradingConditionsUseCase
import app.calc.usecase.CalculateProfitUseCase
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.model.Calculate
import com.lanrevex.network.api.models.profit_calculator.CalcResult
import com.lanrevex.network.api.models.profit_calculator.TradingConditions
import com.lanrevex.network.api.models.trading_accounts.Platform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * View model of the profit calculator screen.
 */
class ProfitCalculatorViewModel : BaseScreen() {

    override val screenName = "profit_calculator"

    private val tradingRepository by inject<GetTradingConditionsUseCase>()
    private val calculatorApiLazy = inject<CalculateProfitUseCase>()
    private val userProfileLazy = inject<DataManager>()

    private val _tradingConditionsState = createMutableState(TradingConditions())
    val tradingConditions = asImmutableState(_tradingConditionsState)

    private val _calcResultState = createMutableState(CalcResult())
    val calcResult = asImmutableState(_calcResultState)

    // Guards against starting a calculation while another one is running
    private var calculating = false

    /**
     * Starts as a default Calculate and is only ever replaced by copies, never changed in place.
     */
    private var input = Calculate()

    private var countryCode: String? = null

    init {
        analytics.trackScreenEvent(screenName)

        // A blank token yields no country code even when a cached profile exists.
        countryCode = if (UserPreferences.getToken().isBlank())
            null else userProfile.cachedUserProfile?.countryCode
        // A null code is left out of the input, so the request carries no country.
        countryCode?.let(::setCountryCode)

        fetchTradingConditions()
    }

    /**
     * These getters read lazies declared above init, so init can already use userProfile.
     */
    private val calculatorApi get() = calculatorApiLazy.value
    private val userProfile get() = userProfileLazy.value

    fun calculate() {
        if (calculating) return
        calculating = true
        launch {
            // runCatching turns an exception thrown by the request into onFailure, so it reaches
            // errorChannel instead of escaping the coroutine.
            withContext(Dispatchers.IO) {
                runCatching {
                    calculatorApi.calculate(input.toHashMap())
                }
            }.onSuccess { calc ->
                _calcResultState.value = calc.copy(
                    platform = input.platform!!.shortLabel,
                    swap = TextUtils.equals(input.swap_free, "on")
                )
                // Swap is true only when swap_free equals "on", so "off" or an unset value gives
                // false. The guard is cleared on both paths so that a later call can run.
                calculating = false
            }.onFailure {
                errorChannel.emit(it)
                calculating = false
            }
        }
    }

    fun fetchTradingConditions() {
        launch {
            // Passes the code captured in init, which may be null; later setCountryCode calls do
            // not change it.
            tradingRepository.getTradingConditions(countryCode)
                .onSuccess { result ->
                    _tradingConditionsState.value = result
                }
                .onFailure { e ->
                    errorChannel.emit(e)
                }
        }
    }

    fun setSwapFree(swapFree: String) {
        input = input.copy(swap_free = swapFree)
    }

    /**
     * Changes only the request input, not the countryCode field used when fetching trading
     * conditions.
     */
    fun setCountryCode(countryCode: String) {
        input = input.copy(countryCode = countryCode)
    }

    fun setOpenPrice(openPrice: String) {
        input = input.copy(openPrice = openPrice)
    }

    fun setCurrency(currency: String) {
        input = input.copy(currencySymbol = currency)
    }

    fun setClosePrice(closePrice: String) {
        input = input.copy(closePrice = closePrice)
    }

    fun setVolume(volume: String) {
        input = input.copy(volume = volume)
    }

    fun setPlatform(platform: Platform) {
        input = input.copy(platform = platform)
    }

    fun setAccountType(accountType: String) {
        input = input.copy(accountType = accountType)
    }

    fun setAmount(amount: String) {
        input = input.copy(amount = amount)
    }

    fun setLeverage(leverage: String) {
        input = input.copy(leverage = leverage)
    }
}
