package feed.setup

import analytics.Analytics
import analytics.FeedEvent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.feed3.FeedConfig
import app.feed3.FeedOnboardingSlide
import app.feed3.MarketPattern
import app.feed3.MarketPatterns
import app.feed3.SetupStatus
import app.feed3.Symbol
import app.feed3.SymbolsWithCategories
import app.feed4.FeedRepository
import app.screen.BaseScreen
import app.ui.components.HeaderType
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.viewmodel.Tab
import feed.screen.FeedScreenViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The feed setup: the onboarding slides (step 0), the symbols to follow (step 1) and the market
 * patterns (step 2), or the stub page for the volume test's stub group instead of the symbols. Each
 * step change navigates to its page; the symbols and patterns are saved on the server, and saving the
 * patterns completes the setup in the feed.
 */
class SetupScreenViewModel(private val config: FeedConfig) : BaseScreen() {

    override val screenName: String = "feed_setup_screen"

    val feedRepository: FeedRepository by inject()

    private val step = createMutableState<Int?>(null)
    val stepFlow: StateFlow<Int?> = step.asImmutableState()

    private val canGoBack = createMutableState<Boolean?>(false)
    val canGoBackFlow: StateFlow<Boolean?> = canGoBack.asImmutableState()

    private val hasSymbols = createMutableState<Boolean?>(false)
    val hasSymbolsFlow: StateFlow<Boolean?> = hasSymbols.asImmutableState()

    /** All symbols with their categories, as loaded. */
    private val symbols = createMutableState<SymbolsWithCategories?>(null)

    /** The symbols shown: all of them, or those matching the search. */
    private val filteredSymbols = createMutableState<SymbolsWithCategories?>(null)
    val symbolCatalogFlow: StateFlow<SymbolsWithCategories?> = filteredSymbols.asImmutableState()

    private val patterns = createMutableState<MarketPatterns?>(null)
    val patternsFlow: StateFlow<MarketPatterns?> = patterns.asImmutableState()

    private val loading = createMutableState<Boolean?>(true)
    val isLoadingFlow: StateFlow<Boolean?> = loading.asImmutableState()

    /** The toolbar's header: the title, or the symbol search. */
    val sessionFlow: StateFlow<HeaderType?> = screenRouter.toolbarComponent.visibilityFlow

    private val slides = createMutableState<ImmutableList<FeedOnboardingSlide>>(persistentListOf())
    private val slideIndex = createMutableState(0)

    private val routes = createSingleEventChannel<String>()

    /** Whether the onboarding slides come first; false when the server has none. */
    var onboardingEnabled = false
        private set

    /** The volume test's group; its stub group gets the stub page instead of the symbols. */
    var abVolumeValue: SetupStatus = SetupStatus.NONE
        private set

    /** Whether a pattern is chosen, which the patterns page shows on its button. */
    val patternButtonVisible: Boolean
        get() = patterns.value?.patterns.orEmpty().any { it.isSelected.value }

    /** The feed screen's bars as the setup pages set them. */
    val screenController = ScreenController()

    /** The main screen's bars as this screen was made: the pages set them as they leave, also once the main screen has closed. */
    private val tabNavigation = screenRouter.tabNavigation
    private val toolbar = screenRouter.toolbarComponent

    inner class ScreenController {
        fun setBottomBarVisible(isVisible: Boolean) = tabNavigation.setBarVisible(isVisible)

        fun setTopbarActions(actions: @Composable RowScope.() -> Unit) = toolbar.setActions(actions)
    }

    /** The length of the last search query, for logging only the first letter of a new search. */
    var mSymbolsAnalyticsInterval = 0

    init {
        launch {
            AbTestVolumeLoadCoroutine(this@SetupScreenViewModel)().onSuccess { abVolumeValue = it.group }
            OnboardingSlidesLoadCoroutine(this@SetupScreenViewModel)()
                .onSuccess {
                    slides.value = it.toImmutableList()
                    onboardingEnabled = it.isNotEmpty()
                }
                .onFailure { Analytics.trackEvent(FeedEvent.LoadOnboardingSlidesError(it)) }
            loadSymbolsAndPatterns()
            setLoading(false)
            setStep(config.step ?: if (onboardingEnabled) 0 else 1)
            SetupScreenInitCoroutine(this@SetupScreenViewModel).emit(slideIndex.value)
        }
        launch {
            screenRouter.toolbarComponent.searchTextFlow.collectLatest { query ->
                symbols.value?.let { SymbolFilterCoroutine(this@SetupScreenViewModel, it)(query) }
            }
        }
    }

    private suspend fun loadSymbolsAndPatterns() {
        withContext(Dispatchers.IO) { runCatching { feedRepository.fetchSymbols() } }
            .onSuccess {
                symbols.value = it
                filteredSymbols.value = it
                updateEmptyState()
            }
            .onFailure { errorChannel.emit(it) }
        withContext(Dispatchers.IO) { runCatching { feedRepository.fetchPatterns() } }
            .onSuccess { patterns.value = it }
            .onFailure { errorChannel.emit(it) }
    }

    @JvmName("errorFlowOf")
    fun getErrorFlow(): SharedFlow<Throwable> = errorFlow

    fun getNavigationRoutes(): Flow<String> = routes.asImmutableEvents()

    fun getStepStateFlow(): StateFlow<Int?> = stepFlow

    fun getSymbolsStateFlow(): MutableStateFlow<SymbolsWithCategories?> = symbols

    fun getFilteredSymbolsStateFlow(): MutableStateFlow<SymbolsWithCategories?> = filteredSymbols

    @JvmName("patternsFlowOf")
    fun getPatternsFlow(): StateFlow<MarketPatterns?> = patternsFlow

    fun getSlidesFlow(): StateFlow<ImmutableList<FeedOnboardingSlide>> = slides.asImmutableState()

    fun getSlideIndexFlow(): StateFlow<Int> = slideIndex.asImmutableState()

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    /** Sends the page of the current step to the navigation. */
    fun navigate() {
        val route = when (step.value) {
            0 -> Route.Onboarding.route
            1 -> if (abVolumeValue == SetupStatus.STUB || abVolumeValue == SetupStatus.STUB_SUBSCRIBED) {
                Route.Stub.route
            } else {
                Route.Symbols.route
            }
            2 -> Route.Patterns.route
            else -> return
        }
        // The screen observes the routes once its navigation has been composed: the first route waits for it.
        launch { routes.subscriptionCount.first { it > 0 }; routes.emit(route) }
    }

    private fun setStep(value: Int) {
        step.value = value
        launch { SetupScreenStepCoroutine(this@SetupScreenViewModel)(value) }
    }

    /** Back is possible once past the onboarding's first slide, or on any later step. */
    fun updateCanGoBack() {
        canGoBack.value = (step.value ?: 0) > (if (onboardingEnabled) 0 else 1) || slideIndex.value > 0
    }

    fun setBackButtonVisibility(isVisible: Boolean) {
        screenRouter.toolbarComponent.setBackButtonVisibility(isVisible)
    }

    fun setPreviousStep() {
        val current = step.value ?: return
        // The onboarding is the first step; without it the symbols are.
        val first = if (onboardingEnabled) 0 else 1
        if (current > first) setStep(current - 1)
    }

    fun setVisible(isVisible: Boolean) {
        screenRouter.tabNavigation.setBarVisible(isVisible)
    }

    fun setSlideIndex(index: Int) {
        slideIndex.value = index
        updateCanGoBack()
    }

    fun decrementSlideIndex() {
        if (slideIndex.value > 0) setSlideIndex(slideIndex.value - 1)
    }

    fun updateFirstItemState(index: Int, isVisible: Boolean) {
        if (!isVisible) return
        slides.value.getOrNull(index)?.let { Analytics.trackEvent(FeedEvent.OnboardingSlideView(it.slug, index + 1)) }
    }

    /** Next on a slide: the next slide, or the symbols after the last one. */
    fun onNextClicked() {
        val index = slideIndex.value
        val slide = slides.value.getOrNull(index)
        if (index < slides.value.lastIndex) {
            slide?.let { Analytics.trackEvent(FeedEvent.OnboardingNext(it.slug, index + 1)) }
            setSlideIndex(index + 1)
        } else {
            slide?.let { Analytics.trackEvent(FeedEvent.OnboardingFinish(it.slug, index + 1)) }
            setStep(1)
        }
    }

    fun onOnboardingSkipClicked() {
        Analytics.trackEvent(FeedEvent.OnboardingSkip(slideIndex.value + 1))
        setStep(1)
    }

    /** The toolbar lifts while the page is scrolled away from its top. */
    fun onScrollOffsetChanged(offset: Int, isAtTop: Boolean) {
        screenRouter.toolbarComponent.setLifted(!isAtTop)
    }

    fun logSearch(query: String) {
        Analytics.trackEvent(FeedEvent.SetupSymbolsSearch(query))
    }

    fun updateEmptyState() {
        hasSymbols.value = !filteredSymbols.value?.symbols.isNullOrEmpty()
    }

    /** The page has set the symbol's tick; fromSelected tells a Popular row from a category row. */
    fun trackSymbolStateChanged(symbol: Symbol, fromSelected: Boolean) {
        val position = symbols.value?.symbols?.indexOf(symbol) ?: -1
        Analytics.trackEvent(FeedEvent.SetupSymbolStateChanged(symbol, position))
    }

    /** The page has flipped the pattern's selection. */
    fun trackPatternsStateChanged(pattern: MarketPattern) {
        val position = patterns.value?.patterns?.indexOf(pattern) ?: -1
        Analytics.trackEvent(FeedEvent.SetupPatternStateChanged(pattern, position))
    }

    fun trackStubScreenOpened(isSubscribed: Boolean) {
        analytics.trackScreenEvent(if (isSubscribed) "feed_setup_stub_subscribed" else "feed_setup_stub")
    }

    fun onStubSubscribeClicked() {
        abVolumeValue = SetupStatus.STUB_SUBSCRIBED
    }

    fun openAccountsList() {
        screenRouter.tabNavigation.requestTab(Tab.ACCOUNTS)
    }

    fun saveUserSymbols() {
        launch {
            setLoading(true)
            val result = UserSymbolsSaveCoroutine(this@SetupScreenViewModel)()
            setLoading(false)
            result.onSuccess {
                val chosen = symbols.value?.symbols.orEmpty().filter { it.isChecked.value }
                Analytics.trackEvent(FeedEvent.SetupSymbolsSave(chosen.joinToString(",") { it.name }))
                setStep(2)
            }.onFailure { errorChannel.emit(it) }
        }
    }

    /** Saving the patterns is the last step: the feed then completes its setup. */
    fun saveUserPatterns(parentViewModel: FeedScreenViewModel) {
        launch {
            setLoading(true)
            val result = UserPatternsSaveCoroutine(this@SetupScreenViewModel)()
            setLoading(false)
            result.onSuccess {
                val chosen = patterns.value?.patterns.orEmpty().filter { it.isSelected.value }
                Analytics.trackEvent(
                    FeedEvent.SetupPatternsSave(chosen.joinToString(",") { it.title }, chosen.joinToString(",") { it.id.toString() })
                )
                parentViewModel.finishSetup()
            }.onFailure { errorChannel.emit(it) }
        }
    }
}
