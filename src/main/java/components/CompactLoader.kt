package components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A small spinner for a part of a screen that is loading. */
@Composable
fun CompactLoader(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(32.dp), strokeWidth = 3.dp)
}
