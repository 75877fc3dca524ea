package feed.screen

import accountselect.AccountSelectDialogView
import accountselect.TradingAppSelectDialogView
import sheets.bottomSheet
import androidx.navigation.compose.composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/** Registers all navigation routes on the [NavGraphBuilder]. */
internal class NavHostBuilder(
    private val viewModel: FeedScreenViewModel,
    private val menuOpen: State<Boolean>,
    private val title: String,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {
    /**
     * Registers six screen routes and two bottom-sheet routes; every destination shares the same
     * view model.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        navHost.composable(Route.Channels.route) { ChannelsRouteContent(viewModel, menuOpen, title) }
        navHost.composable(Route.Main.route) { TabRouteContent(viewModel, title) }
        navHost.composable(Route.Post.route) { SyncRouteContent(viewModel, title) }
        navHost.composable(Route.Channel.route) { ChannelRouteContent(viewModel) }
        navHost.composable(Route.Trade.route) { FeedListRouteContent(viewModel) }
        navHost.composable(Route.Setup.route) { SearchRouteContent(viewModel, title, navController) }

        // Closing this sheet calls deepLinkHandler.dispose(), the same cleanup the trading-app
        // sheet runs.
        navHost.bottomSheet(Route.SheetSelectAccount.route) {
            AccountSelectDialogView(
                accounts = viewModel.deepLinkHandler.accountsState,
                callback = AccountSelectCallback(viewModel)
            )
            // Keyed on Unit, so accounts refresh once each time the sheet opens, not on every
            // recomposition.
            LaunchedEffect(Unit) { RefreshAccountsEffect(viewModel) }
            DisposableEffect(Unit) { onDispose { viewModel.deepLinkHandler.dispose() } }
        }

        navHost.bottomSheet(Route.SheetSelectTradingApp.route) {
            TradingAppSelectDialogView(
                apps = viewModel.deepLinkHandler.installedTradingApps,
                onDismiss = { app, allowOnce -> viewModel.deepLinkHandler.onTradingAppSelectDismiss(app, allowOnce) }
            )
            // Runs once per opening of the sheet; recomposition does not re-request the app list.
            LaunchedEffect(Unit) { viewModel.deepLinkHandler.requestInstalledTradingApps() }
            DisposableEffect(Unit) { onDispose { viewModel.deepLinkHandler.dispose() } }
        }
    }
}
