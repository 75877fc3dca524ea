/*
 * Draws a bottom-sheet surface with rounded top corners that lists the selected symbol's price
 * alerts above a form for adding one. Five view-model flows are collected as state, so a change to
 * alerts, symbol, percent difference, bid or entered price recomposes the screen. Taps and edits
 * go back to the view model's deleteAlert, onPriceEntered and createAlert.
 */
package priceAlerts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import com.lanrevex.R
import java.util.Locale

/**
 * The symbol's price alerts, each with a delete button, and the target price field with the
 * button that creates an alert at it.
 */
@Composable
fun PriceAlertsScreen(modifier: Modifier = Modifier, viewModel: PriceAlertsViewModel) {
    // collectAsState with no initial value takes each flow's current value on first composition.
    // The symbol and entered price can be null, and the code below falls back when they are.
    val alerts by viewModel.alerts.collectAsState()
    val symbol by viewModel.selectedSymbol.collectAsState()
    val diffPercent by viewModel.diffPercent.collectAsState()
    val bid by viewModel.bid.collectAsState()
    val enteredPrice by viewModel.enteredPrice.collectAsState()

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        Column(modifier = Modifier.padding(AppTheme.dimensions.contentPadding)) {
            // When no symbol is selected, an empty string fills the title's placeholder.
            Text(
                text = stringResource(R.string.price_alerts_title, symbol?.symbol.orEmpty()),
                style = MaterialTheme.typography.h6,
            )
            alerts.forEach { alert ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimensions.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each alert is formatted with its own digits count, and Locale.US keeps the
                    // separator a dot. For example, 2 digits and a price of 1.5 give "1.50".
                    Text(
                        text = String.format(Locale.US, "%.${alert.digits}f", alert.price),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.body1,
                    )
                    // The delete icon has no content description, and a tap passes this exact
                    // alert to deleteAlert.
                    Image(
                        painter = painterResource(StringIds.deleteIcon),
                        contentDescription = null,
                        modifier = Modifier.clickable { viewModel.deleteAlert(alert) },
                    )
                }
            }
            // The target shows the typed price first, then the symbol's last bid, then the bid
            // flow. So with nothing typed and no last quote, it starts at bid.
            PriceAlertsView(
                modifier = Modifier.padding(vertical = AppTheme.dimensions.fieldSpacing),
                symbol = symbol,
                priceTarget = enteredPrice ?: symbol?.last?.bid ?: bid,
                changeInPercent = diffPercent,
                currentPrice = bid,
                onChange = viewModel::onPriceEntered,
            )
            // Create stays disabled until the entered price is above zero, and a null entry counts
            // as 0.0.
            ButtonView(
                text = stringResource(R.string.price_alerts_create),
                size = SizeVariant.SmallVariant,
                enabled = (enteredPrice ?: 0.0) > 0.0,
                onClick = viewModel::createAlert,
            )
        }
    }
}
