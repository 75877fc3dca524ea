/*
 * Sealed set of rows for the collection adapter: either a wrapped trading strategy or a see-all
 * entry.
 */
package app.tradingstrategy

import com.lanrevex.network.api.models.market_insights.TradingStrategy

sealed class TradingStrategiesCollectionUIModel {
    class TradingStrategyModel(val item: TradingStrategy) : TradingStrategiesCollectionUIModel()
    class SeeAllModel : TradingStrategiesCollectionUIModel()
}
