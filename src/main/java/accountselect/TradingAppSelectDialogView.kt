/*
 * Draws a trading-app picker: a title, one clickable row per app with a logo and label, and a
 * checkbox row at the bottom. The checkbox state lives only in this composable through remember,
 * and each row click reports the app together with the checkbox's current value to
 * clickOnTradingApp. Spacing and padding come from AppTheme.dimensions.
 */
package accountselect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CheckboxRowView
import ui.spacer.SpacerType
import ui.spacer.spacerView
import app.ui.style.AppTheme
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import kotlinx.collections.immutable.ImmutableList
import resources.R

/**
 * The caller chooses which apps appear and in what order; an empty list leaves only the title,
 * spacers and checkbox.
 */
@Composable
internal fun TradingAppSelectDialogView(
    modifier: Modifier = Modifier,
    tradingApps: ImmutableList<TradingApp>,
    clickOnTradingApp: (TradingApp, Boolean) -> Unit,
) {
    // Starts unchecked each time this composable enters composition, since remember keeps the
    // value only while it stays composed; nothing outside can set it.
    val isChecked = remember { mutableStateOf(false) }
    val appDimensions = AppTheme.dimensions

    // Main column wraps everything (title + list + spacers + checkbox)
    Column(
        modifier = modifier
            .padding(top = appDimensions.contentPadding, bottom = appDimensions.spacing)
    ) {
        // Title (at the very top, outside of list)
        Text(
            text = stringResource(R.string.trading_app_select_title),
            modifier = Modifier
                .padding(horizontal = appDimensions.contentPadding),
            style = MaterialTheme.typography.h6,
        )
        spacerView(SpacerType.Vertical(appDimensions.spacing))

        // Trading apps list
        tradingApps.forEachIndexed { index, item ->
            val platformLogoResourceId = when (item) {
                // Only MT4 and MT5 have their own logos; any other app, such as OTR, falls back to
                // the default logo.
                TradingApp.MT4_APP -> R.drawable.ic_mt4_logo
                TradingApp.MT5_APP -> R.drawable.ic_mt5_logo
                else -> R.drawable.ic_default_platform_logo
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Reads the checkbox value at click time, so toggling the checkbox first
                        // changes what the next row click sends.
                        clickOnTradingApp(item, isChecked.value)
                    }
                    .padding(
                        horizontal = appDimensions.contentPadding,
                        vertical = appDimensions.itemVerticalPadding
                    )

            ) {
                Image(
                    painter = painterResource(id = platformLogoResourceId),
                    contentDescription = "Platform logo",
                    modifier = Modifier.size(22.dp)
                )

                spacerView(SpacerType.Horizontal(appDimensions.spacing))

                Text(
                    text = item.label,
                    style = MaterialTheme.typography.body1,
                )
            }
        }

        // The checkbox below only updates local state; its value reaches the caller through row
        // clicks, not through a callback of its own.
        spacerView(SpacerType.Vertical(appDimensions.spacing))

        // Checkbox at the very bottom
        CheckboxRowView(
            checked = isChecked.value,
            verticalAlignment = Alignment.CenterVertically,
            onCheckedChange = { isChecked.value = it },
            content = TradingAppSelectComposables.TitleLambda,
        )
    }
}
