/*
 * Renders one transfer-type option as a tappable card, with a title row that has the item's icon
 * at the end, an optional gray subtitle, and then the description. The whole card hands the same
 * item back through onClick, so the caller decides what choosing it means. Shapes, colors and
 * typography come from AppTheme. Padding, spacing, elevation and icon size come from the aliased
 * StyleAppTheme.
 */
package app.payments.transfertype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.deposit.steps.TransferTypeDataItem
import app.theme.AppTheme
import app.theme.Text
import app.ui.style.AppTheme as StyleAppTheme
import ui.image.AsyncIcon
import ui.spacer.SpacerType
import ui.spacer.spacerView
import uikit.utils.clickableNoRipple

@Composable
fun TransferTypeCard(
    modifier: Modifier = Modifier,
    transferTypeDataItem: TransferTypeDataItem,
    onClick: (item: TransferTypeDataItem) -> Unit,
) {
    // The click handler is chained onto the caller's modifier rather than a fresh Modifier, so any
    // size or padding the caller passes is kept along with the tap handling.
    Card(
        modifier = modifier.clickableNoRipple {
            onClick(transferTypeDataItem)
        },
        shape = AppTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = StyleAppTheme.dimensions.elevation,
        ),
    ) {
        Column(
            modifier = Modifier.padding(StyleAppTheme.dimensions.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title whatever width the fixed-size icon leaves, so a long
                // title wraps within the row instead of pushing the icon out.
                Text(
                    transferTypeDataItem.title,
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typography.title,
                )

                AsyncIcon(
                    transferTypeDataItem.iconLink,
                    "",
                    modifier = Modifier
                        .size(StyleAppTheme.dimensions.iconSize),
                )
            }

            // The subtitle and the large spacer above it are added only when subtitle is non-null,
            // so a null subtitle leaves a single large gap between the title row and the
            // description.
            transferTypeDataItem.subtitle?.let { text ->
                spacerView(type = SpacerType.Vertical(StyleAppTheme.dimensions.large))

                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Gray,
                    style = AppTheme.typography.body,
                )
            }

            spacerView(type = SpacerType.Vertical(StyleAppTheme.dimensions.large))

            // Unlike the subtitle, the description Text and its spacer are always laid out, and a
            // null description is shown with no text.
            Text(
                text = transferTypeDataItem.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.body,
            )
        }
    }
}
