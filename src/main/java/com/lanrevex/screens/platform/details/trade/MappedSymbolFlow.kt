/*
 * Exposes a flow of symbol names built from a flow of nullable symbols. Each collection delegates
 * to SymbolNameCollector, which drops nulls.
 */
package com.lanrevex.screens.platform.details.trade

import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedSymbolFlow(
    private val source: Flow<Symbol?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SymbolNameCollector(collector))
    }
}
