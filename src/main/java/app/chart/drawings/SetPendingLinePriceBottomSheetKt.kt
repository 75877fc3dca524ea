/*
 * A bottom sheet lets the user edit the price of a pending line and confirm it. The outer
 * composable seeds a local price from the controller's current pending line and takes the decimal
 * count from the selected symbol. Content keeps a text field and that numeric price in step
 * through two effects: typed text is parsed and reported upward, and an outside price change
 * rewrites the text only when it differs from the parsed text. Confirm places the line at the held
 * price and pops the navigation back stack.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.candles.PendingLineController
import app.candles.PendingLineState
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.theme.sheetBackground
import app.theme.titleText
import app.ui.style.topLarge
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.components.Source
import ui.spacer.SpacerType
import app.ui.components.TradingInputView
import ui.spacer.spacerView
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.flow.StateFlow
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

@Composable
fun SetPendingLineBottomSheet(
    modifier: Modifier = Modifier,
    navController: NavController,
    pendingLineComponent: PendingLineController,
    selectedSymbol: StateFlow<Symbol?>,
) {
    // Seeded once from the flow's current value; remember has no key, so later emissions of
    // pendingLineFlow do not reset it.
    val price = remember { mutableDoubleStateOf(pendingLineComponent.pendingLineFlow.value.price) }
    val symbol by selectedSymbol.collectAsState()

    // When no symbol is selected, prices are shown and rounded to 5 decimals.
    Content(
        modifier = modifier,
        price = price.doubleValue,
        digits = symbol?.digits ?: 5,
        onPriceChanged = { price.doubleValue = it },
        onConfirm = {
            pendingLineComponent.placePendingLine(price.doubleValue)
            navController.popBackStack()
        }
    )
}

@Composable
private fun Content(
    modifier: Modifier = Modifier,
    price: Double,
    digits: Int,
    onPriceChanged: (Double) -> Unit,
    onConfirm: () -> Unit,
) {
    // One unit in the last shown decimal, so digits 2 gives 0.01 and digits 5 gives 0.00001;
    // recomputed when digits changes.
    val tickSize = remember(digits) { mutableDoubleStateOf(1.0 / 10.0.pow(digits)) }
    // The first text is padded to the full decimal count, so price 1.5 with digits 3 shows
    // "1.500"; later updates come only from the effects below.
    val input = remember { mutableStateOf(formatNumber(digits, price, trailDec = true)) }
    val currentOnPriceChanged by rememberUpdatedState(onPriceChanged)
    val onConfirm by rememberUpdatedState(onConfirm)
    val validPrice = remember(input.value, digits) { validPrice(input.value, digits) }

    // Compares the rounded parse of the current text with the incoming price, so text such as
    // "1.50" is kept when the price is 1.5; when the text is rewritten, it has no trailing zeros.
    LaunchedEffect(price) {
        val currentPrice = parsePrice(digits, input.value)
        if(price != currentPrice){
            input.value = formatNumber(digits, price)
        }
    }

    // Each text change reports its parsed price upward, and text that does not parse reports 0.0.
    LaunchedEffect(input.value) {
        val price = parsePrice(digits, input.value)
        onPriceChanged(price)
    }

    // Absent steps the price up one tick and Empty steps it down, not below 0; both results are
    // rounded through formatNumber to drop float error, so 1.23 + 0.01 with digits 2 becomes 1.24.
    // The lambda is rebuilt whenever price changes, so it steps from the latest value.
    val onEvent = remember(price) { { event: Source ->
        when (event) {
            is Source.Absent -> currentOnPriceChanged(formatNumber(digits, price + tickSize.doubleValue).toDouble())
            is Source.Empty -> currentOnPriceChanged(formatNumber(digits, (price - tickSize.doubleValue).coerceAtLeast(0.0)).toDouble())
            is Source.TextInput -> input.value = event.value
            else -> {}
        }
    } }


    Surface(
        modifier = modifier,
        color = MaterialTheme.colors.sheetBackground,
        shape = MaterialTheme.shapes.topLarge
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.contentSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentSpacing))
            Text(
                text = stringResource(ResourceIds2.pending_line_title),
                color = MaterialTheme.colors.titleText,
                style = MaterialTheme.typography.h6
            )
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.headerSpacing))
            TradingInputView(
                value = input.value,
                label = stringResource(ResourceIds2.pending_line_price_label),
                onValueChange = onEvent,
                enabled = false,
            )
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentSpacing))

            // onConfirm reads the held price at click time, so it places whatever the text last
            // parsed to.
            ButtonView(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                text = stringResource(ResourceIds2.pending_line_confirm),
                size = SizeVariant.SmallVariant,
                enabled = validPrice,
                onClick = onConfirm
            )
            spacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentSpacing))
        }
    }
}

/**
 * Counts the characters after the first "." as decimals, so "1.234" fails with digits 2, a value
 * with no dot passes the length check, and "-1" fails as negative.
 */
private fun validPrice(
    input: String,
    digits: Int
): Boolean {
    val trimmed = input.substringAfter(".", "")
    if (trimmed.length <= digits) {
        val value = input.toDoubleOrNull()
        if (value != null && value >= 0) {
            return true
        }
    }
    return false
}

private fun formatNumber(
    digits: Int,
    price: Double,
    trailDec: Boolean = false
): String {
    val format = NumberFormat.getNumberInstance(Locale.US).apply {
        isGroupingUsed = false
        minimumFractionDigits = if(trailDec) digits else 0
        maximumFractionDigits = digits
    }
    return format.format(price)
}

/**
 * Text that does not parse becomes 0.0, negatives clamp to 0, and the result is rounded, so
 * "1.23456" with digits 2 gives 1.23.
 */
private fun parsePrice(
    digits: Int,
    input: String,
): Double {
    val price = (input.toDoubleOrNull() ?: 0.0)
        .coerceIn(0.0, Double.MAX_VALUE)

    return formatNumber(digits, price).toDouble()
}
