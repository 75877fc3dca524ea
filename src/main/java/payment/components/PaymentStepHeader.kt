package payment.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The head of a payment step: the box the user ticks to accept the step's disclaimer before paying;
 * state is whether it is ticked.
 */
@Composable
fun PaymentStepHeader(
    modifier: Modifier = Modifier,
    state: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = state, onCheckedChange = onCheckedChange)
        Text(text = stringResource(R.string.payment_disclaimer_accept))
    }
}
