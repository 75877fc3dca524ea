/*
 * Ties RegisterUserResponse to RegisterUserResult through ResultWrapper's type arguments; the
 * class body is empty.
 */
package app.campaign.mapping

import app.support.ResultWrapper
import com.lanrevex.data.feature.campaing.model.RegisterUserResponse
import com.lanrevex.domain.campaing.model.RegisterUserResult

class RegisterUserMapper :
    ResultWrapper<RegisterUserResponse, RegisterUserResult>()
