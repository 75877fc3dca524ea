/*
 * Builds the feed screen's top app bar from several Compose states and the view model; values are
 * taken from the states during composition, so changes recompose the bar. Search input reaches the
 * banner controller only while the enabled check passes, and otherwise the listener is null. An
 * account info panel in the actions area toggles its expansion on tap. It also forces expansion
 * back to false when it leaves composition, so the shared expandedState does not stay expanded
 * after the panel is disposed.
 */
package feed.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.ui.components.TopAppBarView
import app.ui.components.ToolbarAccountInfoView
import uikit.utils.clickableNoRipple
import app.viewmodel.ToolbarAccountInfo
import androidx.compose.foundation.layout.RowScope

internal class ScaffoldTopBar(
    private val viewModel: FeedScreenViewModel,
    private val isLifted: Boolean,
    private val contentLambdaState: State<@Composable () -> Unit>,
    private val fabVisibleState: State<Boolean>,
    private val searchingState: State<Boolean>,
    private val connectedState: State<Boolean>,
    private val enabledState: State<Boolean>,
    private val footerLambdaState: State<(@Composable RowScope.() -> Unit)?>,
    private val expandedState: MutableState<Boolean>,
    private val progressState: State<Float>,
    private val accountInfoState: State<ToolbarAccountInfo>,
) {

    @Composable
    fun Content() {
        // actions invokes the footer lambda with the row scope only when it is non-null; search
        // and navigation callbacks are bound references to the view model and its banner
        // controller.
        TopAppBarView(
            actions = {
                getFooterLambda(footerLambdaState)?.invoke(this)
            },
            centeredTitle = getContentLambda(contentLambdaState),
            title = stringResource(ResourceIds2.feedTitle),
            fabVisible = isFabVisible(fabVisibleState),
            isSearchEnable = isSearching(searchingState),
            isOnline = isConnected(connectedState),
            headerState = viewModel.bannerController.getHeaderType(),
            isLiftedAppBar = isLifted,
            searchListener = if (isEnabled(enabledState)) viewModel.bannerController::onSearchInputText else null,
            navigationOnClick = viewModel::onToolbarNavigationIconClicked,
            showSearchView = viewModel.bannerController::showSearchView,
            actionsContent = {
                ActionsContent(expandedState)
            }
        )
    }

    @Suppress("FunctionName")
    @Composable
    private fun ActionsContent(expandedState: MutableState<Boolean>) {
        // Collapse the account info when this content leaves the composition.
        DisposableEffect(Unit) {
            // expandedState is owned outside this class, so resetting it here makes the panel
            // start collapsed when it is composed again.
            onDispose { setExpanded(expandedState, false) }
        }

        ToolbarAccountInfoView(
            modifier = Modifier.clickableNoRipple {
                // Each tap flips the current value, and EquitySection is passed the same flag.
                setExpanded(
                    expandedState,
                    !isExpanded(expandedState)
                )
            },
            progress = getProgress(progressState),
            accountInfoSection = { AccountSection(getAccountInfoValue(accountInfoState)) },
            balanceSection = { EquitySection(isExpanded(expandedState), getAccountInfoValue(accountInfoState)) },
            marginSection = { BalanceSection(getAccountInfoValue(accountInfoState)) }
        )
    }
}
