/*
 * Takes an access token from a social sign-in, sends it to the server through checkSocialToken,
 * and routes the server's answer to one of several single-event streams. The streams signal a
 * finished login, a registration that still needs an email, binding to an existing account, or a
 * device that is not validated. Any other failure goes to errorChannel. loadingState is true only
 * while the request is running. In most outcomes the provider token is revoked through the current
 * activity, and subclasses can turn this off for the registration case by overriding
 * revokeTokenEnabled.
 */
package app.auth.social

import analytics.Analytics
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.core.SocialProvider
import app.prefs.UserPreferences
import app.screen.BaseScreen
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.GoogleAuthHelper
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.AppConfig2
import app.util2.LocaleManager
import com.lanrevex.App
import com.lanrevex.data.error.ApiException
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.SocialInfoResponse
import com.lanrevex.network.api.models.auth.response.auth_result.UnboundUserExistsResponse
import com.lanrevex.utils.network.DeviceNotValidatedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

abstract class SocialInitiatorViewModel : BaseScreen() {

    val apiHelper: ApiHelper by inject()

    /**
     * Read only in the SocialInfoResponse branch; the other outcomes revoke or keep the token
     * regardless of it.
     */
    open val revokeTokenEnabled = true

    private val completionEvents = createSingleEventChannel<Unit>()
    val completionEventsFlow = completionEvents.asImmutableEvents()

    private val registrationEvents = createSingleEventChannel<SocialDescriptor>()
    val registrationEventsFlow = registrationEvents.asImmutableEvents()

    private val bindEvents = createSingleEventChannel<UnboundDescriptor>()
    val bindEventsFlow = bindEvents.asImmutableEvents()

    val deviceNotValidatedEvents = createSingleEventChannel<Unit>()
    val deviceNotValidatedEventsFlow = deviceNotValidatedEvents.asImmutableEvents()

    val loadingState = createMutableState(false)
    val loadingStateFlow = loadingState.asImmutableState()

    /**
     * Unwraps one level of ApiException so a DeviceNotValidatedException is found whether it is
     * thrown directly or wrapped.
     */
    fun Throwable.isDeviceNotValidated(): Boolean {
        val error = if(this is ApiException) {
            originalError
        } else {
            this
        }
        return error is DeviceNotValidatedException
    }

    private fun startSocialRegistrationWithoutEmail(
        accessToken: String,
        provider: SocialProvider,
        socialAuthAnswer: SocialInfoResponse
    ) {
        Analytics.logEvent(
            "start_social_registration_without_email",
            mapOf("auth_type" to provider.code)
        )

        val args = SocialDescriptor(accessToken, provider, socialAuthAnswer, false)
        registrationEvents.compareAndSetValue(args)
    }

    private fun startBindSocialBeforeLogin(
        accessToken: String,
        provider: SocialProvider,
        unboundAuthAnswer: UnboundUserExistsResponse
    ) {
        Analytics.logEvent(
            "bind_social_before_login",
            mapOf("auth_type" to provider.code)
        )

        val args = UnboundDescriptor(accessToken, provider, unboundAuthAnswer)
        bindEvents.compareAndSetValue(args)
    }

    private fun onSocialAuthSuccess(provider: SocialProvider, authAnswer: AuthResponse) {
        Analytics.logEvent(
            "af_login",
            mapOf(
                "auth_type" to provider.code,
                "af_customer_user_id" to authAnswer.userId
            ),
            "login"
        )

        // The inner IO job is started but not awaited, so the completion event goes out right
        // away. The event does not wait for the language update.
        launch {
            // Send the current locale to the server in the background; failures are ignored.
            launch(Dispatchers.IO) {
                runCatching { apiHelper.changeLanguage(LocaleManager.getCurrentLocale()?.codeLocal.toString())  }
            }
            completionEvents.compareAndSetUnit()
        }
    }


    fun onSocialSuccess(provider: SocialProvider, token: String, bindIfExists: Boolean = false) {
        // This global config flag is separate from revokeTokenEnabled. When it is on, the
        // temp-user link flag is set before the request is even sent.
        if(AppConfig2.isRevokeTokenEnabled()) {
            UserPreferences.setLinkTempUser(true)
        }
        launch {
            loadingState.value = true
            val result = withContext(Dispatchers.IO) {
                // getOrThrow turns a failed API result into an exception. Both network errors and
                // error results then end up as a failure in result.
                runCatching {
                    val request = AuthSocialUserRequest(
                        provider = provider,
                        accessToken = token,
                        bindIfExists = bindIfExists
                    )
                    apiHelper.checkSocialToken(request).getOrThrow()
                }
            }
            // Cleared before any dispatch, on success and failure alike.
            loadingState.value = false

            result.onSuccess { e ->
                when(e) {
                    is AuthResponse -> {
                        revokeSocialToken(provider)
                        onSocialAuthSuccess(provider, e)
                    }
                    is SocialInfoResponse -> {
                        if (revokeTokenEnabled) {
                            revokeSocialToken(provider)
                        }
                        startSocialRegistrationWithoutEmail(token, provider, e)
                    }
                    is UnboundUserExistsResponse -> {
                        startBindSocialBeforeLogin(token, provider, e)
                    }
                }

            }

            result.exceptionOrNull()?.let {
                Analytics.logEvent(
                    "check_social_token_error",
                    mapOf(
                        "provider" to provider.code,
                        "message" to it.message.toString()
                    )
                )

                // After any failure the token is revoked before the error is reported.
                revokeSocialToken(provider)

                // A device that is not validated gets its own event instead of the generic error
                // channel.
                if (it.isDeviceNotValidated()) {
                    deviceNotValidatedEvents.compareAndSetUnit()
                } else {
                    errorChannel.emit(it)
                }
            }
        }
    }

    /**
     * Any failure here, including having no current AppCompatActivity, is sent to tracker and not
     * rethrown. The calling flow goes on either way.
     */
    fun revokeSocialToken(provider: SocialProvider) {
        runCatching {
            (App.currentActivity as? AppCompatActivity ?: throw IllegalStateException("No current activity for token revoke"))
                .revokeTokenForProvider(provider)
        }.exceptionOrNull()?.also {
            tracker.reportError(it)
        }
    }

    private fun AppCompatActivity.revokeTokenForProvider(provider: SocialProvider) {
        // Only Facebook and Google have a revoke action. Apple only logs a warning, and any other
        // provider does nothing.
        when(provider) {
            SocialProvider.FACEBOOK -> FacebookLoginHelper.deletePermissions(this)
            SocialProvider.GOOGLE -> GoogleAuthHelper.revokeAccess(this)
            SocialProvider.APPLE -> {
                Log.w("javaClass", "Apple sign in is not supported")
            }
            else -> Unit
        }
    }

}
