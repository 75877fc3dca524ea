/*
 * Builds a StateFlow whose current value comes from a supplier function, while emissions come from
 * a separate flow.
 */
package app.screen

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class TransformedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>
) : StateFlow<T> {
    override val replayCache: List<T>
        get() = listOf(getValue())

    override val value: T
        get() {
            return getValue()
        }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            // Each collection gets its own state flow in the collector's scope, which conflates
            // emissions and drops repeated equal values.
            val sharedFlow = flow.stateIn(this)
            sharedFlow.collect(collector)
        }
    }
}
