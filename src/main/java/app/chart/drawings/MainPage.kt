/*
 * Builds the chart trading screen: a top bar for symbol, timeframe, settings and drawings, a chart
 * page hosted in a WebView, and bottom trading bars, all driven by flows collected from
 * NewChartViewModel. MainPage turns each flow into Compose state and sends user actions back to
 * the view-model or to the caller's lambdas. Chart stacks the drawing edit panel, loader, saving
 * indicator and rewind button over the WebView. Trade button events reach the view-model through a
 * TradeActionListener built by createTradeActions, and two error dialogs, one for reading and one
 * for writing saved chart state, appear while their flags are true.
 */
package app.chart.drawings

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import drawings.ToolAction
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import app.drawing.state.ChartToolSettingChange
import app.drawing.state.EditState
import com.lanrevex.screens.platform.details.trade.NewChartViewModel
import components.CompactLoader
import app.ui.components.DialogView
import app.chart.settings.ChartDrawingEditPanel
import modifiers.appClickable
import palette.buttonBackground
import palette.buttonIcon
import app.theme.divider
import resources.R
import theme.AppTheme
import app.platform.timeframes.TradeActionListener

@Composable
fun MainPage(
    modifier: Modifier = Modifier,
    viewModel: NewChartViewModel,
    onTradeError: () -> Unit,
    onSettingsClick: () -> Unit,
    onSelectSymbolClick: () -> Unit,
    onDrawingsClick: () -> Unit,
) {
    // Each delegated val reads the current value of its StateFlow, so a new emission recomposes
    // only the readers of that value; the local names do not always match the flows they hold, so
    // check the right-hand side before reusing one.
    val tradingInfo by viewModel.isChartLoading.collectAsState()
    val blockParameters by viewModel.isRewindAvailable.collectAsState()
    val tradeAllowedFlag by viewModel.tradeButtonsState.collectAsState()
    // Called on every recomposition, so a new listener object is built each time MainPage
    // recomposes.
    val tradeActions = createTradeActions(viewModel, onTradeError)
    val chartSettings by viewModel.timeFrame.collectAsState()
    val symbol by viewModel.symbol.collectAsState()
    val chartTimeFrame by viewModel.lots.collectAsState()
    val chartTradeState by viewModel.isTradeEnabled.collectAsState()
    val webChartState by viewModel.timeFrames.collectAsState()
    val drawingState by viewModel.drawings.toolFlowView.collectAsState()
    // These two flows need an explicit initial value: loadUserChartState reads true and
    // saveUserChartState reads false until the drawings source first emits.
    val loadUserChartState by viewModel.drawings.idle.collectAsState(initial = true)
    val saveUserChartState by viewModel.drawings.selection.collectAsState(initial = false)

    // rememberUpdatedState keeps the latest function reference across recompositions, so callers
    // that captured it earlier still invoke the current one.
    val onChartTimeFrameChange by rememberUpdatedState(viewModel::changeTimeFrame)
    val onSelectSymbol by rememberUpdatedState(onSelectSymbolClick)
    val onSettings by rememberUpdatedState(onSettingsClick)
    val onDrawings by rememberUpdatedState(onDrawingsClick)
    // A new lambda is created on each recomposition; the remembered state swaps it in, and it
    // always tags the deletion with the settings-panel analytics name.
    val onSettingSelected by rememberUpdatedState { settingId: String ->
        viewModel.drawings.deleteDrawing(settingId, ToolAction.Delete.DeleteScreen.SettingsPanel.analyticsName)
    }
    val onSettingsChanged by rememberUpdatedState(viewModel.drawings::applySetting)
    val onSettingsDetails by rememberUpdatedState(viewModel.drawings::completeFocus)
    val onRewindRequested by rememberUpdatedState(viewModel::rewindChart)
    val onChartTrade by viewModel.tradeState.collectAsState()
    val onDrawingStateFlow by viewModel.isReadChartSavedStateError.collectAsState()
    val onPending by viewModel.isWriteChartSavedStateError.collectAsState()
    val onLoading by viewModel.savingState.collectAsState()

    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxSize()
    ) {
        // A null symbol shows as an empty string instead of failing.
        ChartModificationBar(
            Modifier
                .background(MaterialTheme.colors.surface)
                .padding(
                    start = AppTheme.dimensions.horizontalPadding,
                    end = AppTheme.dimensions.horizontalPadding,
                    top = AppTheme.dimensions.toolbarTopPadding,
                    bottom = AppTheme.dimensions.toolbarBottomPadding,
                ),
            symbol?.symbol ?: "",
            chartSettings,
            webChartState,
            loadUserChartState,
            saveUserChartState,
            onChartTimeFrameChange,
            onSettings,
            onSelectSymbol,
            onDrawings,
        )
        // The saving state and the write-retry callback go to Chart separately, so tapping the
        // saving indicator retries the last failed write of chart state.
        Chart(
            ChartData(
                isLoading = tradingInfo,
                isRewindVisible = blockParameters,
                webInterface = viewModel.chartJsInterface,
                chartUrl = viewModel.chartUrl,
                onWebViewCreated = viewModel::onChartCreated,
                onWebViewDestroyed = viewModel::onChartDestroyed,
                editingStatus = drawingState,
                onDeleteRequested = onSettingSelected,
                onSettingsDetails = onSettingsDetails,
                onRewindRequested = onRewindRequested,
                onSettingChanged = { change: ChartToolSettingChange ->
                    onSettingsChanged(change, ToolAction.ChangeSettings.SettingsScreen.SettingsPanel.analyticsName)
                },
            ),
            onLoading,
            viewModel::retryWriteLastChartSavedStateError,
        )
        Divider(
            color = MaterialTheme.colors.divider,
            thickness = AppTheme.dimensions.dividerThickness,
        )
        // Both bars read the same trade state object, so one emission updates them together.
        ChartOperationsBar(state = onChartTrade)
        BottomOperationsBar(
            state = onChartTrade,
            hasChanges = chartTradeState,
            lots = chartTimeFrame,
            tradeButtonsListener = tradeActions,
            quoteInfo = tradeAllowedFlag,
            showButtons = viewModel.tradePanelConfig,
        )
    }

    // Composed after the Column, and each dialog depends only on its own flag, so a read error and
    // a write error can both be showing at once.
    ReadUserSavedErrorDialog(
        visible = onDrawingStateFlow,
        onDismiss = viewModel::continueGetLastChartSavedStateError,
        onRetry = viewModel::retryGetLastChartSavedStateError,
    )
    WriteUserSavedErrorDialog(
        visible = onPending,
        onDismiss = viewModel::continueWriteLastChartSavedStateError,
        onRetry = viewModel::retryWriteLastChartSavedStateError,
    )
}

@Composable
private fun BoxScope.chartRewindButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Padding comes before size, so the 40 dp button sits 66 dp in from the right edge and 46 dp
    // up from the bottom of the chart box.
    Box(
        modifier = modifier
            .padding(end = 66.dp, bottom = 46.dp)
            .size(40.dp)
            .background(
                MaterialTheme.colors.buttonBackground,
                RoundedCornerShape(AppTheme.dimensions.horizontalPadding)
            )
            .align(Alignment.BottomEnd)
            .appClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            painter = painterResource(id = R.drawable.ic_chart_rewind),
            tint = MaterialTheme.colors.buttonIcon,
            contentDescription = ""
        )
    }
}

@Composable
private fun BoxScope.chartLoader() {
    // Fills the whole chart box with the background colour so the half-loaded page is hidden;
    // CompactLoader is centred by the parent Box's contentAlignment.
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(MaterialTheme.colors.background)
    )
    CompactLoader()
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ColumnScope.Chart(
    state: ChartData,
    savingState: LoadState,
    onSavingIndicatorClick: () -> Unit,
) {
    // weight(1f) gives the chart whatever height is left after the top bar, divider and bottom
    // bars.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs only once and there is no update block, so later changes to chartUrl or
        // webInterface in ChartData do not reach an existing WebView.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    clipToOutline = true
                    webChromeClient = WebChromeClient()
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true
                    // Page JavaScript reaches the view-model's interface through a global object
                    // named messageHandlers.
                    addJavascriptInterface(state.webInterface, "messageHandlers")
                    // Hands the WebView to the view-model before loadUrl, so the view-model
                    // already holds it when the page starts loading.
                    state.onWebViewCreated(this)
                    loadUrl(state.chartUrl)
                }
            },
            modifier = Modifier.matchParentSize(),
            onRelease = {
                // Blank the page before the WebView is destroyed
                it.loadData("<html><body></body></html>", "text/html", null)
                it.destroy()
                state.onWebViewDestroyed()
            }
        )

        // Inside the Editing branch editingStatus is smart-cast, which gives access to editedTool;
        // the panel is pinned at the bottom-left, 40 dp above the edge.
        when (state.editingStatus) {
            is EditState.Editing -> ChartDrawingEditPanel(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = AppTheme.dimensions.horizontalPadding, bottom = 40.dp),
                state.editingStatus.editedTool,
                state.onSettingChanged,
                state.onDeleteRequested,
                state.onSettingsDetails,
            )
            EditState.NotEditing -> Unit
        }

        // Box children are drawn in order, so the loader covers the WebView and the edit panel but
        // not the saving bar composed after it.
        if (state.isLoading) {
            chartLoader()
        }

        UserChartStateSavingBar(
            Modifier
                .align(Alignment.TopStart)
                .padding(start = AppTheme.dimensions.horizontalPadding, top = 6.dp),
            savingState,
            onSavingIndicatorClick,
        )

        // The rewind button appears only when rewind is available and the chart has finished
        // loading; with isLoading true it is left out even if isRewindVisible is true.
        if (state.isRewindVisible && !state.isLoading) {
            chartRewindButton(onClick = state.onRewindRequested)
        }
    }
}

private fun createTradeActions(
    viewModel: NewChartViewModel,
    onTradeError: () -> Unit,
): TradeActionListener {
    return object : TradeActionListener {
        override fun onLotsChanged(lots: Double) {
            viewModel.changeLots(lots)
        }

        /**
         * Submitting does nothing else here; it only forwards to the caller's onTradeError.
         */
        override fun onSubmit() {
            onTradeError()
        }

        override fun onOrderPlaced(
            orderType: OrderType,
            volume: Int,
            inputMethod: LotsPicker.InputMethod,
        ) {
            // Reads the settings flow's value at the moment of the tap rather than collected
            // Compose state, so the one-touch choice always matches the current setting; when it
            // is on, the order goes through openOrderInstantly, otherwise through openOrder.
            if (viewModel.chartSettingsSheet.chartSettingsFlow.value.isOneTouchEnabled) {
                viewModel.openOrderInstantly(orderType, volume, inputMethod)
            } else {
                viewModel.openOrder(orderType, volume, inputMethod)
            }
        }
    }
}

@Composable
private fun ReadUserSavedErrorDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    if (visible) {
        // A full-screen surface with onSurface at 32% alpha dims the content behind the dialog.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)
        ) {
            // onDismiss is an empty lambda, so any dismissal DialogView reports calls nothing on
            // the view-model; only the continue and retry buttons reach it.
            DialogView(
                onDismiss = { },
                content = {
                    SomethingWentWrongDialog(
                        headerText = stringResource(id = R.string.chart_read_user_state_error_title),
                        messageText = stringResource(id = R.string.chart_read_user_state_error_text),
                        continueText = stringResource(id = R.string.chart_read_user_state_error_continue),
                        retryText = stringResource(id = R.string.chart_read_user_state_error_retry),
                        onContinueClick = onDismiss,
                        onTryAgainClick = onRetry
                    )
                },
            )
        }
    }
}

@Composable
private fun WriteUserSavedErrorDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    // Same layout as the read-error dialog but with the write-error strings and write callbacks;
    // retry goes to the same method used by the saving indicator in Chart.
    if (visible) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)
        ) {
            DialogView(
                onDismiss = { },
                content = {
                    SomethingWentWrongDialog(
                        headerText = stringResource(id = R.string.chart_write_user_state_error_title),
                        messageText = stringResource(id = R.string.chart_write_user_state_error_text),
                        continueText = stringResource(id = R.string.chart_write_user_state_error_continue),
                        retryText = stringResource(id = R.string.chart_write_user_state_error_retry),
                        onContinueClick = onDismiss,
                        onTryAgainClick = onRetry
                    )
                },
            )
        }
    }
}
