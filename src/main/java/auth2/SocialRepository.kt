/*
 * Wraps AuthRepository.authenticateSocial as an Interactor; the constructor argument is not kept
 * as a property but captured only by the lambda that block returns.
 */
package auth2

import app.core.Interactor
import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.network.api.models.auth.response.auth_result.IAuthResponse

class SocialRepository(authRepository: AuthRepository) :
    Interactor<AuthSocialUserRequest, IAuthResponse>() {

    private val invoker: (AuthSocialUserRequest) -> IAuthResponse =
        { request -> authRepository.authenticateSocial(request) }
    override val block: (AuthSocialUserRequest) -> IAuthResponse
        get() = invoker
}
