package com.lanrevex.network.api.models.promotions.response

/**
 * The campaign trade progress is the one the campaign data layer reads.
 */
typealias TradeProgress = com.lanrevex.data.feature.campaing.model.TradeProgress
