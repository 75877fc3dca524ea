/*
 * Holds the toolbar's screen state and sends it one-shot commands. Each piece of state lives in a
 * private mutable holder and is exposed only as a read-only flow. The holders are the title
 * content, the header type, the search text, the enabled, lifted and paused flags, the actions,
 * the tab and the account info. Commands such as refresh, show, hide, collapse and navigate-back
 * are emitted on a single event channel from coroutines launched in the given context, so callers
 * never suspend.
 */
package com.lanrevex.screens

import androidx.compose.runtime.Composable
import app.screen.UiEventHost
import app.ui.components.HeaderType
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.viewmodel.TitleText
import app.viewmodel.ToolbarAccountInfo
import app.viewmodel.ToolbarComposableSingletons
import com.lanrevex.network.api.models.trading_account.TradingAccount
import androidx.compose.foundation.layout.RowScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Every launch here runs in the supplied coroutineContext, so if that context's job is cancelled,
 * any launched emit or update that has not yet run is dropped.
 */
class ToolbarComponent(override val coroutineContext: CoroutineContext) : UiEventHost {

    /**
     * Single-event channel: each ToolbarAction is a one-shot command for the toolbar's owner
     * rather than state that is kept and replayed like the flows below.
     */
    private val events = createSingleEventChannel<ToolbarAction>()
    val eventFlow = events.asImmutableEvents()

    /**
     * Account info is one immutable value; each setter copies it and replaces a single field, so
     * setBalance leaves the account, equity, currency and loading flag as they were.
     */
    private val toolbarInfoState = createMutableState(ToolbarAccountInfo())
    val toolbarInfoFlow = toolbarInfoState.asImmutableState()

    val loadedKeys = mutableSetOf<String>()

    /**
     * Starts with lambda1; setTitle(null) installs lambda2 instead, so a cleared title is not the
     * same content as the initial one.
     */
    private val titleState =
        createMutableState<@Composable () -> Unit>(
            ToolbarComposableSingletons
                .lambda1
        )
    val titleContentFlow = titleState.asImmutableState()

    /**
     * Starts as Title; only setToolbarVisible(true) switches it to Search.
     */
    private val visibilityState = createMutableState<HeaderType>(HeaderType.Title)
    val visibilityFlow = visibilityState.asImmutableState()

    private val searchTextState = createMutableState("")
    val searchTextFlow = searchTextState.asImmutableState()

    private val enabledState = createMutableState(false)
    var enabledFlow = enabledState.asImmutableState()

    private val liftedState = createMutableState(false)
    val liftedFlow = liftedState.asImmutableState()

    private val actionsState = createMutableState<(@Composable RowScope.() -> Unit)?>(null)
    val actionsFlow = actionsState.asImmutableState()

    private val tabState = createMutableState<String?>(null)
    /** The feed tab the toolbar belongs to now; null outside the feed's tabs. */
    val tabFlow = tabState.asImmutableState()

    private val pausedState = createMutableState(false)
    /** True while the screen that shows this toolbar is paused. */
    val pausedFlow = pausedState.asImmutableState()

    fun setTab(tab: String?) {
        tabState.value = tab
    }

    fun getHeaderType(): HeaderType = visibilityState.value

    fun pause() {
        pausedState.value = true
    }

    fun resume() {
        pausedState.value = false
    }

    fun refresh() {
        launch {
            events.emit(ToolbarAction.Refresh)
        }
    }

    /** Shows message in the toolbar in place of the account info. */
    fun showMessage(message: String) = hideToolbarAccountInfo(message)

    /**
     * A non-null title is wrapped in a new composable that renders TitleText, replacing any
     * content set through setTitleContent.
     */
    fun setTitle(title: String?) {
        if (title == null) {
            titleState.value = ToolbarComposableSingletons.lambda2
        } else {
            titleState.value = {
                TitleText(title = title)
            }
        }
    }

    fun setTitleContent(title: @Composable () -> Unit) {
        titleState.value = title
    }

    fun setToolbarInfoLoading(isLoading: Boolean) {
        launch {
            toolbarInfoState.update { it.copy(isLoading = isLoading) }
        }
    }

    fun setLifted(isLifted: Boolean) {
        liftedState.value = isLifted
    }

    fun setActions(actionsList: @Composable RowScope.() -> Unit) {
        actionsState.value = actionsList
    }

    /**
     * Hiding the search header also clears the search text, so text typed as "abc" is gone when
     * search is shown again.
     */
    fun setToolbarVisible(isVisible: Boolean) {
        if (isVisible) {
            visibilityState.value = HeaderType.Search
        } else {
            visibilityState.value = HeaderType.Title
            searchTextState.value = ""
        }
    }

    fun showToolbar() {
        launch {
            events.emit(ToolbarAction.ShowToolbar)
        }
    }

    fun showToolbarAccountInfo() {
        launch {
            events.emit(ToolbarAction.ShowToolbarAccountInfo)
        }
    }

    fun clearToolbarData() {
        launch {
            events.emit(ToolbarAction.ClearToolbarData)
        }
    }

    fun collapseToolbar() {
        launch {
            events.emit(ToolbarAction.CollapseToolbar)
        }
    }

    fun hideToolbar() {
        launch {
            events.emit(ToolbarAction.HideToolbar)
        }
    }

    /**
     * The account defaults to null; showMessage reuses this event to carry its message as the
     * account value.
     */
    fun hideToolbarAccountInfo(account: String? = null) {
        launch {
            events.emit(ToolbarAction.HideAccount(account))
        }
    }

    fun navigateBack() {
        launch {
            events.emit(ToolbarAction.NavigateBack)
        }
    }

    fun setSearchText(string: String) {
        searchTextState.value = string
    }

    fun openSidebar() {
        launch {
            events.emit(ToolbarAction.OpenSidebar)
        }
    }

    /**
     * update retries its copy until the compare-and-set succeeds, so concurrently launched
     * setAccount and setBalance calls do not overwrite each other's field.
     */
    fun setAccount(account: TradingAccount) {
        launch {
            toolbarInfoState.update { it.copy(account = account) }
        }
    }

    fun setBackButtonVisibility(isVisible: Boolean) {
        launch {
            events.emit(ToolbarAction.SetBackButtonVisibility(isVisible))
        }
    }

    fun setBalance(balance: Double) {
        launch {
            toolbarInfoState.update { it.copy(balance = balance) }
        }
    }

    fun setCurrencyChar(currencyChar: String) {
        launch {
            toolbarInfoState.update { it.copy(currencyChar = currencyChar) }
        }
    }

    fun setEquity(equity: Double) {
        launch {
            toolbarInfoState.update { it.copy(equity = equity) }
        }
    }

    /**
     * Example: with the header on Search, setEnabled(false) calls setToolbarVisible(false),
     * switching to Title and clearing the search text. With the header on Title, setEnabled(true)
     * only stores the flag.
     */
    fun setEnabled(isEnabled: Boolean) {
        enabledState.value = isEnabled
        // Only re-applies visibility while the search header is shown
        if (visibilityState.value == HeaderType.Search) setToolbarVisible(isEnabled)
    }
}
