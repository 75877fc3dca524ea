/*
 * Builds the screen for changing an order's stop-loss and take-profit limits and applying the
 * change. ModifyOrderScreen collects the view model's flows into Compose state and passes plain
 * values into the stateless ModifyOrderContent. It also passes callbacks that forward each switch
 * toggle, value edit and the apply tap back to the view model, so edits reach the screen again
 * only as newly emitted values. Until a quote is available, a progress indicator replaces the
 * limit fields and the apply button.
 */
package app.dialogs.modifyorder

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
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
import app.R
import app.feed.MoneyTypes
import app.feed3.OrderSide
import app.dialogs.ModifyOrderViewModel
import app.theme.AppTheme
import unnamed.textSecondary
import app.ui.components.ButtonView
import app.ui.components.ExpandableContentView
import app.ui.components.HeaderWithSwitchView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import app.ui.components.CircularProgressView
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Locale
import limits.LimitFieldType
import uikit.utils.removeHorizontalPadding

/**
 * Each collectAsState call without an initial value needs a StateFlow, starts from its current
 * value and recomposes this function whenever that flow emits.
 */
@Composable
fun ModifyOrderScreen(modifier: Modifier = Modifier, viewModel: ModifyOrderViewModel) {

    val quoteState by viewModel.lastQuoteFlow.collectAsState()
    // Read once on first composition, because remember has no key. A later change to
    // viewModel.symbol is not seen until this composable leaves and re-enters composition.
    val symbol = remember { viewModel.symbol }
    val stopLossEnabledState by viewModel.stopLossEnabledFlow.collectAsState()
    val takeProfitEnabledState by viewModel.takeProfitEnabledFlow.collectAsState()
    val stopLossState by viewModel.stopLossFlow.collectAsState()
    val takeProfitState by viewModel.takeProfitFlow.collectAsState()
    val sideState by viewModel.side.collectAsState()
    val canSubmitState by viewModel.canSubmitFlow.collectAsState()
    val priceInfoSate by viewModel.priceFormatFlow.collectAsState()

    val quote = quoteState
    // Keyed on quote, so the derived state is rebuilt for every new quote. It is true exactly
    // while the latest emitted quote is null. For example, null gives the spinner, and the first
    // non-null quote swaps in the fields.
    val isQuoteMissing by remember(quote) {
        derivedStateOf {
            quoteState == null
        }
    }
    // Passed on as moneyInfo and handed unchanged to both limit views.
    val orderInfoState by viewModel.orderInfo.collectAsState()

    ModifyOrderContent(
        modifier = modifier,
        showProgress = isQuoteMissing,
        side = sideState,
        symbol = symbol,
        quote = quoteState,
        stopLossEnabled = stopLossEnabledState,
        takeProfitEnabled = takeProfitEnabledState,
        stopLoss = stopLossState,
        takeProfit = takeProfitState,
        canSubmit = canSubmitState,
        priceInfo = priceInfoSate,
        moneyInfo = orderInfoState,
        onTakeProfitEnabledChange = { viewModel.setTakeProfitEnabled(it) },
        onStopLossEnabledChange = { viewModel.setStopLossEnabled(it) },
        onStopLossChange = { viewModel.setStopLoss(it) },
        onTakeProfitChange = { viewModel.setTakeProfit(it) },
        onSubmit = { viewModel.submitModification() }
    )
}

/**
 * Holds no screen data of its own, only the scroll position and the latest submit callback, so it
 * renders purely from its arguments.
 */
@Composable
private fun ModifyOrderContent(
    modifier: Modifier = Modifier,
    showProgress: Boolean,
    side: OrderSide,
    symbol: Symbol?,
    quote: Quote?,
    stopLossEnabled: Boolean,
    takeProfitEnabled: Boolean,
    stopLoss: Double,
    takeProfit: Double,
    canSubmit: Boolean,
    priceInfo: ModifyInstantPriceState,
    moneyInfo: MoneyTypes,
    onTakeProfitEnabledChange: (Boolean) -> Unit,
    onStopLossEnabledChange: (Boolean) -> Unit,
    onStopLossChange: (Double) -> Unit,
    onTakeProfitChange: (Double) -> Unit,
    onSubmit: () -> Unit
) {
    // The button always invokes the onSubmit from the most recent recomposition, even when the
    // caller passes a new lambda instance each time.
    val submitAction by rememberUpdatedState(onSubmit)

    // Only the top two corners are rounded, at 16dp, and the bottom edge stays square.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    ) {
        Column {

            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentPadding))
            // Only OrderSide.BUY selects the buy title. Every other side value shows the sell
            // title.
            Text(
                text = if (side == OrderSide.BUY) stringResource(R.string.modify_order_buy) else stringResource(R.string.modify_order_sell),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
                style = MaterialTheme.typography.h6
            )
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.titleSpacing))
            // Shown whether or not the quote is missing, because it reads priceInfo rather than
            // quote.
            Text(
                text = priceInfo.getInstantPriceLabel(),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
                color = MaterialTheme.colors.textSecondary,
                style = MaterialTheme.typography.caption
            )
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.textSpacing))

            // While this is true, neither the limit fields nor the apply button exist, so no
            // modification can be submitted without a quote.
            if (showProgress) {
                CircularProgressView(
                    modifier = Modifier.padding(AppTheme.dimensions.contentPadding)
                )
            } else {
                // The scroll state is remembered inside this branch, so it resets to the top
                // whenever the progress view replaces the fields and they later return.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = AppTheme.dimensions.contentPadding)
                ) {
                    SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.textSpacing))
                    // Given the same contentPadding value that this column applies horizontally.
                    HeaderWithSwitchView(
                        modifier = Modifier.removeHorizontalPadding(paddingValue = AppTheme.dimensions.contentPadding),
                        onCheckedChange = onStopLossEnabledChange,
                        label = stringResource(R.string.modify_order_stop_loss),
                        checked = stopLossEnabled
                    )

                    // The field expands only after the view model echoes the toggle back through
                    // stopLossEnabled. The stop-loss value is still held while the field is
                    // collapsed.
                    ExpandableContentView(expanded = stopLossEnabled) {
                        Column {
                            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
                            // Receives the order side, quote and symbol so it can work out the
                            // limit field for that side. The type argument selects the stop-loss
                            // variant of this shared view.
                            ModifyOrderSLTPView(
                                type = LimitFieldType.STOP_LOSS,
                                value = stopLoss,
                                direction = side,
                                quote = quote,
                                symbol = symbol,
                                onValueChange = onStopLossChange,
                                moneyType = moneyInfo
                            )
                        }
                    }

                    SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentPadding))
                    HeaderWithSwitchView(
                        modifier = Modifier.removeHorizontalPadding(paddingValue = AppTheme.dimensions.contentPadding),
                        onCheckedChange = onTakeProfitEnabledChange,
                        label = stringResource(R.string.modify_order_take_profit),
                        checked = takeProfitEnabled
                    )

                    ExpandableContentView(expanded = takeProfitEnabled) {
                        Column {
                            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.fieldSpacing))
                            // Uses the same view as the stop-loss field, with the TAKE_PROFIT type
                            // and the take-profit value and callback.
                            ModifyOrderSLTPView(
                                type = LimitFieldType.TAKE_PROFIT,
                                value = takeProfit,
                                direction = side,
                                quote = quote,
                                symbol = symbol,
                                onValueChange = onTakeProfitChange,
                                moneyType = moneyInfo
                            )
                        }
                    }

                    SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentPadding))
                    // Enablement comes only from the view model's canSubmitFlow, so this function
                    // performs no validation of its own.
                    ButtonView(
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        text = stringResource(R.string.modify_order_apply_button_title),
                        size = SizeVariant.SmallVariant,
                        enabled = canSubmit,
                        onClick = submitAction
                    )
                    SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentPadding))
                }
            }
        }
    }
}


/**
 * Marked composable because stringResource can only be called from composition.
 */
@Composable
private fun ModifyInstantPriceState.getInstantPriceLabel(): String {
    val descriptionPrefix = stringResource(R.string.modify_order_instant_price)
    // The digit count becomes the format precision. For example, digits 5 and closePrice 1.234567
    // give "%.5f", which yields "1.23457". Locale.US keeps a dot as the decimal separator whatever
    // the device locale.
    val formatedPrice = String.format(Locale.US, "%.${this.digits}f", this.closePrice)
    return "$descriptionPrefix $formatedPrice"
}
