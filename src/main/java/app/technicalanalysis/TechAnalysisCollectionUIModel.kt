/*
 * List entries for the collection adapter: one wraps a TechnicalAnalysis, the other marks the
 * see-all row.
 */
package app.technicalanalysis

import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis

sealed class TechAnalysisCollectionUIModel {
    class TechAnalysisModel(val item: TechnicalAnalysis) : TechAnalysisCollectionUIModel()
    class SeeAllModel : TechAnalysisCollectionUIModel()
}
