/*
 * Builds the screen's navigation graph as a function applied to a NavGraphBuilder. Page routes are
 * delegated to small content objects, each built from the shared view model. Two bottom-sheet
 * routes hand their choices to the view model's deep-link handler and report their own closing.
 */
package feed.screen

import accountselect.AccountSelectDialogView
import accountselect.TradingAppSelectDialogView
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import androidx.navigation.compose.composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/** Registers all navigation routes on the [NavGraphBuilder]. */
@OptIn(ExperimentalMaterialNavigationApi::class)
internal class NavHostBuilder(
    private val viewModel: FeedScreenViewModel,
    private val menuOpen: State<Boolean>,
    private val title: String,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {
    /**
     * Each destination lambda builds a new content object whenever that destination composes, then
     * forwards its receiver scope and back stack entry to it.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        navHost.composable(Route.Channels.route) { FeedNavContent(viewModel, menuOpen, title).invoke(this, it) }
        navHost.composable(Route.Main.route) { TabRouteContent(viewModel, title)(this, it) }
        navHost.composable(Route.Post.route) { SyncRouteContent(viewModel, title)(this, it) }
        navHost.composable(Route.Channel.route) { ChannelRouteContent(viewModel)(this, it) }
        navHost.composable(Route.Trade.route) { FeedListRouteContent(viewModel)(this, it) }
        navHost.composable(Route.Setup.route) { SearchRouteContent(viewModel, title, navController)(this, it) }

        // Closing this sheet records its dismissal, as the trading-app sheet does.
        navHost.bottomSheet(Route.SheetSelectAccount.route) {
            // Accounts are read from the handler on each composition of the sheet, so the list
            // reflects the handler's current filter.
            AccountSelectDialogView(
                accounts = viewModel.deepLinkHandler.getFilteredAccounts(),
                clickOnAccount = AccountSelectCallback(viewModel)
            )
            RefreshAccountsEffect(viewModel)
            // With the Unit key, this effect is set up once per visit, and onDispose runs whenever
            // the sheet leaves composition, whatever closed it.
            DisposableEffect(Unit) { onDispose { viewModel.deepLinkHandler.trackAccountDialogDismissed() } }
        }

        navHost.bottomSheet(Route.SheetSelectTradingApp.route) {
            // Both the selected app and the allowOnce flag are forwarded unchanged to the handler.
            TradingAppSelectDialogView(
                tradingApps = viewModel.deepLinkHandler.availableTradingApps,
                clickOnTradingApp = { app, allowOnce -> viewModel.deepLinkHandler.onTradingAppSelected(app, allowOnce) }
            )
            // Like the account sheet, this dismissal report fires on any removal of the sheet,
            // including one that follows a selection.
            DisposableEffect(Unit) { onDispose { viewModel.deepLinkHandler.trackPlatformDialogDismissed() } }
        }
    }
}
