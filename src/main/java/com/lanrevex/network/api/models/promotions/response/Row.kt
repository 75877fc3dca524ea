package com.lanrevex.network.api.models.promotions.response

/**
 * A row of the user's ticket list is a campaign ticket.
 */
typealias Row = com.lanrevex.data.feature.campaing.model.Ticket
