/*
 * Wraps each user-account endpoint of baseApi in a suspend call that returns a Result instead of
 * throwing. Each method builds its header map from values read from the session store at call
 * time, then sends the request. Calls that change the profile then clear and reload the profile
 * repository before reporting success. Coroutine cancellation is rethrown so the caller's scope
 * still cancels, and any other exception becomes Result.failure. confirmEmail is the only method
 * that writes to the session store or to UserPreferences.
 */
package app.bonuses

import app.core.SessionStore
import app.prefs.UserPreferences
import analytics.AnalyticsServices
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.UserBaseApiHelper
import com.lanrevex.model.UpdateInfo
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import auth2.UserProfileRepository
import okhttp3.ResponseBody
import okhttp3.MultipartBody
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Keeps no state of its own. Apart from the analytics id in createUser, every sent value comes
 * from the arguments or the injected objects, read fresh on each call.
 */
class UserBaseApiHelperImpl(
    private val baseApi: BaseApi,
    private val preferences: SessionStore,
    private val userProfileRepository: UserProfileRepository
) : UserBaseApiHelper {

    override suspend fun updateInfo(
        info: UpdateInfo,
        isUserCreating: Boolean
    ): Result<ResponseBody> {
        // Mutable, so that extra feature headers can be added below.
        val headers = hashMapOf<String, String>(
            "x-api-token" to preferences.name
        )
        if ("ofxga".startsWith("ofx")) {
            val currency = preferences.currency
            // The stored currency becomes the first comma-separated entry, followed by the two
            // fixed feature flags.
            headers["x-supported-features"] = "$currency,user-without-address-supported,automatic-trading-account-creation-flow-supported"
        }
        // cancel() and update() run inside the try. If either throws after the server has accepted
        // the change, the caller gets Result.failure even though the update has already taken
        // effect.
        return try {
            val response = baseApi.updateInfo(headers, info)
            // Clearing comes before the reload. update() suspends until the reload ends, so success
            // is reported only after it.
            userProfileRepository.cancel()
            userProfileRepository.update()
            Result.success(response)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation from being swallowed by the generic Exception branch
            // below.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateStartInfo(info: UpdateInfo): Result<ResponseBody> =
        try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            val response = baseApi.updateStartInfo(headers, info)
            // The same clear-then-reload as in updateInfo, so success is reported only after the
            // profile is fresh.
            userProfileRepository.cancel()
            userProfileRepository.update()
            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun requestPasswordProfile(email: String): Result<ResponseBody> =
        try {
            // Sends only the language header, with no x-api-token, and leaves the profile
            // repository untouched.
            Result.success(
                baseApi.requestPasswordProfile(
                    hashMapOf(
                        "x-api-language" to preferences.locale
                    ),
                    hashMapOf(
                        "email" to email
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun restorePasswordProfile(code: String?, password: String?): Result<ResponseBody> =
        try {
            Result.success(
                baseApi.restorePasswordProfile(
                    hashMapOf(
                        "x-api-language" to preferences.locale
                    ),
                    hashMapOf(
                        "code" to code,
                        "password" to password
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun uploadAvatar(imageFile: MultipartBody.Part?): Result<ResponseBody> =
        try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            // A null imageFile is passed straight to the API. The profile reloads only after the
            // upload returns.
            val response = baseApi.uploadAvatar(headers, imageFile)
            userProfileRepository.cancel()
            userProfileRepository.update()
            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun createUser(
        user: HashMap<String, Any>
    ): Result<ResponseBody> {
        val region = preferences.region
        if (region != null) {
            // Writes into the caller's own map, so the caller sees "ddlId" afterwards, even if the
            // request fails. A null region leaves any existing "ddlId" entry in place.
            user["ddlId"] = region
        }
        return try {
            val headers = hashMapOf(
                "x-apps-flyer-id" to AnalyticsServices.appsFlyerUid,
                "x-api-language" to preferences.locale,
                "x-supported-features" to preferences.currency
            )
            Result.success(baseApi.createUser(headers, user))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun changeLanguage(language: String): Result<ResponseBody> =
        try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            val body = hashMapOf(
                "language" to language
            )
            // Unlike the profile-editing calls, no repository reload follows the language change.
            Result.success(baseApi.changeLanguage(headers, body))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun confirmEmail(tempToken: String): Result<AuthResponse> {
        // The name is replaced before the request and stays replaced if the request fails or is
        // cancelled.
        val newSessionName = UUID.randomUUID().toString()
        preferences.name = newSessionName

        return try {
            val headers = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-auth-request-id" to preferences.sessionId,
                "x-supported-features" to preferences.currency
            )
            val body = hashMapOf(
                "code" to tempToken
            )
            val authResponse = baseApi.confirmEmail(headers, body)
            // The token is stored only after a successful response. On any failure,
            // UserPreferences keeps its previous token.
            UserPreferences.setToken(authResponse.token)
            Result.success(authResponse)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun changeContestNickname(contestNick: String): Result<ResponseBody> =
        try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            val body = hashMapOf(
                "contestNickname" to contestNick
            )
            val result = baseApi.changeContestNickname(headers, body)
            // Reloads the profile so the new contest nickname is visible before success is
            // returned.
            userProfileRepository.cancel()
            userProfileRepository.update()
            Result.success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
