/*
 * Declares the ResultWrapper mapper from UserLotsCountResponse to UserLotsCount, adding no members
 * of its own.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.UserLotsCountResponse
import com.lanrevex.domain.campaing.model.UserLotsCount

class UserLotsCountMapper :
    ResultWrapper<UserLotsCountResponse, UserLotsCount>()
