/*
 * Compose content for the prompt shown when a demo account has no funds. It stacks a large title,
 * secondary-coloured body text and a row with two buttons, with theme spacing between each part.
 * Both callbacks default to no-ops, so a caller that passes nothing gets buttons that do nothing.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.strings.StringResolver
import app.resources2.ResourceIds2
import ui.spacer.SpacerType
import ui.spacer.spacerView
import theme.AppTheme
import app.theme.Text
import unnamed.ColorTokens

@Composable
fun DialogNoMoneyDemo(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Only this outer column receives the caller's modifier, widened to full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = StringResolver.resolve(ResourceIds2.you_demo_account_has_no_money_on_it_deposit_first_amp_start_trading),
            style = AppTheme.typography().titleLarge,
        )
        spacerView(
            type = SpacerType.Vertical(AppTheme.spacing.titleSpacing)
        )
        Text(
            text = StringResolver.resolve(ResourceIds2.you_don_t_lose_money_while_you_learn),
            color = ColorTokens.secondaryColor(AppTheme.colors()),
            style = AppTheme.typography().bodyMedium
        )

        spacerView(
            type = SpacerType.Vertical(AppTheme.spacing.sectionSpacing)
        )

        // The row builds its own modifier, so caller padding or sizing reaches it only through the
        // column.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            // The primary action is drawn at the larger size and runs `onConfirm` when clicked.
            ButtonView(
                modifier = Modifier,
                text = StringResolver.resolve(ResourceIds2.deposit_funds),
                size = SizeVariant.XLargeVariant,
                onClick = { onConfirm() },
            )
            // A horizontal gap of the theme's item spacing separates the two buttons.
            spacerView(
                type = SpacerType.Horizontal(AppTheme.spacing.itemSpacing)
            )
            // The secondary action is drawn smaller and calls `onCancel`.
            ButtonView(
                modifier = Modifier,
                text = StringResolver.resolve(ResourceIds2.demo_no_money_secondary_action),
                size = SizeVariant.MediumVariant,
                onClick = { onCancel() }
            )
        }
    }
}
