/*
 * Binds UserTradeProgressResponse to UserTradeProgress through ResultWrapper's type arguments; the
 * class declares nothing else.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.UserTradeProgressResponse
import com.lanrevex.domain.campaing.model.UserTradeProgress

class UserTradeProgressMapper :
    ResultWrapper<UserTradeProgressResponse, UserTradeProgress>()
