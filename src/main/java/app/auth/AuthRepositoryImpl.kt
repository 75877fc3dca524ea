/*
 * Wraps AuthApi calls for email verification, login, social login, user updates and email
 * validation, building header and body maps from SessionStore values. Both login paths first write
 * a new random UUID into preferences.name, and social login also stores the returned token. Each
 * method returns the API result directly and does not catch exceptions, so failures reach the
 * caller.
 */
package app.auth

import app.core.SessionStore
import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.network.api.AuthApi
import com.lanrevex.network.api.models.auth.request.AuthUserRequest
import com.lanrevex.network.api.models.auth.response.ResendEmailVerificationResponse
import com.lanrevex.network.api.models.auth.response.SocialAuthResponse
import com.lanrevex.network.api.models.auth.response.ValidateResponse
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.IAuthResponse
import auth2.AuthRepository
import okhttp3.ResponseBody
import java.util.UUID

internal class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val preferences: SessionStore,
) : AuthRepository {

    override fun resendEmailVerification(
        email: String
    ): ResendEmailVerificationResponse {
        return authApi.resendEmailVerification(
            headers = hashMapOf(
                "x-api-language" to preferences.locale
            ),
            body = hashMapOf(
                "email" to email
            )
        )
    }

    override fun authenticate(authUserRequest: AuthUserRequest): AuthResponse {
        // Every call replaces preferences.name with a new UUID before the request is sent, so it
        // changes even if the request then fails.
        val newSessionId = UUID.randomUUID().toString()
        preferences.name = newSessionId
        return authApi.authUser(
            headers = hashMapOf(
                "x-api-language" to authUserRequest.locale,
                "x-supported-features" to preferences.currency,
                "x-auth-request-id" to preferences.sessionId
            ),
            body = authUserRequest.body
        )
    }

    override fun updateAppsFlyerUser(appsFlyerId: String, user: HashMap<String, Any>): ResponseBody {
        // This adds to the caller's map in place. A null region adds nothing, so any ddlId entry
        // the caller already set stays.
        val region = preferences.region
        if (region != null) {
            user["ddlId"] = region
        }
        return authApi.createUser(
            headers = hashMapOf(
                "x-apps-flyer-id" to appsFlyerId,
                "x-api-language" to preferences.locale,
                "x-supported-features" to preferences.currency,
            ),
            body = user
        )
    }

    override fun updateAppsFlyerUserAsync(
        appsFlyerId: String,
        user: HashMap<String, Any>
    ): ResponseBody {
        val region = preferences.region
        if (region != null) {
            user["ddlId"] = region
        }
        // Unlike updateAppsFlyerUser, this calls completeOauth and also sends x-api-token taken
        // from preferences.sessionId.
        return authApi.completeOauth(
            headers = hashMapOf(
                "x-apps-flyer-id" to appsFlyerId,
                "x-api-token" to preferences.sessionId,
                "x-api-language" to preferences.locale,
                "x-supported-features" to preferences.currency,
            ),
            body = user
        )

    }

    override fun authenticateSocial(request: AuthSocialUserRequest): IAuthResponse {
        preferences.name = UUID.randomUUID().toString()

        // referrerId is read from preferences.countryCode, not from the request. The map is
        // mutable so that ddlId can be added below.
        val authUserRequestHashMap = hashMapOf<String, Any>(
            "provider" to request.provider.code,
            "accessToken" to request.accessToken,
            "referrerId" to preferences.countryCode,
            "bindIfExists" to request.bindIfExists,

            )

        val region = preferences.region
        if (region != null) {
            authUserRequestHashMap["ddlId"] = region
        }

        // No language header is sent here, unlike the other auth calls.
        val response: SocialAuthResponse = authApi.authSocialUser(
            headers = mapOf(
                "x-auth-request-id" to preferences.sessionId,
                "x-supported-features" to preferences.currency,
            ),
            body = authUserRequestHashMap
        )

        // The token is saved only when the auth part is present. A response carrying only
        // socialInfo leaves the stored token unchanged.
        if (response.auth != null) {
            preferences.token = response.auth!!.token
        }

        // The order sets precedence: auth, then socialInfo, then unboundUserExists. If all three
        // are null, error() throws IllegalStateException.
        val iAuthResponse = when {
            response.auth != null -> response.auth!!
            response.socialInfo != null -> response.socialInfo!!
            response.unboundUserExists != null -> response.unboundUserExists!!
            else -> error("Incorrect answer")
        }

        return iAuthResponse
    }

    /**
     * This is the only call that sends no headers.
     */
    override fun validateEmail(email: String): ValidateResponse {
        return authApi.validateEmail(
            body = hashMapOf(
                "email" to email
            )
        )
    }
}
