/*
 * A flow wrapper that passes panel lists from the source through unchanged but drops every empty
 * list, so collectors never receive an empty one.
 */
package com.lanrevex.screens.platform.details.trade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PanelsFilterFlow(
    private val source: Flow<List<String>>,
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) =
        source.collect { value ->
            if (value.isNotEmpty()) collector.emit(value)
        }
}
