/*
 * Supplies an empty LinkedHashMap from TradeServerIdentification to TradeOperationStore, so
 * iteration follows the order servers were first inserted.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.trade.storage.TradeOperationStore
import app.trade.storage.TradeServerIdentification as TradeServer
import java.util.LinkedHashMap

internal val LinkedMapSingleDefinition: Function2<Scope, ParametersHolder, MutableMap<TradeServer, TradeOperationStore>> =
    { _, _ -> LinkedHashMap() }
