/*
 * Draws a full-width, slightly elevated surface that holds one row: the price formatted to the
 * given digits, then an edit and a cancel icon button whose clicks call the matching callbacks. It
 * holds no state of its own, so the caller supplies the value and handles both clicks.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.formatWithDigits

/**
 * Bar for a pending order line on the chart: its price with digits decimals, an edit button and a
 * cancel button.
 */
@Composable
internal fun pendingLinePriceBar(
    modifier: Modifier = Modifier,
    value: Double,
    digits: Int,
    onEditClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Surface(modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, elevation = 2.dp) {
        Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text all the width left after the two buttons, which keeps the
            // buttons at the end of the row.
            Text(value.formatWithDigits(digits), Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
            IconButton(onClick = onEditClick, content = PendingLinePriceBarSingletons.editIconLambda)
            IconButton(onClick = onCancelClick, content = PendingLinePriceBarSingletons.closeIconLambda)
        }
    }
}
