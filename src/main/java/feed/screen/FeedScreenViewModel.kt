package feed.screen

import analytics.Analytics
import analytics.FeedEvent
import app.screen.BaseScreen
import app.feed.channel.ChannelPostsController
import feed.channels.ChannelsComponent
import com.lanrevex.screens.ToolbarAction
import com.lanrevex.screens.ToolbarComponent
import app.feed3.FeedConfig
import app.feed4.FeedRepository
import app.feedpost.FeedPostComponent
import app.ui.components.HeaderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject
import app.feed.main.PostsComponent
import app.prefs.UserPreferences
import app.util.asImmutableState
import app.util.createEmptyStateFlow
import app.util.createMutableState
import app.viewmodel.Tab
import app.util2.ExponeaTracker
import app.trading.state.TradeComponent

/**
 * Holds the feed screen's state as private mutable values, each exposed through a read-only flow,
 * and gives its child components a shared coroutine context. The config loaded in the init block
 * decides how navigateOnStart routes the user.
 */
class FeedScreenViewModel : BaseScreen() {

    /**
     * Taken from screenRouter and also passed to deepLinkHandler as its socketInteractor.
     */
    val settings = screenRouter.socketInteractor
    val tabNavigator = screenRouter.tabNavigation
    val router = screenRouter.sideMenuComponent
    val bannerController: ToolbarComponent = screenRouter.toolbarComponent
    private val repository: FeedRepository by inject()
    private val loading = createMutableState(false)
    val loadingFlow = loading.asImmutableState()
    /**
     * Follows the toolbar's back-button visibility through SetBackButtonVisibility events;
     * toggleMenu and openImage read it.
     */
    private val menuOpen = createMutableState(false)
    val menuOpenFlow = menuOpen.asImmutableState()
    private val onboardingShown = createMutableState(false)
    val onboardingShownFlow = onboardingShown.asImmutableState()
    private val bannerVisible = createMutableState(false)
    val bannerVisibleFlow = bannerVisible.asImmutableState()
    private val headerVisible = createMutableState(false)
    /** Whether the header with the title and the account's balance and equity shows. */
    val headerVisibleFlow = headerVisible.asImmutableState()
    private val accountVisible = createMutableState(false)
    /** Whether the header shows the account, its balance and its equity. */
    val accountVisibleFlow = accountVisible.asImmutableState()
    private val notice = createMutableState<String?>(null)
    /** The text shown in place of the account info while it is hidden with one. */
    val noticeFlow = notice.asImmutableState()
    /**
     * Current page; onBackPressed returns to page 0 before it scrolls the list.
     */
    private val pageIndex = createMutableState(0)
    val pageIndexFlow = pageIndex.asImmutableState()
    private val ready = createMutableState(false)
    val readyFlow = ready.asImmutableState()
    val error = errorChannel.toStateFlow()
    /**
     * Has three values: null until loadConfig finishes, then true on success or false on failure.
     * navigateOnStart waits for a non-null value.
     */
    private val configLoaded = createMutableState<Boolean?>(null)
    /**
     * Starts empty. loadConfig replaces it, and saveSetupState replaces it with a copy whose
     * isSetupCompleted is true; only this class can assign it.
     */
    var config = FeedConfig.empty()
        private set
    private val pendingImage = createMutableState<String?>(null)
    val pendingImageFlow = pendingImage.asImmutableState()
    /**
     * Slug of the full-screen image on display, kept with pendingImage so the close event can
     * report both.
     */
    private var pendingSlug: String? = null
    /**
     * Back-button visibility saved by openImage and restored by onImageDismissed.
     */
    private var wasAdsVisible = false

    /**
     * Each child component below receives this view model's coroutine context, this view model as
     * parent, and its analytics.
     */
    val contentSource = FeedPostComponent(
        coroutineContext = coroutineContext,
        parentViewModel = this,
        analytics = this.analytics,
    )

    val feedRepository = ChannelsComponent(
        coroutineContext = coroutineContext,
        parentViewModel = this,
        analytics = this.analytics,
    )

    val feedRouter = ChannelPostsController(
        coroutineContext = coroutineContext,
        parentViewModel = this,
        analytics = this.analytics,
    )

    val searchHandler: PostsComponent = PostsComponent(
        coroutineContext = coroutineContext,
        parentViewModel = this,
        analytics = this.analytics,
    )

    val deepLinkHandler = TradeComponent(
        coroutineContext = coroutineContext,
        analytics = this.analytics,
        parentViewModel = this,
        socketInteractor = settings,
    )

    /**
     * Route strings written by navigateTo.
     */
    val routeChannel = createEmptyStateFlow<String>()
    val navigateBackEvents = createEmptyStateFlow<Unit>()
    /**
     * Set to Unit each time the feed tab is selected.
     */
    val feedEvents = createEmptyStateFlow<Unit>()

    init {
        // Both steps run in one coroutine, so the config is fetched only after loadChannels
        // returns.
        launch {
            feedRepository.loadChannels()
            loadConfig()
        }
        launch {
            // collectLatest cancels the handling of an older selection when a new one arrives;
            // only Tab.FEED produces a feed event.
            tabNavigator.tabSelections.collectLatest { tab ->
                if (tab == Tab.FEED) {
                    feedEvents.value = Unit
                }
            }
        }
        launch {
            // Turns toolbar actions into this screen's flags; the else branch ignores any action
            // not listed.
            bannerController.eventFlow.collectLatest { event ->
                when (event) {
                    is ToolbarAction.SetBackButtonVisibility -> {
                        menuOpen.value = event.isVisible
                    }
                    is ToolbarAction.ShowToolbar -> headerVisible.value = true
                    is ToolbarAction.HideToolbar -> headerVisible.value = false
                    is ToolbarAction.ShowToolbarAccountInfo -> {
                        accountVisible.value = true
                        // Clears any replacement text left from an earlier HideAccount once the
                        // account info shows again.
                        notice.value = null
                    }
                    is ToolbarAction.HideAccount -> {
                        accountVisible.value = false
                        // The hide action carries the text to show where the account info was.
                        notice.value = event.replacedToolbarText
                    }
                    else -> Unit
                }
            }
        }
    }

    fun setBannerVisible(isVisible: Boolean) {
        bannerVisible.value = isVisible
    }

    fun setAdsLifted(isLifted: Boolean) {
        bannerController.setLifted(isLifted)
    }

    fun showOnboarding() {
        onboardingShown.value = true
    }

    private fun trackImageClosed(imageUrl: String, slug: String?) {
        // A null slug is reported as an empty string.
        Analytics.trackEvent(
            FeedEvent.CloseFullScreenImage(
                slug = slug.orEmpty(),
                imageUrl = imageUrl,
            )
        )
    }

    private fun openChannel(imageUrl: String, slug: String) {
        // Records that a full-screen image opened, with its URL and slug.
        Analytics.trackEvent(
            FeedEvent.OpenFullScreenImage(
                slug = slug,
                imageUrl = imageUrl,
            )
        )
    }

    fun finishSetup() {
        // Starts saveSetupState in a coroutine, so the caller does not wait for the save.
        launch { saveSetupState() }
    }

    fun onImageDismissed() {
        // If no image is pending, the close event is sent with an empty URL.
        trackImageClosed(pendingImage.value ?: "", pendingSlug)
        pendingImage.value = null
        pendingSlug = null
        // Restores the back-button state that openImage saved.
        setAdsVisible(wasAdsVisible)
    }

    fun isFeedEnabled(): Boolean {
        return config.isSetupCompleted
    }

    private suspend fun loadConfig() {
        // The loading flag covers only the fetch and is cleared before the result is handled.
        setLoading(true)
        val result = withContext(Dispatchers.IO) {
            // runCatching turns an exception from fetchConfig into a failed Result, so both
            // outcomes are handled below after returning from the IO dispatcher.
            runCatching { repository.fetchConfig() }
        }
        setLoading(false)
        result.onSuccess { loadedConfig ->
            config = loadedConfig
            // Marks the config as loaded before the components receive it; this lets a waiting
            // navigateOnStart continue.
            configLoaded.value = true
            contentSource.applyRemoteConfig(loadedConfig)
            feedRouter.applyConfig(loadedConfig)
        }.onFailure { throwable ->
            configLoaded.value = false
            setError(throwable)
        }
    }

    fun navigateBack() {
        launch { navigateBackEvents.value = Unit }
    }

    fun navigateOnStart() {
        launch {
            // first suspends until configLoaded is not null. On failure the value is false, and no
            // start navigation happens.
            val isLoaded = configLoaded.first { it != null }
            when (isLoaded) {
                true -> navigateFromStart()
                else -> Unit
            }
        }
    }

    // Pending deep links take priority over the default start destination.
    private fun navigateFromStart() {
        // Each stored deep link is cleared before it is acted on, so it is handled only once. Only
        // the first match runs: if feedSlug and deeplinkFeedChannelId are both set, the post opens
        // and the channel id stays stored.
        val pendingPostId = UserPreferences.feedSlug
        val pendingChannelId = UserPreferences.deeplinkFeedChannelId
        val pendingOpenChannels = UserPreferences.deeplinkFeedChannels
        val isFeedEnabled = isFeedEnabled()

        when {
            pendingPostId != null -> {
                UserPreferences.feedSlug = null
                contentSource.openPost(pendingPostId)
            }
            pendingChannelId != null -> {
                UserPreferences.deeplinkFeedChannelId = null
                contentSource.openChannelById(pendingChannelId)
            }
            pendingOpenChannels == true -> {
                UserPreferences.deeplinkFeedChannels = null
                navigateTo(Route.Main.pathForTab(FeedSection.CHANNELS))
            }
            // When no deep link is pending, a completed setup shows onboarding; otherwise the user
            // is sent to the setup route.
            isFeedEnabled -> showOnboarding()
            else -> navigateTo(Route.Setup.route)
        }
    }

    fun navigateTo(route: String) {
        launch { routeChannel.emit(route) }
    }

    override fun onCleared() {
        super.onCleared()
        searchHandler.pauseTracking()
        contentSource.onPostClosed()
        deepLinkHandler.clearPendingJobs()
    }

    fun selectTab(index: Int) {
        val tab = Tab.fromOrdinal(index)
        // Choosing the tab that is already selected goes through selectTab; any other tab goes
        // through requestTab.
        if (tabNavigator.selectedTabFlow.value == tab) {
            tabNavigator.selectTab(tab)
        } else {
            tabNavigator.requestTab(tab)
        }
    }

    fun refresh() {
        searchHandler.flushDwellTimes()
    }

    fun onBackPressed() {
        // On the first page, back scrolls the list to the top; on any other page it returns to
        // page 0.
        if (pageIndexFlow.value == 0) {
            searchHandler.scrollToTop()
        } else {
            setPageIndex(0)
        }
    }

    fun toggleMenu() {
        // While the back button shows, a search header is hidden and any other header navigates
        // back. Otherwise the sidebar opens.
        if (menuOpenFlow.value) {
            if (bannerController.visibilityFlow.value == HeaderType.Search) {
                bannerController.setToolbarVisible(false)
            } else {
                bannerController.navigateBack()
            }
        } else {
            bannerController.openSidebar()
        }
    }

    fun openImage(imageUrl: String, slug: String) {
        pendingImage.value = imageUrl
        pendingSlug = slug
        // Saves the current back-button state for onImageDismissed, then forces the button visible
        // while the image shows.
        wasAdsVisible = menuOpen.value
        setAdsVisible(true)
        this.openChannel(imageUrl, slug)
    }

    fun openOrders() {
        tabNavigator.requestTab(Tab.ORDERS)
    }

    private suspend fun saveSetupState() {
        // The local config and both components are updated before the save starts. If the save
        // fails, they keep isSetupCompleted true and only the error is emitted.
        config = config.copy(isSetupCompleted = true)
        contentSource.applyRemoteConfig(config)
        feedRouter.applyConfig(config)
        val result = withContext(Dispatchers.IO) {
            runCatching { repository.saveSetupState(isCompleted = true, step = null) }
        }
        // Onboarding, navigation to the main tab and the tracking event happen only after a
        // successful save.
        result.onSuccess {
            showOnboarding()
            navigateTo(route = Route.Main.pathForTab())
            ExponeaTracker.trackEvent("Feed.SetupCompleted")
        }.onFailure { setError(it) }
    }

    fun setAdsVisible(visible: Boolean) {
        bannerController.setBackButtonVisibility(visible)
    }

    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }

    fun setError(error: Throwable) {
        // Emits in a coroutine so callers need not suspend; the error reaches the error flow
        // exposed above.
        launch { this@FeedScreenViewModel.errorChannel.emit(error) }
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }
}
