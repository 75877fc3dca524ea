/*
 * Adapts BaseApi endpoints to the UtilsBaseApiHelper interface. Each method builds a header map
 * and sometimes a parameter map from SessionStore values and its own arguments, then passes both
 * to the matching BaseApi method. Most answers come back as they arrive. getABGroups returns only
 * the groups field, and checkSocialToken picks one of three response parts and stores an auth
 * token. checkSocialToken also writes preferences.name, replacing it with a random UUID before it
 * sends the social login.
 */
package app.bonuses

import com.lanrevex.App
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.UtilsBaseApiHelper
import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.model.ABGroups
import com.lanrevex.model.ConnectedSocialAnswer
import com.lanrevex.model.ContestDemoAnswer
import com.lanrevex.model.Countries
import com.lanrevex.model.LicenceDocumentsAnswer
import com.lanrevex.model.PaymentListInfo
import com.lanrevex.model.ReferralsAnswer
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.auth.response.auth_result.IAuthResponse
import okhttp3.ResponseBody
import app.core.SessionStore
import app.core.SocialProvider
import analytics.AnalyticsServices
import app.util2.AppConfig2
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import java.util.UUID

/**
 * Every call wraps the BaseApi answer in Result. Any Exception comes back as Result.failure rather
 * than being thrown, and that includes coroutine CancellationException. Most calls send
 * preferences.name as the "x-api-token" header.
 */
class UtilsApiHelperImpl(
    private val apiHelpers: BaseApi,
    private val preferences: SessionStore
) : UtilsBaseApiHelper {

    override suspend fun walletInfo(): Result<WalletInfo> {
        return try {
            // The header map is rebuilt on every call, so it always reads the current
            // preferences.name rather than a value captured at construction.
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.walletInfo(headers))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun linkUserFBToken(firebaseToken: String): Result<ResponseBody> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            // appId is read from a string resource through App.instance, so App.instance must be
            // available when this runs. versionName and versionCode are literals in this code, so
            // every build that runs it sends the same two values.
            val params = hashMapOf(
                "firebaseToken" to firebaseToken,
                "appId" to App.instance.getString(ResourceIds2.fb_app_id),
                "versionName" to "2.8.16",
                "versionCode" to "314"
            )
            Result.success(apiHelpers.linkUserFBToken(headers, params))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun registerFBToken(firebaseToken: String): Result<ResponseBody> {
        return try {
            // Unlike linkUserFBToken, this sends no header map at all, only the parameter map with
            // the same four keys.
            val params = hashMapOf(
                "firebaseToken" to firebaseToken,
                "appId" to App.instance.getString(ResourceIds2.fb_app_id),
                "versionName" to "2.8.16",
                "versionCode" to "314"
            )
            Result.success(apiHelpers.registerFBToken(params))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun unlinkUserFBToken(firebaseToken: String): Result<ResponseBody> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )

            // Unlinking sends only the Firebase token and appId, without the version fields that
            // linking and registering add.
            val params = hashMapOf(
                "firebaseToken" to firebaseToken,
                "appId" to App.instance.getString(ResourceIds2.fb_app_id)
            )
            Result.success(apiHelpers.unlinkUserFBToken(headers, params))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getABGroups(tests: List<String>): Result<ABGroups> {
        return try {
            // This is the only call here that also sends x-api-language, taken from
            // preferences.locale.
            val headers = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )

            // The list is sent under a single "tests" key, so the map's value type is the whole
            // list.
            val params = hashMapOf(
                "tests" to tests
            )
            // The whole BaseApi answer is unwrapped here, and only its groups field is returned.
            Result.success(apiHelpers.getABGroups(headers, params).groups)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getInfoReferral(): Result<ReferralsAnswer> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.getInfoReferral(headers))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getSocialProfileConnected(provider: SocialProvider): Result<ArrayList<ConnectedSocialAnswer>> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            // The provider is sent by its code, not by the SocialProvider value itself.
            val params = hashMapOf(
                "provider" to provider.code
            )
            Result.success(apiHelpers.getSocialProfileConnected(headers, params))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun addSocialProfile(
        provider: SocialProvider,
        accessToken: String,
        onCheck: () -> Unit
    ): Result<ResponseBody> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            val params = hashMapOf(
                "provider" to provider.code,
                "accessToken" to accessToken
            )
            val answer = apiHelpers.addSocialProfile(headers, params)
            // onCheck runs only after addSocialProfile has returned without throwing. If onCheck
            // itself throws, the request that already succeeded is reported as a failure.
            onCheck.invoke()
            Result.success(answer)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun removeSocialProfile(provider: SocialProvider): Result<ResponseBody> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )

            val params = hashMapOf(
                "provider" to provider.code
            )

            Result.success(apiHelpers.removeSocialProfile(headers, params))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun checkSocialToken(request: AuthSocialUserRequest): Result<IAuthResponse> {
        // The params, the name and the region all run outside the try. An exception thrown here
        // reaches the caller instead of coming back as Result.failure.
        val params = hashMapOf<String, Any>(
            "provider" to request.provider.code,
            "accessToken" to request.accessToken,
            "bindIfExists" to request.bindIfExists
        )

        // The name is replaced before the request is made. The new UUID stays in place even when
        // the request later fails.
        preferences.name = UUID.randomUUID().toString()
        // The referrer is only sent when it differs from the default one
        if (UserPreferences.getRefId() != AppConfig2.defaultRefId) {
            params["referrerId"] = UserPreferences.getRefId()
        }

        // ddlId is added only when region is non-null. A null region leaves the key out rather
        // than sending an empty value.
        preferences.region?.let { params["ddlId"] = it }

        return try {
            // This request carries no x-api-token header. It sends the analytics UID,
            // preferences.sessionId and preferences.currency under these three names.
            val headers = hashMapOf(
                "x-apps-flyer-id" to AnalyticsServices.appsFlyerUid,
                "x-auth-request-id" to preferences.sessionId,
                "x-supported-features" to preferences.currency
            )

            val response = apiHelpers.authSocRegister(headers, params)

            // A token is saved only when the response has an auth part. A socialInfo or
            // unboundUserExists answer leaves the stored token as it was.
            response.auth?.let { UserPreferences.setToken(it.token) }

            // The parts are tried in the order auth, socialInfo, unboundUserExists. For example, a
            // response holding both auth and socialInfo yields auth. If all three are null, error
            // throws IllegalStateException("Incorrect answer"), which the catch turns into
            // Result.failure.
            Result.success(
                (response.auth ?: response.socialInfo ?: response.unboundUserExists
                ?: error("Incorrect answer"))
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun listCountry(): Result<Countries> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.listCountry(headers))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun paymentListInfo(): Result<PaymentListInfo> {
        return try {
            // Besides the token, this sends x-supported-features from preferences.currency, the
            // same value checkSocialToken sends.
            val headers = hashMapOf(
                "x-api-token" to preferences.name,
                "x-supported-features" to preferences.currency
            )
            Result.success(apiHelpers.paymentListInfo(headers))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun listLicenceDocuments(): Result<LicenceDocumentsAnswer> {
        return try {
            val headers = hashMapOf(
                "x-api-token" to preferences.name,
                "x-supported-features" to preferences.currency
            )
            // The interface method listLicenceDocuments maps to BaseApi's getLicenceDocumentsList,
            // so the two names differ.
            Result.success(apiHelpers.getLicenceDocumentsList(headers))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getDemoContest(): Result<ArrayList<ContestDemoAnswer>> {
        return try {

            val headers = hashMapOf(
                "x-api-token" to preferences.name
            )

            // The ArrayList from BaseApi is returned as is, so an empty list comes back as
            // success, not failure.
            Result.success(apiHelpers.getContestDemo(headers))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
