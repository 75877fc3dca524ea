/*
 * Drives the app's main screen state: it polls the bonus-info state after a user loads, maps
 * start-screen deep links to screen ids, checks for app updates and loads the checklist. Its
 * results reach the UI through one-shot event channels (bonus prompt, update offer) and state
 * holders (checklist, risks card, no-accounts flag). bonusJob is shared between onUserLoaded,
 * which replaces it, and handleBonusInfoShowState, which cancels it. The instance registers itself
 * with the ClearedViewModelHolder on construction and asks it to clear the registration in
 * onCleared.
 */
package com.lanrevex.screens

import domain.bonuses.BonusesInfoShowStateProvider
import checklist.ChecklistFetchUseCase
import com.lanrevex.network.api.models.bonuses.response.BonusInfoShowState
import com.lanrevex.network.api.models.checklist.Checklist
import com.lanrevex.network.api.models.update.UpdateResponse
import app.util2.AppConfig2
import app.core.InstanceHolder
import app.core.Result
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import app.prefs.UserPreferences
import app.resources2.ResourceIds
import app.update.UpdateUseCase
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.viewmodel.AppViewModel
import app.viewmodel.ClearedViewModelHolder
import com.lanrevex.model.user.isRegisterComplete

class AppViewModelImpl(trackUrl: String) : AppViewModel(trackUrl) {

    /**
     * Koin resolves these lazily on first access, so eventBus is already resolved during init.
     */
    private val bonusesRepository by inject<BonusesInfoShowStateProvider>()
    private val settingsRepository by inject<UpdateUseCase>()
    private val eventBus by inject<ClearedViewModelHolder>()
    private val checklistRepository by inject<ChecklistFetchUseCase>()

    /**
     * The single polling coroutine; each onUserLoaded replaces it, and a final bonus state stops
     * it.
     */
    private var bonusJob: Job? = null

    private val bonusShowMutableFlow =
        createSingleEventChannel<Boolean>()
    val bonusShowState =
        bonusShowMutableFlow.asImmutableEvents()

    private val updateResponseMutableFlow =
        createSingleEventChannel<UpdateResponse>()
    val updateResponseState =
        updateResponseMutableFlow.asImmutableEvents()

    /**
     * Stays null until a checklist request succeeds; failed requests keep the last value.
     */
    private val checklistMutableFlow = createMutableState<Checklist?>(null)
    val checklistState = checklistMutableFlow.asImmutableState()

    private val showRisksMutableFlow = createMutableState(false)
    /** True once the real accounts page has asked for the bonuses-risks card. */
    val showRisksFlow = showRisksMutableFlow.asImmutableState()

    /**
     * Only onAccountSetupCompleted sets it here (to false); other callers set it through
     * noAccountsState().
     */
    private val noAccountsMutableState = createMutableState(false)

    /** Whether the social sign-up step is the first one of a new user; null until known. */
    val offersEnabledFlow = createMutableState<Boolean?>(null)

    /**
     * Pairs with clearIfCurrent in onCleared.
     */
    init {
        // Регистрируем текущую VM
        eventBus.setViewModel(this)
    }

    // Polls the bonus info state once a minute, at most [repeat] times
    override fun onUserLoaded(repeat: Int) {
        // Once SHOWN has been persisted, no further polling starts.
        if (UserPreferences.getTutorialShown()) {
            return
        }

        // Cancelling first keeps at most one poll loop running across repeated calls.
        bonusJob?.cancel()
        bonusJob = launch(Dispatchers.IO) {
            // A repeat of zero or less starts no request; with repeat = 3, requests go out at
            // about 0 s, 60 s and 120 s, and the loop ends near 180 s.
            repeat(repeat) {
                // A thrown exception counts like a non-success result: this attempt is skipped and
                // the loop waits for the next one.
                val getBonusesApiResult = runCatching {
                    bonusesRepository.execute(InstanceHolder)
                }.getOrNull()
                if (getBonusesApiResult is Result.Success) {
                    handleBonusInfoShowState(getBonusesApiResult.value.needBonusInfoShow)
                }
                // The wait also follows the last attempt; cancelling the job during the wait ends
                // the loop.
                delay(60_000)
            }
        }
    }

    /**
     * Null or any other state changes nothing, so polling goes on.
     */
    private fun handleBonusInfoShowState(answer: BonusInfoShowState?) {
        when (answer) {
            // The emit goes through the view model's own launch rather than bonusJob's scope, on
            // the main dispatcher.
            BonusInfoShowState.SHOW_NEEDED -> launch(Dispatchers.Main) {
                bonusShowMutableFlow.emit(true)
                bonusJob?.cancel()
            }

            BonusInfoShowState.SHOWN -> {
                // Persisting this flag makes later onUserLoaded calls return at once.
                UserPreferences.setTutorialShown(true)
                bonusJob?.cancel()
            }

            else -> {}
        }
    }

    // Maps a start-screen deep link to the id of the destination to open
    open fun mapDeepLinkToTitleRes(startScreenDeepLink: String?): Int? =
        when {
            // Both regex branches run before the exact matches, so a link that matches the deposit
            // regex with a non-empty first group wins over "deposit/new". Example: "/menu_shop/"
            // trims to "menu_shop"; a null link is searched as an empty string.
            Regex(AppConfig2.depositRouteRegex).find(startScreenDeepLink?.trim('/') ?: "")
                ?.groups?.get(1)?.value?.isNotEmpty() == true -> ResourceIds.depositScreen

            Regex(AppConfig2.ideaRouteRegex).find(startScreenDeepLink?.trim('/') ?: "")
                ?.value
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    // Side effect inside the branch condition: the matched text is stored only
                    // when the match is non-empty.
                    UserPreferences.setMarketInsightsPath(it)
                } != null -> ResourceIds.ralleRelScreen

            // Exact, case-sensitive matches on the slash-trimmed link; a null link fails every
            // comparison and ends at null.
            startScreenDeepLink?.trim('/') == "menu_shop" -> ResourceIds.shopScreen
            startScreenDeepLink?.trim('/') == "technical_analyses" -> ResourceIds.ralleRelScreen
            startScreenDeepLink?.trim('/') == "fundamental_analyses" -> ResourceIds.ralleRelScreen
            startScreenDeepLink?.trim('/') == "menu_newses" -> ResourceIds.ralleRelScreen
            startScreenDeepLink?.trim('/') == "menu_trading" -> ResourceIds.tradingScreen
            startScreenDeepLink?.trim('/') == "menu_calculate" -> ResourceIds.calculatorScreen
            startScreenDeepLink?.trim('/') == "menu_promocode" -> ResourceIds.promocodeScreen
            startScreenDeepLink?.trim('/') == "menu_offer" -> ResourceIds.offerScreen
            startScreenDeepLink?.trim('/') == "menu_your_internal_transfer_history" -> ResourceIds.internalTransferHistoryScreen
            startScreenDeepLink?.trim('/') == "menu_orders" -> ResourceIds.ordersScreen
            startScreenDeepLink?.trim('/') == "menu_accounts" -> ResourceIds.accountsScreen
            startScreenDeepLink?.trim('/') == "menu_wallet" -> ResourceIds.walletScreen
            startScreenDeepLink?.trim('/') == "menu_payment_history" -> ResourceIds.paymentHistoryScreen
            startScreenDeepLink?.trim('/') == "menu_bonuses" -> ResourceIds.bonusesScreen
            // Reached only when the deposit regex did not produce a non-empty first group.
            startScreenDeepLink?.trim('/') == "deposit/new" -> ResourceIds.depositScreen
            startScreenDeepLink?.trim('/') == "menu_user_status_list" -> ResourceIds.userStatusListScreen
            startScreenDeepLink?.trim('/') == "menu_get_verified" -> ResourceIds.getVerifiedScreen
            startScreenDeepLink?.trim('/') == "menu_invite" -> ResourceIds.inviteScreen
            startScreenDeepLink?.trim('/') == "menu_new_internal_transfer" -> ResourceIds.newInternalTransferScreen
            startScreenDeepLink?.trim('/') == "economic_calendar" -> ResourceIds.garraDexScreen
            startScreenDeepLink?.trim('/') == "menu_feed" -> ResourceIds.feedScreen
            startScreenDeepLink?.trim('/') == "menu_chat" -> ResourceIds.chatScreen
            startScreenDeepLink?.trim('/') == "menu_settings" -> ResourceIds.settingsScreen
            startScreenDeepLink?.trim('/') == "menu_our_offers" -> ResourceIds.ourOffersScreen
            startScreenDeepLink?.trim('/') == "menu_webinars" -> ResourceIds.webinarsScreen
            startScreenDeepLink?.trim('/') == "menu_market_insights" -> ResourceIds.ralleRelScreen
            startScreenDeepLink?.trim('/') == "trading_ideas" -> ResourceIds.ralleRelScreen
            startScreenDeepLink?.trim('/') == "trading_strategies" -> ResourceIds.ralleRelScreen

            else -> null
        }

    suspend fun queryBonusShowNeeded(): Boolean = false

    /** Asks the backend for a newer build; one on offer opens the update screen (updateResponseState). */
    fun checkStatusForUpdate() {
        // Any exception, or an update with an empty linkToFile, ends quietly with no event.
        launch(Dispatchers.IO) {
            runCatching { settingsRepository() }.getOrNull()
                ?.takeIf { it.linkToFile.isNotEmpty() }
                ?.let { updateResponseMutableFlow.emit(it) }
        }
    }

    /** An update APK has been downloaded (or is downloading) and waits to be installed. */
    fun hasActiveUpdate(): Boolean = File(AppConfig2.downloadDirectory + AppConfig2.updateApkName).exists()

    /**
     * Recomputed on every read; a missing profile counts as inactive.
     */
    val isAccountActive: Boolean
        get() = getProfile()?.isRegisterComplete == true

    override fun onCleared() {
        super.onCleared()
        eventBus.clearIfCurrent(this)
    }

    /** The real accounts page is shown: its bonuses-risks card may load from now on. */
    fun showLoggedOutState() {
        // Nothing in this class resets it to false.
        showRisksMutableFlow.value = true
    }

    /** True while a screen tells the user that there is no account yet. */
    fun noAccountsState() = noAccountsMutableState

    /** A new account is set up: the no-accounts state ends and profile and accounts load again. */
    fun onAccountSetupCompleted() {
        // Cleared before the reload so the no-accounts screen ends even while the profile and
        // accounts requests are still running.
        noAccountsMutableState.value = false
        tryUpdateProfileAndAccounts()
    }

    fun loadChecklist() {
        // The request runs on the IO dispatcher, and the result is emitted back on the launching
        // context.
        launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    checklistRepository()
                }
            }.onSuccess { checklist -> checklistMutableFlow.emit(checklist) }
                // errors are ignored
                .onFailure { }
        }
    }
}
