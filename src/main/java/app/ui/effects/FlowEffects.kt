package app.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/** Runs [action] for each value of the flow while the caller is composed; it may suspend. */
@Composable
fun <T> Flow<T>.collectAsEffect(action: suspend (T) -> Unit) {
    LaunchedEffect(this) { collect { action(it) } }
}

/** Runs [action] for each value of the flow while the caller is composed. */
@Composable
fun <T> Flow<T>.observeAsEffect(action: (T) -> Unit) {
    LaunchedEffect(this) { collect { action(it) } }
}
