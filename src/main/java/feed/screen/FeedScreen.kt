/*
 * Builds the feed screen in Compose: a header that fades in with the account label, platform logo,
 * balance and equity, plus a toolbar, a bottom bar and a navigation host, all inside a
 * bottom-sheet layout. FeedScreen collects the view model's flows as state and passes the toolbar
 * account info to the private AccountView, BalanceView and EquityView composables. The route, back
 * and feed event handlers are only attached once the scaffold content has run and set menuOpen. An
 * overlay flag follows the deep-link handler's trade state, and hiding the overlay resets that
 * state. A pending image url draws an image screen over the rest.
 */
package feed.screen

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.lanrevex.data.error.ApiException
import com.lanrevex.model.getAccountLabelView
import app.ui.components.BottomSheetLayoutView
import app.ui.components.CircularProgressView
import app.util.handleEvent
import app.viewmodel.ToolbarAccountInfo
import app.feed.main.ImageScreen
import app.trading.state.DemoState
import app.util2.PlatformResources.getPlatformLogoRes
import res.R
import ui.spacer.SpacerType
import ui.spacer.spacerView
import theme.AppTheme
import theme.amount

@Composable
private fun AccountView(accountInfo: ToolbarAccountInfo) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val account = accountInfo.account
        if (account != null) {
            account.getAccountLabelView()
        }
        // This spacer is added even when there is no account, so the logo or number still starts
        // 20dp from the row's edge.
        spacerView(type = SpacerType.Horizontal(20.dp))
        val platform = accountInfo.account?.platform
        // The logo resource is chosen for the current system dark or light theme, so switching
        // themes recomposes with the other image. A null platform or logo skips both the image and
        // its trailing spacer.
        val logo = platform?.getPlatformLogoRes(isSystemInDarkTheme())
        if (logo != null) {
            Image(
                painter = painterResource(logo),
                contentDescription = "Platform logo",
                modifier = Modifier.size(22.dp)
            )
            spacerView(type = SpacerType.Horizontal(20.dp))
        }
        Text(
            text = accountInfo.account?.accountNumber().toString(),
            style = MaterialTheme.typography.subtitle1
        )
    }
}

@Composable
private fun BalanceView(accountInfo: ToolbarAccountInfo) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.balance),
            modifier = Modifier.wrapContentWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = accountInfo.formattedBalance,
            modifier = Modifier.wrapContentWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.amount
        )
    }
}

@Composable
private fun EquityView(hideInfo: Boolean, accountInfo: ToolbarAccountInfo) {
    Column(
        modifier = Modifier.defaultMinSize(minWidth = 150.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.equity),
                modifier = Modifier.wrapContentWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.small))
            // The icon fades in and out as hideInfo changes. FeedScreen passes hasNotices here, so
            // the icon shows only while there is no notice.
            AnimatedVisibility(visible = !hideInfo) {
                Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
            }
        }
        // Shows a progress indicator while the equity value is loading
        Crossfade(targetState = accountInfo.isLoading, label = "equity progress") { isLoading ->
            if (isLoading) {
                // The row is fixed at 32dp, so the 20dp spinner and its small top padding sit
                // inside a set height while loading.
                Row(
                    modifier = Modifier.height(32.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressView(
                        Modifier
                            .size(20.dp)
                            .padding(top = AppTheme.dimensions.small),
                        MaterialTheme.colors.primary
                    )
                }
            } else {
                Text(
                    text = accountInfo.formattedEquity,
                    modifier = Modifier.wrapContentWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.amount
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialNavigationApi::class, ExperimentalMaterialApi::class)
@Composable
fun FeedScreen(
    modifier: Modifier = Modifier,
    viewModel: FeedScreenViewModel
) {
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)
    // Starts false and is set true by the scaffold content's first effect. It gates the navigation
    // event handlers below and is handed to NavHostBuilder as updated state.
    var menuOpen by remember { mutableStateOf(false) }
    val isLoading by viewModel.loadingFlow.collectAsState()
    val isToolbarVisible by viewModel.bannerVisibleFlow.collectAsState()
    val toolbarActions by viewModel.bannerController.actionsFlow.collectAsState()
    val isAccountVisible by viewModel.accountVisibleFlow.collectAsState()
    val headerState by viewModel.bannerController.visibilityFlow.collectAsState()
    val headerTitle by viewModel.bannerController.titleContentFlow.collectAsState()
    val isHeaderVisible by viewModel.headerVisibleFlow.collectAsState()
    // Collected as state, so notices arriving or being cleared recompose this
    // function.
    val hasNotices = viewModel.noticeFlow.collectAsState().value != null
    val accountInfo by viewModel.bannerController.toolbarInfoFlow.collectAsState()
    // Balance and equity visibility read the same flow as isAccountVisible, so all three header
    // parts show or hide together.
    val isBalanceVisible by viewModel.accountVisibleFlow.collectAsState()
    val isEquityVisible by viewModel.accountVisibleFlow.collectAsState()
    val overlayState by viewModel.deepLinkHandler.tradeScreenStateFlow.collectAsState()
    // The MutableState object itself is kept so that StatusBanner can write the flag directly,
    // while isOverlayVisible delegates reads and writes to it.
    val overlayVisibleState = remember { mutableStateOf(false) }
    var isOverlayVisible by overlayVisibleState
    val bottomBarContent by viewModel.tabNavigator.headerFlow.collectAsState()
    val title = stringResource(R.string.feed_title)
    val pendingImage by viewModel.pendingImageFlow.collectAsState()

    // The constant key makes this run once when FeedScreen enters composition. A later change of
    // title does not re-run it.
    LaunchedEffect("") {
        viewModel.bannerController.setTitle(title)
    }
    LaunchedEffect(overlayState) {
        // Any trade state other than DemoState.None shows the overlay. Going back to None hides
        // it.
        isOverlayVisible = overlayState !is DemoState.None
    }
    LaunchedEffect(isOverlayVisible) {
        // The effect also runs on first composition while the flag is still false, so
        // resetScreenState is called once at start as well as on every hide.
        if (!isOverlayVisible) {
            viewModel.deepLinkHandler.resetScreenState()
        }
    }
    // The trade's dialogs (no money on a demo or real account, the demo top-up); closing one hides
    // the overlay, which resets the trade's state.
    if (isOverlayVisible) {
        StatusBanner(overlayVisibleState, rememberUpdatedState(overlayState), viewModel)()
    }
    val context = LocalContext.current
    // Each error event becomes a long toast. For an ApiException, the wrapped originalError's
    // message is shown instead of the wrapper's.
    viewModel.error.handleEvent { error ->
        val message = (if (error is ApiException) error.originalError else error).message
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }
    if (menuOpen) {
        viewModel.routeChannel.handleEvent { route ->
            navController.navigate(route) {
                popUpTo(route) { inclusive = true }
            }
        }
        viewModel.navigateBackEvents.handleEvent {
            navController.popBackStack()
        }
        viewModel.feedEvents.handleEvent {
            // The route is null when there is no current back stack entry.
            val route = navController.currentBackStackEntry?.destination?.route
            // Feed events are ignored while the account or trading-app selection sheet is on top.
            if (route != Route.SheetSelectAccount.route && route != Route.SheetSelectTradingApp.route) {
                // Already on the main destination: let the view model react, otherwise go back to it
                if (Route.Main.isMainPath(route)) {
                    viewModel.onBackPressed()
                } else {
                    // Pops back to Main without removing it, so Main ends up on top of the stack.
                    navController.popBackStack(Route.Main.route, inclusive = false)
                }
            }
        }
    }

    var isHeaderShown by remember { mutableStateOf(false) }
    // The alpha animates from 0 to 1 over 500ms once isHeaderShown turns true, which fades the
    // header in a single time.
    val headerAlpha by animateFloatAsState(
        targetValue = if (isHeaderShown) 1f else 0f,
        animationSpec = tween(durationMillis = 500)
    )

    BottomSheetLayoutView(
        modifier = modifier,
        bottomSheetNavigator = bottomSheetNavigator,
        content = {
            Scaffold(
                topBar = {
                    LaunchedEffect(Unit) {
                        // This runs when the top bar first composes, even if the header is hidden.
                        // A header that becomes visible after the animation has finished therefore
                        // appears fully opaque at once.
                        isHeaderShown = true
                    }
                    if (isHeaderVisible) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(headerAlpha),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // headerTitle is composable content supplied by the banner controller
                            // and invoked in place here.
                            headerTitle()
                            if (isAccountVisible) {
                                AccountView(accountInfo)
                            }
                            Row {
                                if (isBalanceVisible) {
                                    BalanceView(accountInfo)
                                }
                                if (isEquityVisible) {
                                    EquityView(hasNotices, accountInfo)
                                }
                            }
                        }
                    }
                },
                bottomBar = {
                    FeedBottomBar(rememberUpdatedState(bottomBarContent), viewModel).Content()
                },
                backgroundColor = MaterialTheme.colors.background,
                content = { paddingValues ->
                    LaunchedEffect(Unit) {
                        // Setting menuOpen here means the event handlers above attach on the
                        // recomposition after the scaffold content first appears.
                        menuOpen = true
                    }
                    Column(modifier = Modifier.padding(paddingValues)) {
                        if (isToolbarVisible) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(text = title, modifier = Modifier.weight(1f))
                                // The optional actions lambda runs with this Row as receiver.
                                // Because the title takes weight 1f, the actions sit packed at the
                                // row's end.
                                toolbarActions?.invoke(this)
                            }
                        }
                        if (isLoading) {
                            // The spinner sits in the column above the NavHost, so while loading
                            // it takes space above the navigation content.
                            CircularProgressView(Modifier.size(20.dp), MaterialTheme.colors.primary)
                        }
                        // The graph starts at Route.Main. The builder receives menuOpen as updated
                        // state so it sees the current value after recompositions.
                        NavHost(
                            navController = navController,
                            startDestination = Route.Main.route,
                            builder = NavHostBuilder(viewModel, rememberUpdatedState(menuOpen), title, navController)
                        )
                    }
                }
            )
            // An image opened from a post covers the feed until it is dismissed.
            pendingImage?.let { url -> ImageScreen(url, DismissAction(viewModel)) }
        }
    )
}
