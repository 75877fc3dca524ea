/*
 * Lays out one full-width row with the bonus label at the start and a switch at the end. The
 * switch holds no state: it shows the caller's checked value and reports each toggle through
 * onCheckedChange, so it moves only when the caller passes the new value back.
 */
package toggle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R

/** The head of the bonus list: a switch that says whether a bonus is wanted with this deposit. */
@Composable
fun BonusesSwitchView(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(R.string.bonuses_use_bonus), style = MaterialTheme.typography.body1)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
