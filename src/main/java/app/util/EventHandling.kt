package app.util

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow

/** The call form of [MutableStateFlow.handleEvent]: runs onHandleEvent once for each event set in eventFlow. */
@Composable
fun <T : Any> handleEvent(eventFlow: MutableStateFlow<T?>, onHandleEvent: (T) -> Unit) =
    eventFlow.handleEvent(onHandleEvent)
