package app.viewmodel

import app.screen.UiEventHost
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.AppConfig2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import app.tradingaccount.TradingAccountsStore
import org.koin.core.component.inject
import utils.isInAppTradingSupported

class TabNavigationViewModel(
  coroutineContext: CoroutineContext,
) : UiEventHost {
  public override val coroutineContext: CoroutineContext = coroutineContext

  private val visibilityState: MutableStateFlow<BarVisibility> =
    createMutableState(BarVisibility.VISIBLE)

  public val visibilityFlow: StateFlow<BarVisibility> = visibilityState.asStateFlow()

  private val selectedTab: MutableStateFlow<Tab> = createMutableState(Tab.NONE)

  public val selectedTabFlow: StateFlow<Tab> = selectedTab.asStateFlow()

  private val tabRequests: MutableSharedFlow<Tab> = createSingleEventChannel<Tab>()

  /**
   * Requests less than 300 ms apart collapse into the last one, and a tab passes only after a 300
   * ms pause.
   */
  public val debouncedTabs: Flow<Tab> =
    tabRequests.asImmutableEvents().debounce(300L)

  public val tabSelections: MutableSharedFlow<Tab> = createSingleEventChannel<Tab>()

  private val loadingState: MutableStateFlow<Boolean> = createMutableState(false)

  public val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

  private val headerState: MutableStateFlow<HeaderState> =
    createMutableState(HeaderState.HiddenHeader)

  public val headerFlow: StateFlow<HeaderState> = headerState.asStateFlow()

  public var isAttached: Boolean = false

  private val tradingAccountsStore: TradingAccountsStore by inject()

  private val reselectedTabs: MutableSharedFlow<Tab> = createSingleEventChannel<Tab>()

  /** The tabs tapped again while already selected. */
  public fun tabReselects(): Flow<Tab> = reselectedTabs.asImmutableEvents()

  public fun onTabReselected(tab: Tab) {
    reselectedTabs.tryEmit(tab)
  }

  private val feedTabState: MutableStateFlow<Boolean> = createMutableState(true)

  /** Whether the bar shows the feed tab: only for users the feed is open to. */
  public val feedTabFlow: StateFlow<Boolean> = feedTabState.asStateFlow()

  public fun setDemoAllowed(allowed: Boolean) {
    feedTabState.value = allowed
  }

  /** The bar takes taps except while a screen loads. */
  public fun enabledState(): Flow<Boolean> = loadingFlow.map { !it }

  /** The tab the user last tapped for, until the tab bar's navigation has taken it. */
  private var requestedTab: Tab = Tab.NONE

  /**
   * The trading tab was tapped and the selected account trades in an external app (MT4, MT5)
   * rather than in the app itself: that app is offered once for the tap. A start, which opens the
   * trading screen itself, offers nothing.
   */
  public fun shouldOpenTradingApp(): Boolean =
    (requestedTab == Tab.TRADING).also { requestedTab = Tab.NONE } &&
      tradingAccountsStore.currentAccount?.let { !isInAppTradingSupported(it) } ?: false

  public fun hideBar() {
    visibilityState.value = BarVisibility.HIDDEN
  }

  public fun hideHeader() {
    headerState.value = HeaderState.HiddenHeader
  }

  public fun isVisible(): Boolean = visibilityState.value == BarVisibility.VISIBLE

  public fun requestTab(tab: Tab) {
    requestedTab = tab
    // tryEmit does not suspend; when the flow cannot take the value, the request is lost.
    tabRequests.tryEmit(tab)
  }

  public fun selectTab(tab: Tab) {
    // Selections are published only while the beta flag is on; otherwise this call does nothing.
    if (AppConfig2.betaEnabled) {
      tabSelections.tryEmit(tab)
    }
  }

  /**
   * Showing the bar always hides the header, and hiding it leaves the header as it is.
   */
  public fun setBarVisible(visible: Boolean) {
    if (visible) {
      showBarAndHideHeader()
    } else {
      hideBar()
    }
  }

  /**
   * Showing the header always hides the bar, and hiding it leaves the bar as it is.
   */
  public fun setHeaderVisible(visible: Boolean) {
    if (visible) {
      hideBarAndShowHeader()
    } else {
      hideHeader()
    }
  }

  public fun setLoading(isVisible: Boolean) {
    loadingState.value = isVisible
  }

  public fun setSelectedTab(tab: Tab) {
    selectedTab.value = tab
  }

  public fun getTab(): Tab = selectedTab.value

  public fun showBarAndHideHeader() {
    headerState.value = HeaderState.HiddenHeader
    visibilityState.value = BarVisibility.VISIBLE
  }

  public fun hideBarAndShowHeader() {
    visibilityState.value = BarVisibility.HIDDEN
    headerState.value = HeaderState.VisibleHeader
  }

  public companion object
}
