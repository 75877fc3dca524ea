/*
 * Renders a scrollable list of banks in which each row shows an icon loaded from the bank's URL,
 * the bank's name and a trailing arrow. Tapping a row reports that bank through a callback. A
 * second overload binds the list to a SelectInput, taking its options and forwarding each tap to
 * selectOption, so the list itself keeps no selection state.
 */
package payments.banks.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.form.input.BankItem
import app.form.input.SelectInput
import app.theme.AppTheme
import app.theme.accent
import app.ui.components.asyncImageView

/**
 * Rows are composed lazily, so only visible banks are built, and the caller's modifier applies to
 * the whole list rather than to each row.
 */
@Composable
public fun BankSelectView(
    modifier: Modifier = Modifier,
    options: List<BankItem>,
    onSelect: (BankItem) -> Unit
) {
    LazyColumn(modifier = modifier) {
        // The lambda runs once per element, so an empty list draws nothing and never reaches
        // options.last().
        items(options) { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(item) },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the icon and name all the width left after the arrow, which
                // keeps the arrow at the end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Padding comes before size and clip, so the image keeps the theme icon size
                    // and the circular clip covers only the image, not the spacing.
                    asyncImageView(
                        modifier = Modifier
                            .padding(vertical = AppTheme.dimensions.spacingSmall)
                            .padding(end = AppTheme.dimensions.spacingSmall)
                            .size(AppTheme.dimensions.iconSize)
                            .clip(CircleShape),
                        model = item.iconUrl
                    )

                    Text(
                        text = item.name,
                        style = MaterialTheme.typography.body1
                    )
                }

                // The arrow has no content description, and the row's click handler carries the
                // action.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colors.accent
                )
            }

            // Separator between items, none after the last one
            if (item != options.last()) {
                Divider(modifier = Modifier.padding(start = AppTheme.dimensions.dividerInset))
            }
        }
    }
}

/**
 * Overload for callers that hold a SelectInput.
 */
@Composable
public fun BankSelectView(
    modifier: Modifier = Modifier,
    bankInput: SelectInput
) {
    BankSelectView(
        modifier = modifier,
        options = bankInput.options,
        onSelect = { bankInput.selectOption(it) }
    )
}
