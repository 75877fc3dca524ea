package com.lanrevex.network.api.models.promotions.response

/**
 * The user's prizes in a campaign, as the campaign data layer reads them.
 */
typealias PrizesResponse = com.lanrevex.data.feature.campaing.model.PrizesResponse
