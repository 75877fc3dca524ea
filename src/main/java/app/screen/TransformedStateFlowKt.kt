/*
 * Public factory exposing the internal TransformedStateFlow only as StateFlow.
 */
package app.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

fun <T> transformedStateFlow(getValue: () -> T, flow: Flow<T>): StateFlow<T> {
    return TransformedStateFlow(getValue, flow)
}
