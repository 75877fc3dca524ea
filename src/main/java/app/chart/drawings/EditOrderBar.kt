/*
 * Renders a horizontal bar with two rounded slots, take profit on the left and stop loss on the
 * right. editOrderBar formats each nullable price to the given number of digits and hands it, with
 * a prefix, a localized label, a color and three callbacks, to PriceView. PriceView shows
 * Placeholder when the formatted price is null and PriceInput otherwise, so the add callback can
 * be reached only while a price is unset, and remove or edit only while it is set. Nothing here
 * holds state: every action goes back to the caller through a callback, and the bar changes only
 * when the caller passes new prices.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.util2.formatWithDigits
import app.theme.priceTextColor
import app.theme.takeProfitColor
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * Take Profit / Stop Loss edit bar: each price is shown with remove and edit buttons,
 * or as an add placeholder when it is not set.
 */

@Composable
internal fun editOrderBar(
    modifier: Modifier = Modifier,
    digits: Int,
    stopLoss: Double?,
    onAddStopLoss: () -> Unit,
    onEditStopLoss: () -> Unit,
    onRemoveStopLoss: () -> Unit,
    takeProfit: Double?,
    onAddTakeProfit: () -> Unit,
    onEditTakeProfit: () -> Unit,
    onRemoveTakeProfit: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    // Formatting runs only for non-null prices, so a missing price stays null, and PriceView tests
    // exactly that null to choose the add placeholder; a null takeProfit therefore shows the add
    // slot rather than an empty price row.
    val takeProfitPrice = takeProfit?.formatWithDigits(digits)
    val stopLossPrice = stopLoss?.formatWithDigits(digits)
    val takeProfitLabel = stringResource(StringIds.take_profit)
    val stopLossLabel = stringResource(StringIds.stop_loss)
    // These colors only tint the close icon of a set price; the take profit color comes from a
    // theme extension, while stop loss reuses the theme's error color.
    val takeProfitColor = MaterialTheme.colors.takeProfitColor
    val stopLossColor = MaterialTheme.colors.error

    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The declaration order inside the Row fixes take profit on the left and stop loss on the
        // right, with a medium horizontal spacer between them.
        PriceView(
            price = takeProfitPrice,
            prefix = "TP: ",
            label = takeProfitLabel,
            onAdd = onAddTakeProfit,
            onEdit = onEditTakeProfit,
            onRemove = onRemoveTakeProfit,
            color = takeProfitColor,
        )

        spacerView(type = SpacerType.Horizontal(dimensions.spacingMedium))

        PriceView(
            price = stopLossPrice,
            prefix = "SL: ",
            label = stopLossLabel,
            onAdd = onAddStopLoss,
            onEdit = onEditStopLoss,
            onRemove = onRemoveStopLoss,
            color = stopLossColor,
        )
    }
}

@Composable
private fun Placeholder(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
) {
    val dimensions = AppTheme.dimensions

    Row(
        modifier = modifier
            .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(20.dp))
            .height(dimensions.buttonHeight)
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        spacerView(type = SpacerType.Horizontal(dimensions.spacingMedium))
        Box(
            modifier = Modifier
                .size(dimensions.iconSize)
                .background(color = MaterialTheme.colors.primary, shape = CircleShape),
        ) {
            // The description is "Add " followed by the localized label, giving screen readers a
            // distinct name for each of the two placeholders.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "Add $label",
                modifier = Modifier.size(dimensions.iconSize),
                tint = MaterialTheme.colors.surface,
            )
        }
        spacerView(type = SpacerType.Horizontal(dimensions.spacingLarge))
        // uppercase() with no argument uses the invariant locale, so the casing of the label does
        // not depend on the device language.
        Text(
            text = label.uppercase(),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.overline,
        )
        spacerView(type = SpacerType.Horizontal(dimensions.spacingSmall))
    }
}

@Composable
private fun PriceInput(
    price: String,
    prefix: String,
    onRemove: () -> Unit,
    onEdit: () -> Unit,
    color: Color,
) {
    val dimensions = AppTheme.dimensions

    Row(
        modifier = Modifier.padding(dimensions.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the remove icon takes the slot's color; the edit icon further on keeps the default
        // tint, so the two slots differ only in this icon.
        IconButton(
            onClick = onRemove,
            modifier = Modifier.size(dimensions.iconSize),
        ) {
            Icon(painterResource(ResourceIds2.ic_close), "close icon", tint = color)
        }

        spacerView(type = SpacerType.Horizontal(dimensions.spacingLarge))

        Text(
            text = prefix + price,
            color = MaterialTheme.colors.priceTextColor,
            style = MaterialTheme.typography.subtitle2,
        )

        spacerView(type = SpacerType.Horizontal(dimensions.spacingLarge))

        IconButton(
            onClick = onEdit,
            modifier = Modifier.size(dimensions.iconSize)
        ) {
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
        }
    }
}

@Composable
private fun PriceView(
    modifier: Modifier = Modifier,
    price: String?,
    prefix: String,
    label: String,
    onAdd: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    color: Color,
) {
    // A 100dp corner radius is limited to half the slot's height, which rounds both ends fully for
    // any slot less than 200dp tall.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(100.dp),
        color = MaterialTheme.colors.surface,
    ) {
        // Unset price: show the add placeholder instead of the price row
        if (price == null) {
            Placeholder(label = label, onClick = onAdd)
        } else {
            PriceInput(
                price = price,
                prefix = prefix,
                onRemove = onRemove,
                onEdit = onEdit,
                color = color,
            )
        }
    }
}
