/*
 * Builds the chart screen: a scaffold with an optional bottom tab bar around a navigation host
 * whose start page is the main chart. Dialogs cover drawings and drawing settings, and modal
 * sheets cover chart settings, order prices and drawing tools. The view model emits route events
 * on chartCommands, and the screen turns them into navigate and popBackStack calls. Before most
 * routes open, a visible sheet is popped, so a new sheet replaces the old one instead of stacking
 * on it. Drawing state and the editing-enabled flag are collected from the view model's drawings
 * flows and passed into the dialogs and the tools sheet.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import drawings.ToolAction
import app.chart.drawingsettings.ChartDrawingSettingsScreen
import app.events.CollectEvents
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.google.accompanist.navigation.material.bottomSheet
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.ui.components.BottomNavigationItem
import app.ui.components.BottomNavigationView
import app.ui.components.BottomSheetLayoutView
import com.lanrevex.screens.platform.details.trade.NewChartViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.first
import androidx.compose.material.ExperimentalMaterialApi
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun NewChartScreen(
    modifier: Modifier = Modifier,
    viewModel: NewChartViewModel,
    onTradeError: () -> Unit,
    onBottomBarVisible: (Boolean) -> Unit,
) {
    // Sheet destinations need this navigator, so it is passed to rememberNavController.
    // BottomSheetLayoutView gets the same instance, so the sheet it draws is the one the NavHost
    // opens and closes.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)
    val tabsVisible by remember { mutableStateOf(true) }
    // The remember call has no key, so overviewTabAvailable is read only once, on first
    // composition. A later change to it does not rebuild the tab list or the index mapping.
    val overviewTabShown by remember { mutableStateOf(viewModel.overviewTabAvailable.value) }
    val drawingState by viewModel.drawings.state.collectAsState()
    // This value is passed as the enabled flag of the drawing settings dialog.
    val isEditingEnabled by viewModel.drawings.pendingFocusView.collectAsState()

    // This reports the bar's visibility when the screen is first shown and again whenever
    // tabsVisible changes. The DisposableEffect below reports false when the screen leaves
    // composition.
    LaunchedEffect(tabsVisible) {
        onBottomBarVisible(tabsVisible)
    }
    DisposableEffect(Unit) {
        onDispose { onBottomBarVisible(false) }
    }

    // Chart is always the selected tab: index 1 when Overview leads the list, otherwise index 0.
    // The onClick below shifts indices so the view model always sees Overview as 0. For example,
    // without Overview, tapping Positions (index 1) reports 2.
    val tabs = if (overviewTabShown) {
        persistentListOf(
            BottomNavigationItem(StringIds.tabOverview, stringResource(ResourceIds2.tabOverview)),
            BottomNavigationItem(StringIds.tabChart, stringResource(ResourceIds2.tabChart)),
            BottomNavigationItem(StringIds.tabPositions, stringResource(ResourceIds2.tabPositions)),
            BottomNavigationItem(StringIds.tabInfo, stringResource(ResourceIds2.tabInfo)),
        )
    } else {
        persistentListOf(
            BottomNavigationItem(StringIds.tabChart, stringResource(ResourceIds2.tabChart)),
            BottomNavigationItem(StringIds.tabPositions, stringResource(ResourceIds2.tabPositions)),
            BottomNavigationItem(StringIds.tabInfo, stringResource(ResourceIds2.tabInfo)),
        )
    }

    // Mark the chart settings sheet as closed once the sheet has been hidden.
    LaunchedEffect(bottomSheetNavigator.navigatorSheetState.targetValue) {
        // targetValue becomes Hidden as soon as hiding starts, so the code waits for currentValue
        // to settle on Hidden before clearing the edited flag. If the target changes again first,
        // the effect restarts and this pending wait is cancelled.
        if (bottomSheetNavigator.navigatorSheetState.targetValue == ModalBottomSheetValue.Hidden) {
            snapshotFlow { bottomSheetNavigator.navigatorSheetState.currentValue }
                .first { it == ModalBottomSheetValue.Hidden }
            viewModel.chartSettingsSheet.setEdited(false)
        }
    }

    // Each selection event and CloseSheet pops only while a sheet is visible. Otherwise a pop here
    // would remove whatever destination is on top, such as an open dialog.
    CollectEvents(viewModel.chartCommands) { event ->
        when (event) {
            is Route.SymbolSelected,
            is Route.TimeframeSelected,
            is Route.ChartTypeSelected,
            is Route.IndicatorSelected,
            is Route.DrawingSelected,
            Route.CloseSheet -> {
                if (bottomSheetNavigator.navigatorSheetState.isVisible) {
                    navController.popBackStack()
                }
            }
            // This pops everything above the main page but keeps the main page itself, so any open
            // dialog or sheet closes.
            Route.Main -> navController.popBackStack(Route.Main.route, inclusive = false)
            // Any visible sheet is closed first. The settings sheet opens only while the edited
            // flag is false, and the flag is set before navigating, so repeated commands cannot
            // stack a second copy. The effect above clears the flag once the sheet has fully
            // hidden.
            Route.ChartSettings -> {
                if (bottomSheetNavigator.navigatorSheetState.isVisible) {
                    navController.popBackStack()
                }
                if (!viewModel.chartSettingsSheet.editedFlow.value) {
                    viewModel.chartSettingsSheet.setEdited(true)
                    navController.navigate(event.route)
                }
            }
            // These price sheets are pushed directly, without first closing a visible sheet.
            Route.PendingLinePrice,
            Route.StopLossPrice,
            Route.TakeProfitPrice -> navController.navigate(event.route)
            // These three destinations replace a visible sheet. Route events not listed here are
            // ignored.
            Route.DrawingTools,
            Route.Drawings,
            Route.DrawingSettings -> {
                if (bottomSheetNavigator.navigatorSheetState.isVisible) {
                    navController.popBackStack()
                }
                navController.navigate(event.route)
            }
            else -> Unit
        }
    }

    BottomSheetLayoutView(modifier, bottomSheetNavigator, Color.White) {
        Scaffold(
            bottomBar = {
                if (tabsVisible) {
                    BottomNavigationView(
                        items = tabs,
                        selectedValue = if (overviewTabShown) 1 else 0,
                        // Indices reported to the view model always count the optional overview tab.
                        onClick = { index ->
                            viewModel.onTabSelected(if (!overviewTabShown) index + 1 else index)
                        },
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.chartBackground,
        ) { paddingValues ->
            NavHost(navController, Route.Main.route, Modifier.padding(paddingValues)) {
                // Turning off usePlatformDefaultWidth lets the dialog content set its own width
                // instead of the platform's default dialog width.
                dialog(
                    Route.Drawings.route,
                    dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    // The list is taken from the values of finishedDrawingTools. Editing closes
                    // this dialog before selecting the drawing. Deletes and setting changes pass
                    // ToolAction analytics names that identify where the action came from.
                    ActiveChartDrawingsScreen(
                        activeDrawings = drawingState.finishedDrawingTools.values.toImmutableList(),
                        onEditDrawing = {
                            navController.popBackStack()
                            viewModel.drawings.selectDrawing(it)
                        },
                        onDeleteDrawing = { id ->
                            viewModel.drawings.deleteDrawing(
                                id,
                                ToolAction.Delete.DeleteScreen.DetailedSettings.analyticsName,
                            )
                        },
                        onSettingChanged = {
                            viewModel.drawings.applySetting(
                                it,
                                ToolAction.ChangeSettings.SettingsScreen.ActiveDrawings.analyticsName,
                            )
                        },
                        onDismiss = navController::popBackStack,
                    )
                }
                dialog(
                    Route.DrawingSettings.route,
                    dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    // Each setting change goes through applySetting. Confirming calls
                    // commitChanges with an analytics name, dismissing calls commit(), and both
                    // then pop this dialog.
                    ChartDrawingSettingsScreen(
                        editedTool = drawingState.editedTool,
                        onConfirm = {
                            viewModel.drawings.commitChanges(
                                ToolAction.ChangeSettings.SettingsScreen.DetailedSettings.analyticsName,
                            )
                            navController.popBackStack()
                        },
                        onDismiss = {
                            viewModel.drawings.commit()
                            navController.popBackStack()
                        },
                        onPendingSettingChanged = {
                            viewModel.drawings.applySetting(
                                it,
                                ToolAction.ChangeSettings.SettingsScreen.DetailedSettings.analyticsName,
                            )
                        },
                        enabled = isEditingEnabled,
                    )
                }
                // This is the NavHost's start destination. Its settings, symbol and drawings
                // clicks are passed straight to view model methods.
                composable(Route.Main.route) {
                    MainPage(
                        viewModel = viewModel,
                        onTradeError = onTradeError,
                        onSettingsClick = viewModel::openChartSettings,
                        onSelectSymbolClick = viewModel::openSelectSymbol,
                        onDrawingsClick = viewModel::openDrawings,
                    )
                }
                bottomSheet(Route.ChartSettings.route) {
                    ChartSettingsBottomSheet(settingsComponent = viewModel.chartSettingsSheet)
                }
                // The navController is passed in, and the sheet works on the pendingLineState and
                // symbol from the view model.
                bottomSheet(Route.PendingLinePrice.route) {
                    SetPendingLineBottomSheet(
                        navController = navController,
                        pendingLineComponent = viewModel.pendingLineState,
                        selectedSymbol = viewModel.symbol,
                    )
                }
                // The stop loss and take profit sheets share the same orderState, symbol and
                // tradeButtonsState, which is passed as lastQuote.
                bottomSheet(Route.StopLossPrice.route) {
                    SetStopLossPriceBottomSheet(
                        navController = navController,
                        modifyOrderComponent = viewModel.orderState,
                        selectedSymbol = viewModel.symbol,
                        lastQuote = viewModel.tradeButtonsState,
                    )
                }
                bottomSheet(Route.TakeProfitPrice.route) {
                    SetTakeProfitPriceBottomSheet(
                        navController = navController,
                        modifyOrderComponent = viewModel.orderState,
                        selectedSymbol = viewModel.symbol,
                        lastQuote = viewModel.tradeButtonsState,
                    )
                }
                // Picking a tool first selects it in the view model and then pops this sheet. The
                // active drawings button is passed straight to openActiveDrawings.
                bottomSheet(Route.DrawingTools.route) {
                    ChartDrawingsBottomSheet(
                        drawingsState = drawingState,
                        onToolClick = {
                            viewModel.selectDrawingTool(it)
                            navController.popBackStack()
                        },
                        onActiveDrawingsClick = viewModel::openActiveDrawings,
                    )
                }
            }
        }
    }
}
