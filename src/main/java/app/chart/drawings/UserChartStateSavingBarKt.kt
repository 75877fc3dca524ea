/*
 * Shows a 36dp rounded status square for a saving operation based on LoadState: nothing for None,
 * a spinner while Loading, and a clickable icon on Error that calls onClick.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.theme.AppTheme
import androidx.compose.material3.CircularProgressIndicator
import app.theme.accent
import app.theme.iconTint
import app.theme.savingBarBackground

@Composable
fun UserChartStateSavingBar(
    modifier: Modifier = Modifier,
    state: LoadState,
    onClick: () -> Unit
) {
    // Returning early means None takes no layout space at all, and the caller's modifier is not
    // applied.
    if (state == LoadState.None) return

    Box(
        modifier = modifier
            .size(36.dp)
            .background(
                color = AppTheme.colors.savingBarBackground,
                shape = RoundedCornerShape(4.dp)
            )
            // Only the error state reacts to clicks.
            .clickable(enabled = state == LoadState.Error, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Any state other than Loading or Error still draws the empty background square.
        when (state) {
            LoadState.Loading -> {
                // The 20dp spinner sits centred in the 36dp box, and its track uses the background
                // colour so only the accent arc is visible.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = AppTheme.colors.accent,
                    trackColor = AppTheme.colors.savingBarBackground,
                    strokeWidth = 2.dp
                )
            }
            LoadState.Error -> {
                // A null contentDescription gives the clickable error icon no accessibility label.
                Icon(
                    painter = painterResource(DrawableIds.savingBarIcon),
                    contentDescription = null,
                    tint = AppTheme.colors.iconTint
                )
            }
            else -> Unit
        }
    }
}
