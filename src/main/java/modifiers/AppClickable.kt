package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** The app's clickable: Material's ripple on a tap, and no clicks while disabled. */
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)

fun Modifier.appClickable(onClick: () -> Unit): Modifier = appClickable(enabled = true, onClick = onClick)
