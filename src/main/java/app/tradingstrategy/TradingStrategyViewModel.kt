/*
 * Backs the screen for one strategy, identified by slug. Creating it tracks a screen event and
 * starts loading the full strategy into strategy. The real accounts are delivered once, through
 * accounts, when loadCachedAccount is called. Failures from either load go to errorChannel.
 */
package app.tradingstrategy

import app.screen.BaseScreen
import app.marketinsights.GetTradingStrategyFullUseCase
import app.tradingaccount.TradingAccountsStore
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

class TradingStrategyViewModel(
	private val slug: String
) : BaseScreen() {

	override val screenName: String
		get() = "trading_strategy"

	private val strategyService: GetTradingStrategyFullUseCase by inject()
	private val accountsStore: TradingAccountsStore by inject()

	private val loadingState: MutableStateFlow<Boolean> = createMutableState(false)
	val loading: StateFlow<Boolean> = loadingState.asImmutableState()

	private val strategyState: MutableStateFlow<TradingStrategyFull?> = createMutableState(null)
	val strategy: StateFlow<TradingStrategyFull?> = strategyState.asImmutableState()

	private val accountsChannel: MutableSharedFlow<List<TradingAccount>> = createSingleEventChannel()
	val accounts: SharedFlow<List<TradingAccount>> = accountsChannel.asImmutableEvents()

	/**
	 * Reads the store's current account directly, without the real-only filter that
	 * loadCachedAccount applies.
	 */
	fun getAccount(): TradingAccount? = accountsStore.currentAccount

	init {
		analytics.trackScreenEventDefaults(screenName, name = slug)
		loadTradingStrategy()
	}

	fun loadCachedAccount() {
		launch {
			withContext(Dispatchers.IO) {
				// first() takes the store's first emitted list and turns null into an empty list,
				// so subscribers never receive null.
				runCatching {
					// only real accounts are offered
					accountsStore.accountsFlow.first().orEmpty().filter { it.isReal }
				}
			}.onSuccess {
				accountsChannel.emit(it)
			}.onFailure {
				errorChannel.emit(it)
			}
		}
	}

	fun loadTradingStrategy() {
		launch {
			loadingState.value = true
			withContext(Dispatchers.IO) {
				// The call runs inside runCatching on the IO dispatcher, so a thrown error comes
				// back as a Result and its handlers run on the launching context.
				runCatching {
					val params = BaseMarketInsightsItemRequest(
						slug = slug
					)
					strategyService.getTradingStrategyFull(params)
				}
			}.onSuccess {
				strategyState.value = it
			}.onFailure {
				errorChannel.emit(it)
			}
		}
	}

	fun setLoading(loading: Boolean) {
		// This is the only shown place that can set the flag back to false; loadTradingStrategy
		// only sets it to true.
		loadingState.value = loading
	}
}
