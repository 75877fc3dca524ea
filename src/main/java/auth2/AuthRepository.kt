/*
 * Declares synchronous authentication calls: email sign-in, email validation, resending
 * verification mail and social sign-in, plus sending a user attribute map keyed by an AppsFlyer
 * id. Each method returns its response directly, not through a callback or Flow.
 */
package auth2

import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.network.api.models.auth.request.AuthUserRequest
import com.lanrevex.network.api.models.auth.response.ResendEmailVerificationResponse
import com.lanrevex.network.api.models.auth.response.ValidateResponse
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.IAuthResponse
import okhttp3.ResponseBody

interface AuthRepository {

    fun authenticate(authUserRequest: AuthUserRequest): AuthResponse

    fun validateEmail(email: String): ValidateResponse

    fun resendEmailVerification(email: String): ResendEmailVerificationResponse

    /**
     * Returns the IAuthResponse interface, unlike authenticate's concrete AuthResponse.
     */
    fun authenticateSocial(request: AuthSocialUserRequest): IAuthResponse

    fun updateAppsFlyerUser(appsFlyerId: String, user: HashMap<String, Any>): ResponseBody
    fun updateAppsFlyerUserAsync(appsFlyerId: String, user: HashMap<String, Any>): ResponseBody
}
