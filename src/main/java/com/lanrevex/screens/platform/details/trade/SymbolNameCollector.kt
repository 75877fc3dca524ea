/*
 * Collector adapter that passes each non-null symbol's name to the wrapped string collector and
 * silently skips null values.
 */
package com.lanrevex.screens.platform.details.trade

import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.flow.FlowCollector

internal class SymbolNameCollector(val collector: FlowCollector<String>) : FlowCollector<Symbol?> {
    override suspend fun emit(value: Symbol?) {
        value?.symbol?.let {
            collector.emit(it)
        }
    }
}
