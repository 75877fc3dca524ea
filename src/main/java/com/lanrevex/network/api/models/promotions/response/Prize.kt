package com.lanrevex.network.api.models.promotions.response

/**
 * A campaign prize is the one the campaign data layer reads.
 */
typealias Prize = com.lanrevex.data.feature.campaing.model.Prize
