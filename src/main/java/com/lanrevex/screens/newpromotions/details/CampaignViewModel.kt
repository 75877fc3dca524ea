/*
 * Each piece of the screen's data lives in a private mutable flow and is exposed only as a
 * read-only StateFlow, so the server answers and the state set by the components are the only
 * writers. The init block starts the status, levels and content components. They derive
 * CampaignState, level rows and promo content from the campaign, prizes, registration, progress,
 * tickets and shipping flows. Only after that does it start the load and the shipping reload
 * watcher. User actions leave the model in three ways. They go out as route strings on the
 * navigation events, as lists of real accounts on the accounts events, or as failures on the error
 * channel.
 */
package com.lanrevex.screens.newpromotions.details

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.campaign2.CampaignLevelsComponent
import app.campaign2.CampaignStatusComponent
import app.promotion2.CampaignMapper
import app.promotions.content.LevelContent
import app.promotions.content.PromoContent
import app.promotions.paging.SendDetailsDialogComponent
import app.promotions2.PromotionsService
import app.screen.BaseScreen
import app.tradingaccount.TradingAccountsStore
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.network.api.models.promotions.request.GiveawayTicketsPaginationRequest
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.CampaignTicketsResponse
import com.lanrevex.network.api.models.promotions.response.Prize
import com.lanrevex.network.api.models.promotions.response.ShippingInfo
import com.lanrevex.network.api.models.promotions.response.TradeProgress
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import promotions.campaign.CampaignState
import routes.Route

/**
 * Details of one campaign, keyed by its slug: loads the campaign and the user's progress, tickets,
 * prizes and shipping info from PromotionsService, and joins the status, levels, content, player
 * and send-details components that the details screens read; observes the screen to pause the video.
 */
class CampaignViewModel(val slug: String) : BaseScreen(), DefaultLifecycleObserver {

    /**
     * Both are injected lazily, so neither is resolved until the first load or accounts request
     * touches it.
     */
    private val service: PromotionsService by inject()
    private val accountsStore: TradingAccountsStore by inject()

    private val campaignState = createMutableState<Campaign?>(null)
    val campaign: StateFlow<Campaign?> = campaignState.asImmutableState()
    private val statusState = createMutableState<CampaignState?>(null)
    val status: StateFlow<CampaignState?> = statusState.asImmutableState()
    private val typeState = createMutableState<CampaignType2?>(null)
    val campaignType: StateFlow<CampaignType2?> = typeState.asImmutableState()
    private val progressState = createMutableState<TradeProgress?>(null)
    private val registeredState = createMutableState(false)
    private val ticketsState = createMutableState<CampaignTicketsResponse?>(null)
    val tickets: StateFlow<CampaignTicketsResponse?> = ticketsState.asImmutableState()
    private val shippingState = createMutableState<ShippingInfo?>(null)
    val shippingInfo: StateFlow<ShippingInfo?> = shippingState.asImmutableState()
    private val prizesState = createMutableState<List<Prize>>(emptyList())
    val prizes: StateFlow<List<Prize>> = prizesState.asImmutableState()
    private val levelsState = createMutableState<List<LevelContent>>(emptyList())
    val levels: StateFlow<List<LevelContent>> = levelsState.asImmutableState()
    private val contentState = createMutableState<PromoContent?>(null)
    val content: StateFlow<PromoContent?> = contentState.asImmutableState()
    private val loadStateFlow = createMutableState<LoadState>(LoadState.Idle)
    val loadState: StateFlow<LoadState> = loadStateFlow.asImmutableState()

    /** True while the "entries closed" dialog is shown. */
    private val dialogState = createMutableState(false)
    val detailsState: StateFlow<Boolean> = dialogState.asImmutableState()
    /**
     * Shared with the send-details component, which fills it on a failed send; dismissError clears
     * it.
     */
    private val sendDetailsError = MutableStateFlow<Throwable?>(null)
    /**
     * The send-details component sets this to true after a save; reloadShippingOnSave watches for
     * it.
     */
    private val shippingSaved = MutableStateFlow(false)

    /**
     * Starts as true, the state used for the details page itself.
     */
    private val backVisible = createMutableState(true)
    private val title = createMutableState("")
    private val navigationChannel = createSingleEventChannel<String>()
    val navigationEvents: SharedFlow<String> = navigationChannel.asImmutableEvents()
    /**
     * Carries one list of the user's real accounts for each primary action by a registered user.
     */
    private val accountsChannel = createSingleEventChannel<MutableList<TradingAccount>>()

    /**
     * The player reads the campaign flow, so it has no video until the load sets the campaign.
     */
    val playerComponent = YouTubePlayerComponent(coroutineContext, campaign)
    val sendDetailsData = SendDetailsDialogComponent(coroutineContext, slug, sendDetailsError, shippingSaved)

    init {
        // This component reads the campaign, prizes, registration and progress, and writes the
        // campaign's status into statusState.
        CampaignStatusComponent(coroutineContext, campaign, prizes, registeredState, progressState, statusState)
            .launchGiveawayStatus()
        // Levels are rebuilt from the campaign, its status and the tickets, and are written into
        // levelsState.
        CampaignLevelsComponent(coroutineContext, campaign, status, tickets, levelsState).launchLevelsContent()
        CampaignContentComponent(
            coroutineContext, status, campaign, campaignType, progressState, tickets, shippingState, prizes, contentState
        ).launchGiveawayContent()
        playerComponent.launchInit()
        // The load runs after every component has been started, so each of them reacts to the
        // loaded values.
        load()
        reloadShippingOnSave()
    }

    /** The screen's lifecycle pauses the video with it. */
    override fun onPause(owner: LifecycleOwner) = playerComponent.onPause(owner)

    private fun load() {
        launch {
            // The calls run one after another on IO inside a single runCatching. If the progress
            // call fails, the registration state already set stays, and the later calls are
            // skipped.
            val answer = withContext(Dispatchers.IO) {
                runCatching {
                    // The campaign is only mapped here; it is published after every other call has
                    // succeeded. A missing campaign leaves loaded null.
                    val loaded = service.getCampaign(slug).campaign?.let { CampaignMapper().mapCampaign(it) }
                    registeredState.value = service.getRegisteredUser(slug).isRegistered
                    progressState.value = service.getProgress(slug).progress
                    prizesState.value = service.getPrizes(slug).prizes
                    shippingState.value = service.getShippingInfo(slug).shippingInfo
                    // Only the first page of tickets is fetched, with the request's default
                    // pagination.
                    ticketsState.value = service.getCampaignTickets(
                        GiveawayTicketsPaginationRequest(slug, GiveawayTicketsPaginationRequest.Pagination())
                    )
                    loaded
                }
            }
            answer.onSuccess { loaded ->
                typeState.value = loaded?.let(::typeOf)
                campaignState.value = loaded
            }
            // Any failure of the whole chain reaches the screen's error channel, and the campaign
            // stays null.
            answer.onFailure { errorChannel.emit(it) }
        }
    }

    /** The delivery details the send-details sheet saved are read back, so the winner's button then edits them. */
    private fun reloadShippingOnSave() {
        launch {
            shippingSaved.collect { saved ->
                if (!saved) return@collect
                // Setting the flag back to false lets a later save, which sets true again, be seen
                // by this StateFlow collector.
                shippingSaved.value = false
                // A failed re-read keeps the previous shipping info and reports the error.
                val answer = withContext(Dispatchers.IO) { runCatching { service.getShippingInfo(slug).shippingInfo } }
                answer.onSuccess { shippingState.value = it }
                answer.onFailure { errorChannel.emit(it) }
            }
        }
    }

    /** Campaigns with levels are tiered by level, those whose units earn tickets by volume are tiered. */
    private fun typeOf(campaign: Campaign): CampaignType2 = when {
        // Levels take precedence. A campaign with one level and two units is Tiered.Levels; one
        // with no levels and one unit is Tiered.Standard.
        !campaign.levels.isNullOrEmpty() -> CampaignType2.Tiered.Levels
        !campaign.units.isNullOrEmpty() -> CampaignType2.Tiered.Standard
        else -> CampaignType2.StandardType
    }

    /** A user not yet registered joins the campaign; a registered one picks an account to trade. */
    fun onPrimaryActionClick() {
        // Registration comes from the load or a successful join.
        if (!registeredState.value) join() else loadAccounts()
    }

    private fun join() {
        launch {
            // An answer with success false changes nothing and reports no error.
            val answer = withContext(Dispatchers.IO) { runCatching { service.registerForCampaign(slug) } }
            answer.onSuccess {
                if (it.success) {
                    registeredState.value = true
                    // Started is the state setShowConfetti(true) also sets, so joining shows the
                    // same effect.
                    loadStateFlow.value = LoadState.Started
                }
            }
            answer.onFailure { errorChannel.emit(it) }
        }
    }

    private fun loadAccounts() {
        launch {
            val answer = withContext(Dispatchers.IO) {
                // first() waits until the store holds a non-null list; only real accounts are
                // kept, so an empty list is emitted when the user has none.
                runCatching { accountsStore.accountsFlow.filterNotNull().first().filter { it.isReal } }
            }
            // Sent as a new mutable list, so the receiver can change it without touching the
            // filtered one.
            answer.onSuccess { accountsChannel.emit(it.toMutableList()) }
            answer.onFailure { errorChannel.emit(it) }
        }
    }

    fun accountsFlow(): SharedFlow<MutableList<TradingAccount>> = accountsChannel.asImmutableEvents()

    /** The details page sits under a dark toolbar without back button; other routes get the light one. */
    fun lightToolbarFlow(): StateFlow<Boolean> = backVisible.asImmutableState()

    fun titleFlow(): StateFlow<String> = title.asImmutableState()

    /**
     * Drives lightToolbarFlow; the caller sets it per route.
     */
    fun setBackVisible(visible: Boolean) {
        backVisible.value = visible
    }

    fun setMessage(message: String) {
        title.value = message
    }

    /**
     * Confetti shows exactly while loadState is Started.
     */
    fun setShowConfetti(show: Boolean) {
        loadStateFlow.value = if (show) LoadState.Started else LoadState.Idle
    }

    fun onPrizeClick(prize: Prize) {
        // The winners dialog route carries the prize's slug and title as its arguments.
        navigationChannel.offerEvent(Route.WinnersDialogRoute.withArgs(prize.slug, prize.title))
    }

    fun onTermsAndConditionsClick() {
        navigationChannel.offerEvent(Route.TermsRoute.route)
    }

    fun onViewTicketsClick() {
        navigationChannel.offerEvent(Route.TicketsDialogRoute.route)
    }

    fun enterShippingInfo() {
        navigationChannel.offerEvent(Route.SendDetailsDialogRoute.route)
    }

    fun editShippingInfo() {
        navigationChannel.offerEvent(Route.UserDeliveryInfoRoute.route)
    }

    /**
     * Opens the entries-closed dialog that detailsState exposes.
     */
    fun onEntriesClosedClick() {
        dialogState.value = true
    }

    fun closeDialog() {
        dialogState.value = false
    }

    /**
     * Clears only the send-details error; the errors on the screen's channel are one-off events.
     */
    fun dismissError() {
        sendDetailsError.value = null
    }
}
