/*
 * Row model for the analysis list: either a see-all marker with no data, or one wrapped
 * FundamentalAnalysis.
 */
package app.fundamentalanalysis

import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis

sealed class FundAnalysisCollectionUIModel {
    class SeeAllModel : FundAnalysisCollectionUIModel()

    class FundAnalysisModel(
        val item: FundamentalAnalysis,
    ) : FundAnalysisCollectionUIModel()
}
