/*
 * Declares the ResultWrapper mapper from UserTicketsResponse to UserTicketsList, with no members
 * of its own.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.UserTicketsResponse
import com.lanrevex.domain.campaing.model.UserTicketsList

class UserTicketsMapper :
    ResultWrapper<UserTicketsResponse, UserTicketsList>()
