/*
 * Wraps a list of UserTicket values so they travel as one result.
 */
package com.lanrevex.domain.campaing.model

data class UserTicketsList(
    val tickets: List<UserTicket>
)
