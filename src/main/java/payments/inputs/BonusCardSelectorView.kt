/*
 * Shows one bonus's options as a full-width row of chips, each labelled with its percentage, so 50
 * becomes "50%". Selection belongs to the caller: it passes the selected item and receives each
 * tap through onSelect, and a chip changes colour only when the caller passes the tapped item back
 * as selected.
 */
package payments.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.AppTheme
import app.ui.components.ChipView
import kotlinx.collections.immutable.ImmutableList
import promo.bonuses.DepositBonusItemUiData

/**
 * The options of one bonus as a row of chips, each showing its percentage; the selected one is
 * highlighted, and a tap on a chip picks it.
 */
@Composable
fun BonusCardSelectorView(
    modifier: Modifier = Modifier,
    items: ImmutableList<DepositBonusItemUiData>,
    selected: DepositBonusItemUiData?,
    onSelect: (DepositBonusItemUiData) -> Unit,
) {
    // Chips are spaced by the theme's small dimension; the row has no scrolling of its own.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.small),
    ) {
        // An item is highlighted when it equals selected by ==, and a null selected highlights
        // none; clip comes before clickable so the tap ripple keeps the chip's small rounded
        // shape.
        items.forEach { item ->
            ChipView(
                modifier = Modifier.clip(MaterialTheme.shapes.small).clickable { onSelect(item) },
                text = "${item.percentage}%",
                textColor = if (item == selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                backgroundColor = if (item == selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            )
        }
    }
}
