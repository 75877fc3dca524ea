/*
 * Shows a form for changing a pending order on a surface with rounded top corners.
 * ModifyPendingScreen collects the view model's flows into Compose state and passes plain values,
 * plus view-model method references as callbacks, to ModifyPendingContent. ModifyPendingContent
 * keeps no state of its own: it draws the instant price caption, the entry price editor, an
 * embedded chart preview, stop-loss and take-profit sections, an optional expiration section and a
 * submit button. Each user edit goes back through a callback to a view-model setter. The updated
 * flow value then flows down again on the next recomposition.
 */
package pendingorders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.chart.dialog.ModifyPendingOrderViewModel
import app.dialogs.modifyorder.ModifyInstantPriceState
import app.dialogs.modifyorder.ModifyOrderSLTPView
import app.feed.MoneyTypes
import app.feed3.OrderSide
import app.resources2.ResourceIds2
import app.ui.components.ButtonView
import app.ui.components.CircularProgressView
import app.ui.components.ExpandableContentView
import app.ui.components.HeaderWithSwitchView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme
import com.lanrevex.customs.PendingOrderPreview
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import limits.LimitFieldType
import ui.spacer.SpacerType
import ui.spacer.spacerView
import uikit.utils.removeHorizontalPadding
import unnamed.ColorTokens

import java.util.Locale

/**
 * Draws the form from its parameters alone and reports every change through the callbacks, so the
 * caller owns all state and decides what an edit does. Callers must supply the current values on
 * each recomposition, because nothing is cached here.
 */
@Composable
fun ModifyPendingContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    orderType: OrderType,
    orderSide: OrderSide,
    symbol: Symbol?,
    pointsDiff: Int,
    priceInfo: ModifyInstantPriceState,
    openPrice: Double,
    quote: Quote?,
    stopLossEnabled: Boolean,
    takeProfitEnabled: Boolean,
    stopLoss: Double,
    takeProfit: Double,
    moneyWithPoints: MoneyTypes,
    onTakeProfitEnabledChanged: (Boolean) -> Unit,
    onStopLossEnabledChanged: (Boolean) -> Unit,
    onStopLossChanged: (Double) -> Unit,
    onTakeProfitChanged: (Double) -> Unit,
    onSubmit: () -> Unit,
    onEntryPriceChanged: (Double) -> Unit,
    submitEnabled: Boolean,
    expirationVisible: Boolean,
    expirationEnabled: Boolean,
    expirationMillis: Long,
    expirationText: String,
    expirationTime: Pair<Int, Int>,
    onExpirationEnabledChanged: (Boolean) -> Unit,
    onExpirationMillisChanged: (Long) -> Unit,
    onExpirationTimeChanged: (Pair<Int, Int>) -> Unit,
    expireError: Boolean,
) {
    // Delegates to the most recent onSubmit across recompositions. Because it is read here during
    // composition, the button gets whichever lambda the latest call supplied.
    val currentOnSubmit by rememberUpdatedState(onSubmit)
    // Only the two top corners are rounded, by 16dp; the bottom edge stays square.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp,
        ),
    ) {
        Column {
            spacerView(
                type = SpacerType.Vertical(
                    size = AppTheme.dimensions.edgeSpacing,
                ),
            )
            // While loading, a progress indicator replaces the whole scrollable form. The submit
            // button below sits outside this branch, so it still renders, enabled or not according
            // to submitEnabled.
            if (isLoading) {
                CircularProgressView(
                    modifier = Modifier.padding(
                        AppTheme.dimensions.contentSpacing,
                    ),
                )
            } else {
                // weight(1f) gives the scrolling form the height left over in the outer Column, so
                // the submit button and bottom spacer stay on screen. verticalScroll then scrolls
                // the fields when they are taller than that space.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f)
                        .padding(horizontal = AppTheme.dimensions.contentSpacing),
                ) {
                    // The caption combines the localized label with the close price, formatted to
                    // the instrument's digit count by formatInstantPriceLabel.
                    Text(
                        text = formatInstantPriceLabel(priceInfo),
                        color = ColorTokens.labelColor(MaterialTheme.colors),
                        style = MaterialTheme.typography.caption,
                    )
                    spacerView(
                        type = SpacerType.Vertical(
                            size = AppTheme.dimensions.itemSpacing,
                        ),
                    )
                    // Locale.US keeps the number in ASCII digits whatever the device locale; for
                    // example, pointsDiff 25 gives "Distance: 25 points". The current close price
                    // is passed as the base, and the user-edited open price as the entry value.
                    ModifyPendingEntryPriceView(
                        distance = String.format(Locale.US, "Distance: %d points", pointsDiff),
                        entryPriceBase = priceInfo.closePrice,
                        entryPrice = openPrice,
                        orderType = orderType,
                        quote = quote,
                        symbol = symbol,
                        onChangeEntry = onEntryPriceChanged,
                    )
                    spacerView(
                        type = SpacerType.Vertical(
                            size = AppTheme.dimensions.itemSpacing,
                        ),
                    )
                    // The factory creates the classic View once, and update runs again whenever a
                    // state it reads changes. OrderSide.BUY maps to OrderType.BUY and every other
                    // side maps to SELL. Digits fall back to 5 while symbol is null.
                    AndroidView(
                        factory = { context ->
                            PendingOrderPreview(context)
                        },
                        modifier = Modifier.height(130.dp),
                        update = { preview ->
                            preview.orderType = (
                                if (orderSide == OrderSide.BUY) {
                                    OrderType.BUY
                                } else {
                                    OrderType.SELL
                                }
                            )
                            preview.digits = symbol?.digits ?: 5
                            preview.selectedPrice = openPrice
                            preview.currentPrice = priceInfo.closePrice
                        },
                    )
                    spacerView(
                        type = SpacerType.Vertical(
                            size = AppTheme.dimensions.itemSpacing,
                        ),
                    )
                    // The header is offset by the same contentSpacing the enclosing column uses as
                    // horizontal padding, and its switch reports toggles through
                    // onStopLossEnabledChanged.
                    HeaderWithSwitchView(
                        modifier = Modifier.removeHorizontalPadding(
                            AppTheme.dimensions.contentSpacing,
                        ),
                        onCheckedChange = onStopLossEnabledChanged,
                        label = stringResource(ResourceIds2.stopLossTitle),
                        checked = stopLossEnabled,
                    )
                    // The stop-loss editor is shown only while the switch is on. The stopLoss
                    // value itself arrives from the caller whether or not the section is expanded.
                    ExpandableContentView(expanded = stopLossEnabled) {
                        Column {
                            spacerView(
                                type = SpacerType.Vertical(
                                    size = AppTheme.dimensions.innerSpacing,
                                ),
                            )
                            // Builds a Quote with openPrice in both price positions. If symbol is
                            // null the symbol name is an empty string, and if there is no live
                            // quote the timestamp is 0.
                            ModifyOrderSLTPView(
                                type = LimitFieldType.STOP_LOSS,
                                value = stopLoss,
                                direction = orderSide,
                                // The limit is checked against the entry price, not the live quote
                                quote = Quote(
                                    symbol?.symbol ?: "",
                                    openPrice,
                                    openPrice,
                                    quote?.timeInMicros ?: 0L,
                                ),
                                symbol = symbol,
                                onValueChange = onStopLossChanged,
                                moneyType = moneyWithPoints,
                            )
                        }
                    }
                    spacerView(
                        type = SpacerType.Vertical(
                            size = AppTheme.dimensions.contentSpacing,
                        ),
                    )
                    HeaderWithSwitchView(
                        modifier = Modifier.removeHorizontalPadding(
                            AppTheme.dimensions.contentSpacing,
                        ),
                        onCheckedChange = onTakeProfitEnabledChanged,
                        label = stringResource(ResourceIds2.takeProfitTitle),
                        checked = takeProfitEnabled,
                    )
                    ExpandableContentView(expanded = takeProfitEnabled) {
                        Column {
                            spacerView(
                                type = SpacerType.Vertical(
                                    size = AppTheme.dimensions.innerSpacing,
                                ),
                            )
                            // Mirrors the stop-loss editor, but for take profit: the same
                            // synthetic Quote around openPrice, with the limit type and callback
                            // swapped.
                            ModifyOrderSLTPView(
                                type = LimitFieldType.TAKE_PROFIT,
                                value = takeProfit,
                                direction = orderSide,
                                quote = Quote(
                                    symbol?.symbol ?: "",
                                    openPrice,
                                    openPrice,
                                    quote?.timeInMicros ?: 0L,
                                ),
                                symbol = symbol,
                                onValueChange = onTakeProfitChanged,
                                moneyType = moneyWithPoints,
                            )
                        }
                    }
                    // The whole expiration block, including its spacer, is left out when
                    // expirationVisible is false. expirationEnabled only controls whether its
                    // contents expand.
                    if (expirationVisible) {
                        spacerView(
                            type = SpacerType.Vertical(
                                size = AppTheme.dimensions.contentSpacing,
                            ),
                        )
                        HeaderWithSwitchView(
                            modifier = Modifier.removeHorizontalPadding(
                                AppTheme.dimensions.contentSpacing,
                            ),
                            onCheckedChange = onExpirationEnabledChanged,
                            label = stringResource(ResourceIds2.expirationTitle),
                            checked = expirationEnabled,
                        )
                        ExpandableContentView(expanded = expirationEnabled) {
                            Column {
                                spacerView(
                                    type = SpacerType.Vertical(
                                        size = AppTheme.dimensions.innerSpacing,
                                    ),
                                )
                                // ExpireViewData bundles the localized labels, the current date,
                                // time and formatted text, the two selection callbacks and the
                                // error flag into one argument for the expire picker.
                                ModifyPendingExpireView(
                                    expireViewData = ExpireViewData(
                                        timeLabel = stringResource(ResourceIds2.expireLabel),
                                        onDateSelected = onExpirationMillisChanged,
                                        selectedDateMillis = expirationMillis,
                                        dateLabel = stringResource(ResourceIds2.expireDateLabel),
                                        onTimeSelected = onExpirationTimeChanged,
                                        selectedTime = expirationTime,
                                        formattedTime = expirationText,
                                        confirmButtonText = stringResource(ResourceIds2.common_Ok),
                                        dismissButtonText = stringResource(ResourceIds2.common_Cancel),
                                        expireError = expireError,
                                    ),
                                )
                            }
                        }
                    }
                    spacerView(
                        type = SpacerType.Vertical(
                            size = AppTheme.dimensions.contentSpacing,
                        ),
                    )
                }
            }
            // This button sits outside the loading branch, so it is always shown. Whether it can
            // be pressed depends only on submitEnabled.
            ButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = AppTheme.dimensions.contentSpacing),
                text = stringResource(ResourceIds2.modifyOrderButton),
                size = SizeVariant.SmallVariant,
                enabled = submitEnabled,
                onClick = currentOnSubmit,
            )
            spacerView(
                type = SpacerType.Vertical(
                    size = AppTheme.dimensions.edgeSpacing,
                ),
            )
        }
    }
}

/**
 * Connects ModifyPendingOrderViewModel to ModifyPendingContent. It turns flows into State objects
 * and view-model setters into callbacks, so the content composable never sees the view model.
 */
@Composable
fun ModifyPendingScreen(
    modifier: Modifier = Modifier,
    viewModel: ModifyPendingOrderViewModel,
) {
    // Each collectAsState subscribes for as long as this composable stays in the composition. The
    // screen recomposes with the flow's current value whenever it emits.
    val quoteState = viewModel.quoteFlow.collectAsState()
    val symbolState = viewModel.symbolFlow.collectAsState()
    val stopLossEnabled = viewModel.stopLossEnabledFlow.collectAsState()
    val takeProfitEnabled = viewModel.takeProfitEnabledFlow.collectAsState()
    val openPriceState = viewModel.openPriceFlow.collectAsState()
    val stopLossState = viewModel.stopLossFlow.collectAsState()
    val takeProfitState = viewModel.takeProfitFlow.collectAsState()
    val orderStateState = viewModel.orderStateFlow.collectAsState()
    val orderTypeState = viewModel.orderTypeFlow.collectAsState()
    // Despite the variable name, canModifyFlow drives submitEnabled, not any progress indicator.
    val showProgressState = viewModel.canModifyFlow.collectAsState()
    val priceInfo = viewModel.priceInfoFlow.collectAsState()
    val quote = quoteState.value
    // Keyed on the latest quote, this reads true while quoteFlow holds null. It becomes isLoading,
    // so the form stays hidden behind the spinner until the first quote arrives.
    val quoteMissing = remember(quote) {
        derivedStateOf { quoteState.value == null }
    }
    val moneyWithPoints = viewModel.orderDataFlow.collectAsState()
    val expireVisibleState = viewModel.expirationEnabledFlow.collectAsState()
    val expireState = viewModel.expirationFlow.collectAsState()
    val expireDate = expireState.value
    // These three values are plain view-model reads rather than flows. Keying remember on
    // expireDate rebuilds them whenever expirationFlow emits a new value, which is how edits to
    // the expiration reach the picker.
    val expireTime = remember(expireDate) {
        derivedStateOf { viewModel.getSelectedTimeMillis() }
    }
    val expireText = remember(expireDate) {
        derivedStateOf { viewModel.expirationText }
    }
    // closeFlow needs an explicit initial value; false means no expiration error is shown until
    // the flow first emits.
    val expireErrorState = viewModel.closeFlow.collectAsState(initial = false)
    val expireDateTime = remember(expireDate) {
        derivedStateOf { viewModel.hourMinute }
    }
    val pointsDiffState = viewModel.pointsDiffFlow.collectAsState()

    // Every State is read with .value here, so any emission recomposes this call. Setters are
    // passed as method references, and the picker's Pair of hour and minute is converted with
    // ExpirationTime.fromHourMinute before it reaches setExpirationTime. Submitting calls
    // refreshExpiryState.
    ModifyPendingContent(
        modifier = modifier,
        isLoading = quoteMissing.value,
        orderType = orderTypeState.value,
        orderSide = orderStateState.value,
        symbol = symbolState.value,
        pointsDiff = pointsDiffState.value,
        priceInfo = priceInfo.value,
        openPrice = openPriceState.value,
        quote = quoteState.value,
        stopLossEnabled = stopLossEnabled.value,
        takeProfitEnabled = takeProfitEnabled.value,
        stopLoss = stopLossState.value,
        takeProfit = takeProfitState.value,
        moneyWithPoints = moneyWithPoints.value,
        onTakeProfitEnabledChanged = viewModel::setTakeProfitEnabled,
        onStopLossEnabledChanged = viewModel::setStopLossEnabled,
        onStopLossChanged = viewModel::setStopLoss,
        onTakeProfitChanged = viewModel::setTakeProfit,
        onSubmit = viewModel::refreshExpiryState,
        onEntryPriceChanged = viewModel::setOpenPrice,
        submitEnabled = showProgressState.value,
        expirationVisible = viewModel.isExpireSupported,
        expirationEnabled = expireVisibleState.value,
        expirationMillis = expireTime.value,
        expirationText = expireText.value,
        expirationTime = expireDateTime.value,
        onExpirationEnabledChanged = viewModel::setExpirationEnabled,
        onExpirationMillisChanged = viewModel::setExpirationMillis,
        onExpirationTimeChanged = {
            viewModel.setExpirationTime(
                ModifyPendingOrderViewModel.ExpirationTime.fromHourMinute(it.first, it.second),
            )
        },
        expireError = expireErrorState.value,
    )
}

/**
 * Builds the instant price caption: the localized label, a space, then the close price rounded to
 * priceInfo.digits decimal places.
 */
@Composable
private fun formatInstantPriceLabel(priceInfo: ModifyInstantPriceState): String {
    val instantPriceLabel = stringResource(ResourceIds2.instantPriceLabel)
    // The format pattern is put together at runtime; for example, digits 3 gives "%.3f", so a
    // close price of 1.23456 prints as "1.235". Locale.US keeps the decimal separator a dot.
    val instantPriceValue = String.format(Locale.US, "%." + priceInfo.digits + "f", priceInfo.closePrice)
    return "$instantPriceLabel $instantPriceValue"
}
