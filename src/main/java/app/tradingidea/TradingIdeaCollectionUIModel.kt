package app.tradingidea

import com.lanrevex.network.api.models.market_insights.TradingIdea

/** A tile of the market insights page's trading ideas row: an idea, or the see-all tile. */
sealed class TradingIdeaCollectionUIModel {
    class SeeAllModel : TradingIdeaCollectionUIModel()

    class TradingIdeaModel(
        val item: TradingIdea,
    ) : TradingIdeaCollectionUIModel()
}
