/*
 * Draws the app's standard buttons. ButtonView picks a color set from the size variant. It then
 * wraps the shared ButtonContent row in either a flat text button or a filled button with no
 * shadow, so both kinds lay out the label and optional extras the same way.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale
import ui.spacer.SpacerType
import ui.spacer.spacerView
import theme.AppTheme

/**
 * Lays out optional leading content, the label and optional trailing content in a centered row. A
 * small horizontal spacer is added only on a side that has content, so a label alone gets no extra
 * gap.
 */
@Composable
fun ButtonContent(text: String, uppercase: Boolean, contentBefore: (@Composable () -> Unit)?, contentAfter: (@Composable () -> Unit)?) {


    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        contentBefore?.also {
            contentBefore()
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
        }
        // Locale.ROOT makes uppercasing give the same result on every device locale, instead of
        // following locale-specific case rules.
        Text(
            text = if (uppercase) text.uppercase(Locale.ROOT) else text,
            style = MaterialTheme.typography.button
        )
        contentAfter?.also {
            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacingSmall))
            contentAfter()
        }
    }
}

@Composable
fun ButtonView(
    modifier: Modifier = Modifier.fillMaxWidth(),
    text: String,
    size: SizeVariant,
    enabled: Boolean = true,
    uppercase: Boolean = true,
    contentBefore: (@Composable () -> Unit)? = null,
    contentAfter: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(AppTheme.dimensions.spacingMedium, AppTheme.dimensions.spacingSmall),
    onClick: () -> Unit
) {
    // SmallVariant and ConfirmVariant share the primary filled colors. MediumVariant and
    // XLargeVariant get text colors, which match the TextButton branch below.
    val colors = when (size) {
        is SizeVariant.MediumVariant -> AppButtonColors.primaryText()
        is SizeVariant.XLargeVariant -> AppButtonColors.secondaryText()
        is SizeVariant.SmallVariant -> AppButtonColors.primaryFilled()
        is SizeVariant.LargeVariant -> AppButtonColors.secondaryFilled()
        is SizeVariant.XXLargeVariant -> AppButtonColors.tertiaryFilled()
        is SizeVariant.ConfirmVariant -> AppButtonColors.primaryFilled()
    }
    // Only these two variants apply the caller's contentPadding.
    if (size is SizeVariant.MediumVariant || size is SizeVariant.XLargeVariant) {
        TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = colors,
            contentPadding = contentPadding
        ) {
            ButtonContent(text, uppercase, contentBefore = contentBefore, contentAfter)
        }
    } else {
        // Elevation is zero in every state. Padding is fixed at spacingLarge horizontally and
        // spacingMedium vertically.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            colors = colors,
            contentPadding = PaddingValues(AppTheme.dimensions.spacingLarge, AppTheme.dimensions.spacingMedium)
        ) {
            ButtonContent(text, uppercase, contentBefore = contentBefore, contentAfter)
        }
    }


}
