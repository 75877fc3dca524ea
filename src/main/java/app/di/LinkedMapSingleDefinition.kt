package app.di

import app.trade.storage.TradeOperationStore
import app.trade.storage.TradeServer
import java.util.LinkedHashMap

/**
 * LinkedHashMap keeps TradeServer keys in insertion order. The map starts empty and mutable.
 */
internal val LinkedMapSingleDefinition: Function2<he0.a_2, ee0.a_2, MutableMap<TradeServer, TradeOperationStore>> =
    { _, _ -> LinkedHashMap() }
