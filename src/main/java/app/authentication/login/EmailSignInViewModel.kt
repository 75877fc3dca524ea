/*
 * Drives an email-and-password sign-in form. The init block wires the state flows together:
 * editing a field clears its error, and a new email from an optional parent view model resets the
 * form. signIn trims the inputs and authenticates on the IO dispatcher. On success it stores the
 * token, logs an analytics event and emits the response; on failure it maps server errors onto the
 * email and password fields.
 */
package app.authentication.login

import analytics.Analytics
import analytics.AnalyticsServices
import app.core.SessionStore
import app.prefs.UserPreferences
import auth2.AuthRepository
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.LocaleManager
import app.util2.UiUtils.getErrorField
import auth.BaseAuthViewModel
import auth.EmailAuthViewModel
import com.lanrevex.network.api.models.auth.request.AuthUserRequest
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.component.inject

/**
 * A view model that handles sign-in with email and password.
 */
abstract class EmailSignInViewModel(
    parentViewModel: EmailAuthViewModel?,
    predefinedLogin: String?,
) : BaseAuthViewModel() {

    /**
     * The repository and session store are resolved through Koin, and their delegates read them
     * only on first use.
     */
    private val authUseCaseLazy = inject<AuthRepository>()
    private val authUseCase by authUseCaseLazy

    private val sessionStoreLazy = inject<SessionStore>()
    private val sessionStore: SessionStore by sessionStoreLazy

    /**
     * Standalone use (no parent) reports "log_in"; when embedded under an EmailAuthViewModel it
     * reports "screen_auth_email_log_in".
     */
    override val screenName = if (parentViewModel == null) "log_in" else "screen_auth_email_log_in"

    /**
     * Each successful AuthResponse is emitted here once. The UI observes it only through the
     * read-only authResultState.
     */
    private val authResultFlow = createSingleEventChannel<AuthResponse>()

    val authResultState: SharedFlow<AuthResponse> = authResultFlow.asImmutableEvents()

    /**
     * Current error value of email input.
     */
    private val emailError = createMutableState<String?>(null)
    val emailErrorState: StateFlow<String?> = emailError.asImmutableState()

    /**
     * Current error value of password input.
     */
    private val passwordError = createMutableState<String?>(null)
    val passwordErrorState: StateFlow<String?> = passwordError.asImmutableState()

    /**
     * Current text of email input.
     */
    val emailInput = createMutableState(predefinedLogin ?: "")

    /**
     * Current text of password input.
     */
    val passwordInput = createMutableState("")

    init {
        analytics.trackScreenEvent(screenName)
        launch {
            // With a null parent the safe calls yield null and this coroutine ends at once.
            // Otherwise every new email clears all errors and the password, and collectLatest
            // drops any unfinished handling of an older email.
            parentViewModel?.emailFlow?.collectLatest {
                emailError.value = null
                passwordError.value = null
                serverErrorState.value = null
                emailInput.value = it
                passwordInput.value = ""
            }
        }
        launch {
            emailInput.collectLatest {
                emailError.value = null
            }
        }
        launch {
            passwordInput.collectLatest {
                passwordError.value = null
            }
        }
    }

    fun signIn() {
        // Both values are trimmed, including the password, so " abc " is sent as "abc".
        val login = emailInput.value.trim()
        val password = passwordInput.value.trim()
        launch {
            serverErrorState.value = null
            loadingState.value = true
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val request = AuthUserRequest(
                        appsFlyerId = AnalyticsServices.appsFlyerUid,
                        locale = LocaleManager.getCurrentLocale()?.codeLocal.toString(),
                        body = AuthUserRequest.Body(
                            login = login,
                            password = password
                        )
                    )
                    authUseCase.authenticate(request)
                }
            }
            // runCatching keeps exceptions inside result, so loading is always cleared before
            // either outcome is handled.
            loadingState.value = false

            // This is set before onSuccess so that the logged auth_type reads back "form".
            UserPreferences.setLastAuthType("form")

            result.onSuccess {
                Analytics.logEvent(
                    eventName = "af_login",
                    params = mapOf(
                        "auth_type" to UserPreferences.getLastAuthType(),
                        "af_customer_user_id" to it.userId
                    ),
                    firebaseEventName = "login"
                )
                // The token is stored before the response is emitted, so collectors already see
                // the new session.
                sessionStore.token = it.token
                authResultFlow.emit(it)
            }
            result.onFailure {
                handleError(it) {
                    // The lambda returns true if the server named an email or password error, and
                    // handleError receives that flag.
                    var anyFieldError = false
                    emailError.value = getErrorField(it, "email")?.apply {
                        anyFieldError = true
                    }
                    passwordError.value = getErrorField(it, "password")?.apply {
                        anyFieldError = true
                    }

                    anyFieldError
                }
            }

            // The login is saved after both success and failure.
            UserPreferences.setUsername(login)
        }
    }
}
