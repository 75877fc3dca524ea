package feed.channels

import kotlinx.coroutines.flow.MutableStateFlow

/** Fires a one-off event into a slot that handleEvent clears once it is handled. */
fun MutableStateFlow<Unit?>.bindEvent() {
    value = Unit
}
