/*
 * Lays out a full-width column with header text, message text and a right-aligned row holding a
 * continue button and then a retry button. Every text and click action comes from the caller, so
 * the dialog keeps no state of its own.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun SomethingWentWrongDialog(
    modifier: Modifier = Modifier,
    headerText: String,
    messageText: String,
    continueText: String,
    retryText: String,
    onContinueClick: () -> Unit,
    onTryAgainClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            headerText,
            Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.labelMedium
        )
        // A small gap separates header from message, while the larger normal padding further down
        // separates the message from the buttons.
        spacerView(type = SpacerType.Vertical(AppTheme.spacing.sizeSpacerSmall))
        Text(
            messageText,
            Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall
        )
        spacerView(type = SpacerType.Vertical(AppTheme.spacing.paddingNormal))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // Continue sizes to its own text but never narrower than 118 dp, and is measured
            // before the weighted retry button.
            ButtonView(
                onClick = onContinueClick,
                modifier = Modifier
                    .wrapContentWidth()
                    .widthIn(min = 118.dp),
                text = continueText,
                size = SizeVariant.XLargeVariant
            )
            // Retry takes whatever width continue leaves, and its 118 dp minimum still applies
            // when that remainder is smaller.
            ButtonView(
                onClick = onTryAgainClick,
                modifier = Modifier
                    .weight(1f)
                    .widthIn(min = 118.dp),
                text = retryText,
                size = SizeVariant.MediumVariant
            )
        }
    }
}
