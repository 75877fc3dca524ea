/*
 * Compose UI for opening a trading order. OpenOrderScreen collects the view model's state flows
 * and passes plain values and callbacks to OpenOrderContent, so every user edit goes back through
 * the view model and returns as new state. While no quote has arrived a progress indicator
 * replaces the form. Otherwise a scrollable column shows the symbol, a buy/sell toggle, a lots
 * input, a margin summary and stop-loss/take-profit editors. A confirm button sits below the form
 * in both states and is enabled only by the view model's canSubmit. LotsView keeps its own text
 * state, debounces typing, and reports validity separately from the value.
 */
package openOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialogs.modifyorder.ModifyOrderSLTPView
import app.feed.MoneyTypes.MoneyWithPoints
import app.feed3.OrderSide
import app.ui.components.BuySellToggle
import app.ui.components.ButtonView
import app.ui.components.CircularProgressView
import app.ui.components.ExpandableContentView
import app.ui.components.HeaderWithSwitchView
import app.ui.components.OrderSide as AppOrderSide
import app.ui.components.SizeVariant
import app.ui.components.Source
import app.ui.components.TradingInputView
import uikit.utils.removeHorizontalPadding
import app.ui.style.AppTheme
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.delay
import java.util.Locale
import res.R
import limits.LimitFieldType
import trading.calculateMax
import trading.calculateMin
import ui.spacer.spacerView
import ui.spacer.SpacerType
import unnamed.textPrimary
import unnamed.textSecondary
import app.util2.AppConfig2

/**
 * Binds the view model to OpenOrderContent. Each flow is read with collectAsState, so any new
 * emission recomposes the screen with the latest values.
 */
@Composable
fun OpenOrderScreen(
    modifier: Modifier = Modifier,
    viewModel: OpenOrderViewModel,
) {
    val quote by viewModel.quote.collectAsState()
    val lots by viewModel.lots.collectAsState()
    val isStopLossEnabled by viewModel.stopLossEnabled.collectAsState()
    val isTakeProfitEnabled by viewModel.takeProfitEnabled.collectAsState()
    val stopLoss by viewModel.stopLoss.collectAsState()
    val takeProfit by viewModel.takeProfit.collectAsState()
    val canSubmit by viewModel.canSubmit.collectAsState()
    // The screen is loading until the first quote arrives
    val isLoading by remember(quote) { derivedStateOf { quote == null } }
    val moneyType by viewModel.marginParams.collectAsState()
    val side by viewModel.side.collectAsState()
    // The prices flow supplies the toggle labels as a pair. OrderTypePickArea uses the first
    // element as the sell label and the second as the buy label.
    val orderTypeLabels by viewModel.prices.collectAsState()
    val marginState by viewModel.accountInfo.collectAsState()
    // selectedSide is derived from side.isBuy, so the toggle always mirrors the view model.
    // onSideSelected discards the side the toggle passes and calls toggleSide, so each callback
    // flips the current side.
    OpenOrderContent(
        modifier = modifier,
        isLoading = isLoading,
        lots = lots,
        onLotsChanged = viewModel::setLots,
        onLotsValidationChanged = viewModel::setFormValid,
        symbol = viewModel.symbol,
        quote = quote,
        side = side,
        selectedSide = if (side.isBuy) AppOrderSide.BUY else AppOrderSide.SELL,
        orderTypeLabels = orderTypeLabels,
        isStopLossEnabled = isStopLossEnabled,
        isTakeProfitEnabled = isTakeProfitEnabled,
        stopLoss = stopLoss,
        takeProfit = takeProfit,
        moneyType = moneyType,
        onTakeProfitEnabledChanged = viewModel::setTakeProfitEnabled,
        onStopLossEnabledChanged = viewModel::setStopLossEnabled,
        onStopLossChanged = viewModel::setStopLoss,
        onTakeProfitChanged = viewModel::setTakeProfit,
        onSideSelected = { viewModel.toggleSide() },
        onSubmit = viewModel::submitOrder,
        isConfirmationEnabled = canSubmit,
        marginState = marginState,
    )
}

/**
 * Stateless layout of the order form. Every value comes in as a parameter and every change goes
 * out through a callback. isLoading chooses between the spinner and the form, and
 * isConfirmationEnabled alone controls the button.
 */
@Composable
fun OpenOrderContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    lots: Double,
    onLotsChanged: (Double) -> Unit,
    onLotsValidationChanged: (Boolean) -> Unit,
    symbol: Symbol?,
    quote: Quote?,
    side: OrderSide,
    selectedSide: AppOrderSide?,
    orderTypeLabels: Pair<String, String>,
    isStopLossEnabled: Boolean,
    isTakeProfitEnabled: Boolean,
    stopLoss: Double,
    takeProfit: Double,
    moneyType: MoneyWithPoints,
    onTakeProfitEnabledChanged: (Boolean) -> Unit,
    onStopLossEnabledChanged: (Boolean) -> Unit,
    onStopLossChanged: (Double) -> Unit,
    onTakeProfitChanged: (Double) -> Unit,
    onSideSelected: (AppOrderSide) -> Unit,
    onSubmit: () -> Unit,
    isConfirmationEnabled: Boolean,
    marginState: AccountInfoState,
) {
    // Keeps the most recent onSubmit across recompositions; the button reads this holder's value
    // each time it is composed.
    val currentOnSubmit = rememberUpdatedState(onSubmit)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
    ) {
        // The spinner or the form comes first, followed by the spacer, button and bottom spacer,
        // so the button is drawn even while loading.
        Column {
            if (isLoading) {
                CircularProgressView(
                    modifier = Modifier.padding(AppTheme.getDimensions().contentPadding),
                )
            } else {
                // weight(1f, true) makes the scrolling form take only the height left after the
                // button and spacers, so the button stays in view while the form scrolls.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f, true)
                        .padding(horizontal = AppTheme.getDimensions().contentPadding)
                ) {
                    // A null symbol passes null here, and SymbolArea turns that into empty text.
                    SymbolArea(symbol?.symbol)
                    OrderTypePickArea(
                        selected = selectedSide,
                        onSelected = onSideSelected,
                        labels = orderTypeLabels
                    )
                    LotsPickerArea(
                        lots = lots,
                        onLotsChanged = onLotsChanged,
                        onLotsValidationChanged = onLotsValidationChanged
                    )
                    // Draws only when margin data is in the Loaded state; other states add nothing
                    // to the column.
                    MarginArea(marginState = marginState)
                    SLTPArea(
                        onStopLossChanged = onStopLossChanged,
                        onStopLossEnabledChanged = onStopLossEnabledChanged,
                        isStopLossEnabled = isStopLossEnabled,
                        stopLoss = stopLoss,
                        side = side,
                        quote = quote,
                        symbol = symbol,
                        moneyType = moneyType,
                        onTakeProfitEnabledChanged = onTakeProfitEnabledChanged,
                        isTakeProfitEnabled = isTakeProfitEnabled,
                        takeProfit = takeProfit,
                        onTakeProfitChanged = onTakeProfitChanged,
                    )
                }
            }
            spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().blockSpacing))
            // The button's click runs whatever submit callback was current at the last
            // composition.
            ButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = AppTheme.getDimensions().contentPadding),
                text = stringResource(R.string.open_order_confirm_button),
                size = SizeVariant.SmallVariant,
                enabled = isConfirmationEnabled,
                onClick = currentOnSubmit.value,
            )
            spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().contentPadding))
        }
    }
}

/**
 * Shows the symbol name as a heading below a small top spacer; null shows as an empty string.
 */
@Composable
private fun SymbolArea(symbol: String?) {
    spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().cardPadding))
    Text(
        text = symbol.orEmpty(),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.textPrimary,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.h6,
    )
}

/**
 * Buy/sell toggle. A null selection falls back to BUY.
 */
@Composable
private fun OrderTypePickArea(
    selected: AppOrderSide?,
    onSelected: (AppOrderSide) -> Unit,
    labels: Pair<String, String>
) {
    spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().contentPadding))
    BuySellToggle(
        state = selected ?: AppOrderSide.BUY,
        onStateChanged = onSelected,
        sellText = labels.first,
        buyText = labels.second
    )
}

/**
 * Adds picker spacing above the lots input and forwards its state and callbacks unchanged.
 */
@Composable
fun LotsPickerArea(
    lots: Double,
    onLotsChanged: (Double) -> Unit,
    onLotsValidationChanged: (Boolean) -> Unit
) {
    spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().pickerSpacing))
    LotsView(
        modifier = Modifier.fillMaxWidth(),
        lots = lots,
        onLotsChanged = onLotsChanged,
        onLotsValidationChanged = onLotsValidationChanged,
    )
}

/**
 * Lots field with a two-second debounce. Typed text stays local in lotsInput until the debounce
 * applies it. Incoming lots values rewrite the text and report validity for the range
 * [AppConfig2.minimumLots, 50.0].
 */
@Composable
fun LotsView(
    modifier: Modifier = Modifier,
    lots: Double,
    onLotsChanged: (Double) -> Unit,
    onLotsValidationChanged: (Boolean) -> Unit
) {
    // Minus is enabled only while lots is strictly above the minimum, so at exactly the minimum it
    // is disabled. The remember key recomputes this on each new lots value.
    val isMinusEnabled by remember(lots) { mutableStateOf(lots > AppConfig2.minimumLots) }
    // Plus is enabled only below 50.0; at 50.0 it is disabled.
    val isPlusEnabled by remember(lots) { mutableStateOf(lots < 50.0) }
    // Initialised once without a key; the first LaunchedEffect keeps it in step with later lots
    // values.
    var lotsInput by remember { mutableStateOf(lots.formatLots(2)) }

    // Runs on each new lots value. Validity is inclusive at both ends. Rewriting the text, for
    // example 0.5 to "0.50", changes lotsInput and restarts the debounce. Two seconds later that
    // effect calls onLotsChanged(0.5) again. A value outside the range is clamped at that point.
    LaunchedEffect(lots) {
        onLotsValidationChanged(lots >= AppConfig2.minimumLots && lots <= 50.0)
        lotsInput = lots.formatLots(2)
    }
    LaunchedEffect(lotsInput) {
        // Debounce typed input, then clamp it to the allowed range and apply it
        delay(2_000L)
        // After two seconds with no further edits the typed text is applied. Unparseable text
        // falls back to AppConfig2.minimumLots, the value is clamped to [minimumLots, 50.0] and
        // rounded to two decimals. For example "75" becomes 50.0, and "1.236" becomes 1.24 and is
        // shown as "1.24".
        val resolvedLots = (lotsInput.toDoubleOrNull() ?: AppConfig2.minimumLots)
            .coerceIn(AppConfig2.minimumLots, 50.0)
            .formatLots(2)
            .toDouble()
        // Sending the clamped value back changes lots, which triggers the first effect and
        // rewrites the same text.
        onLotsChanged(resolvedLots)
        // If the text already equals this string, the state does not change and the debounce does
        // not restart. Otherwise, for example "1.236", the text becomes "1.24" and one more
        // debounce cycle re-applies 1.24.
        lotsInput = resolvedLots.formatLots(2)
    }
    // Typing only updates local text and restarts the debounce. The other two sources call
    // onLotsChanged at once, and the new lots value then refreshes the text through the first
    // effect.
    TradingInputView(
        modifier = modifier,
        value = lotsInput,
        label = stringResource(R.string.lots),
        onValueChange = { source ->
            when (source) {
                // Applies calculateMin(lots) immediately, bypassing the debounce and the clamp in
                // the typed-input path.
                Source.Empty -> onLotsChanged(calculateMin(lots))
                // Applies calculateMax(lots) immediately, also without the debounce.
                Source.Absent -> onLotsChanged(calculateMax(lots))
                is Source.TextInput -> lotsInput = source.value
            }
        },
        incrementDisabled = !isPlusEnabled,
        decrementDisabled = !isMinusEnabled
    )
}

fun Double.formatLots(decimals: Int = 2): String =
    String.format(Locale.US, "%.${decimals}f", this)

/**
 * Draws only for AccountInfoState.Loaded. It shows a caption with the labelled amount, then a
 * rounded card with the margin figures.
 */
@Composable
fun MarginArea(marginState: AccountInfoState) {
    if (marginState != AccountInfoState.Empty) {
        if (marginState is AccountInfoState.Loaded) {
            spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().innerSpacing))
            // The caption is the resource string, a space, and the state's label for its amount.
            Text(
                text = stringResource(R.string.forex_open_order_ratio_mentioned) + " " +
                    marginState.getLabel(marginState.amount),
                modifier = Modifier
                    .padding(start = AppTheme.getDimensions().cardPadding)
                    .fillMaxWidth(),
                color = MaterialTheme.colors.textSecondary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.caption,
            )
            spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().blockSpacing))
            Column(
                modifier = Modifier.background(
                    MaterialTheme.colors.background,
                    RoundedCornerShape(AppTheme.getDimensions().cardPadding)
                )
            ) {
                FilledMarginsContent(state = marginState)
            }
        }
    }
}

/**
 * Two rows with matching layout. Headers sit above values, and the left text has weight(1f) so the
 * right text is pushed to the end edge. Both values are formatted through state.getLabel.
 */
@Composable
fun FilledMarginsContent(state: AccountInfoState.Loaded) {
    Row(
        modifier = Modifier
            .padding(
                start = AppTheme.getDimensions().cardPadding,
                top = AppTheme.getDimensions().innerSpacing,
                end = AppTheme.getDimensions().cardPadding,
            )
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.forex_open_order_margin),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.textSecondary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption,
        )
        Text(
            text = stringResource(R.string.forex_open_order_free_margin),
            color = MaterialTheme.colors.textSecondary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption,
        )
    }
    spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().smallSpacing))
    Row(
        modifier = Modifier
            .padding(
                start = AppTheme.getDimensions().cardPadding,
                end = AppTheme.getDimensions().cardPadding,
                bottom = AppTheme.getDimensions().innerSpacing,
            )
            .fillMaxWidth()
    ) {
        Text(
            text = state.getLabel(state.margin),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.textPrimary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption,
        )
        // Free margin uses the theme's error colour when insufficientMargin is set, and the
        // primary text colour otherwise.
        Text(
            text = state.getLabel(state.freeMargin),
            color = if (state.insufficientMargin) MaterialTheme.colors.error else MaterialTheme.colors.textPrimary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption,
        )
    }
}

/**
 * Two sections with the same structure, stop loss then take profit. Each switch reports its new
 * checked state through its callback. The editor below it is expanded only while that section's
 * flag is true.
 */
@Composable
private fun SLTPArea(
    onStopLossChanged: (Double) -> Unit,
    onStopLossEnabledChanged: (Boolean) -> Unit,
    isStopLossEnabled: Boolean,
    stopLoss: Double,
    side: OrderSide,
    quote: Quote?,
    symbol: Symbol?,
    moneyType: MoneyWithPoints,
    onTakeProfitEnabledChanged: (Boolean) -> Unit,
    isTakeProfitEnabled: Boolean,
    takeProfit: Double,
    onTakeProfitChanged: (Double) -> Unit,
) {
    spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().sectionSpacing))
    HeaderWithSwitchView(
        modifier = Modifier.removeHorizontalPadding(AppTheme.getDimensions().contentPadding),
        onCheckedChange = onStopLossEnabledChanged,
        label = stringResource(R.string.open_order_stop_loss),
        checked = isStopLossEnabled,
    )
    ExpandableContentView(expanded = isStopLossEnabled) {
        Column {
            spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().innerSpacing))
            // Both editors share direction, quote, symbol and moneyType. They differ only in field
            // type, current value and change callback.
            ModifyOrderSLTPView(
                type = LimitFieldType.STOP_LOSS,
                value = stopLoss,
                direction = side,
                quote = quote,
                symbol = symbol,
                onValueChange = onStopLossChanged,
                moneyType = moneyType
            )
        }
    }
    spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().contentPadding))
    HeaderWithSwitchView(
        modifier = Modifier.removeHorizontalPadding(AppTheme.getDimensions().contentPadding),
        onCheckedChange = onTakeProfitEnabledChanged,
        label = stringResource(R.string.open_order_take_profit),
        checked = isTakeProfitEnabled,
    )
    ExpandableContentView(expanded = isTakeProfitEnabled) {
        Column {
            spacerView(type = SpacerType.Vertical(AppTheme.getDimensions().innerSpacing))
            // Take-profit changes go only to onTakeProfitChanged; this editor is shown only while
            // isTakeProfitEnabled is true.
            ModifyOrderSLTPView(
                type = LimitFieldType.TAKE_PROFIT,
                value = takeProfit,
                direction = side,
                quote = quote,
                symbol = symbol,
                onValueChange = onTakeProfitChanged,
                moneyType = moneyType,
            )
        }
    }
}
