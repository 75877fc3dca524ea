/*
 * Holds the form state for an email sign-up screen, optionally prefilled from a social login, and
 * submits it through the auth repository. Each field pairs a public input state with a private
 * error state that is exposed read-only, and init clears a field's error whenever its input
 * changes. signUp sends the subclass-built currentUser on the IO dispatcher, then either stores
 * preferences and emits the email as a one-shot event, or maps server field errors back onto the
 * form. getEmailPromptOrError validates the typed email and may store an alternative address,
 * which prefillEmail copies into the field.
 */
package app.emailsignup

import android.net.Uri
import analytics.Analytics
import analytics.AnalyticsServices
import app.auth.social.SocialDescriptor
import app.di.DataManager
import app.model.ServerError
import app.prefs.UserPreferences
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.AppConfig2
import app.util2.UiUtils
import auth.BaseAuthViewModel
import com.lanrevex.model.EmailPrompt
import com.lanrevex.model.User
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.model.user.displayInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import auth2.AuthRepository

abstract class EmailSignUpViewModel(
    val socialAuth: SocialDescriptor?,
    emailAuthScreenName: String,
) : BaseAuthViewModel() {
    private val authRepository: AuthRepository by inject()
    private val dataManager: DataManager by inject()
    /**
     * Any social flow gets the fixed social screen name, whatever name the constructor was given;
     * init reports this name to analytics.
     */
    override val screenName: String = if (socialAuth != null) {
        "screen_auth_email_social_sign_up"
    } else {
        emailAuthScreenName
    }

    /**
     * Empties every input as well as its error, so values prefilled from the social login are
     * discarded too.
     */
    open fun clearErrors() {
        firstNameState.value = ""
        firstNameError.value = null
        lastNameState.value = ""
        lastNameError.value = null
        emailState.value = ""
        emailError.value = null
        passwordState.value = ""
        passwordError.value = null
    }

    /**
     * Overwrites all four error states with whatever getErrorField returns for that key, then
     * reports true if at least one of them is non-null.
     */
    protected open fun applyErrors(serverError: ServerError): Boolean {
        val firstName = UiUtils.getErrorField(serverError, "firstName")
        firstNameError.value = firstName
        val lastName = UiUtils.getErrorField(serverError, "lastName")
        lastNameError.value = lastName
        val email = UiUtils.getErrorField(serverError, "email")
        emailError.value = email
        val password = UiUtils.getErrorField(serverError, "password")
        passwordError.value = password
        return password != null || firstName != null || lastName != null || email != null
    }

    /**
     * Carries the submitted email out to the screen once sign-up succeeds.
     */
    private val emailEvents =
        createSingleEventChannel<String>()
    val emailEventsShared = emailEvents.asImmutableEvents()

    /**
     * Starts from the social profile's first name when there is one, else empty; the last name and
     * email states below follow the same rule.
     */
    val firstNameState =
        createMutableState(
            socialAuth?.info?.firstName ?: ""
        )
    private val firstNameError = createMutableState<String?>(null)
    val firstNameErrorFlow = firstNameError.asImmutableState()

    val lastNameState =
        createMutableState(
            socialAuth?.info?.lastName ?: ""
        )
    private val lastNameError = createMutableState<String?>(null)
    val lastNameErrorFlow = lastNameError.asImmutableState()

    /**
     * Subclasses build the user to submit from the form; a null value makes signUp return without
     * any request.
     */
    protected abstract val currentUser: User?

    val emailState =
        createMutableState(socialAuth?.info?.email ?: "")
    private val emailError = createMutableState<String?>(null)
    val emailErrorFlow = emailError.asImmutableState()

    /**
     * A default EmailPrompt means there is no suggestion; an email is only set when validation
     * judged the typed address invalid.
     */
    private val emailPrompt = createMutableState(EmailPrompt())
    val emailPromptFlow = emailPrompt.asImmutableState()

    val passwordState = createMutableState("")
    private val passwordError = createMutableState<String?>(null)
    val passwordErrorFlow = passwordError.asImmutableState()

    private val avatarUriEvents =
        createSingleEventChannel<Pair<Uri, Uri>>()
    val avatarUriEventsShared = avatarUriEvents.asImmutableEvents()

    private val isLoading = createMutableState(false)
    val isLoadingFlow = isLoading.asImmutableState()

    /**
     * Each launch watches one input and clears that field's error whenever a new value arrives, so
     * a server error goes away once the user edits the field.
     */
    init {
        analytics.trackScreenEvent(screenName)

        launch {
            firstNameState.collectLatest {
                firstNameError.value = null
            }
        }

        launch {
            lastNameState.collectLatest {
                lastNameError.value = null
            }
        }

        launch {
            emailState.collectLatest {
                emailError.value = null
            }
        }

        launch {
            passwordState.collectLatest {
                passwordError.value = null
            }
        }
    }

    /**
     * Returns null if there is no cached profile or it has no display info; otherwise it pairs
     * that info with the built status.
     */
    fun getUserDisplay(): Pair<UserDisplayInfo, UserDisplayStatusInfo>? {
        val profile = dataManager.cachedUserProfile ?: return null
        val displayInfo = profile.displayInfo
        return displayInfo?.let { it to dataManager.buildDisplayStatus() }
    }

    fun signUp() {
        val signupUser = currentUser ?: return

        launch {
            // Clears any earlier server error and turns loading on before the request, so a retry
            // starts from a clean state.
            serverErrorState.value = null
            loadingState.value = true
            // runCatching turns any exception into a Result, so loading is switched off below on
            // both success and failure.
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // Only a complete OAuth request uses the async update plus a profile refresh;
                    // all other cases, including no social login, use the plain update.
                    if (socialAuth?.isCompleteOauthRequest == true) {
                        val authUser = authRepository.updateAppsFlyerUserAsync(
                            AnalyticsServices.appsFlyerUid,
                            signupUser.toMap()
                        )

                        // Refresh the cached profile; a failure here does not fail the sign-up
                        runCatching { dataManager.updateUserProfile() }

                        authUser
                    } else {
                        authRepository.updateAppsFlyerUser(
                            AnalyticsServices.appsFlyerUid,
                            signupUser.toMap()
                        )
                    }
                }
            }
            loadingState.value = false

            result.onSuccess {
                val refId = signupUser.referralId
                // A referral id that is present and differs from the configured default leads to
                // the stored referral id being reset to that default.
                if (!refId.isNullOrBlank() && refId != AppConfig2.defaultReferralId) {
                    UserPreferences.setRefId(AppConfig2.defaultReferralId)
                }
                if (AppConfig2.isLinkTempUserEnabled) {
                    UserPreferences.setLinkTempUser(true)
                }
                UserPreferences.setUsername(signupUser.email)
                Analytics.logEvent2("registration_first_step_complete", null)
                emailEvents.emit(signupUser.email)
            }.onFailure {
                // An email-taken failure still stores the email as the username before the field
                // errors are applied.
                if (it.isEmailTakenError()) {
                    UserPreferences.setUsername(signupUser.email)
                }
                handleError(it) { serverError -> applyErrors(serverError) }
            }
        }
    }

    fun getEmailPromptOrError() {
        launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // Reads the email text at call time; edits made while the request runs are not
                    // included.
                    authRepository.validateEmail(emailState.value)
                }
            }

            result.onSuccess {
                // A valid result keeps only the message, while an invalid one also stores the
                // returned email as the suggestion that prefillEmail uses.
                if (it.isValid) {
                    emailPrompt.value = EmailPrompt(message = it.message)
                } else {
                    emailPrompt.value = EmailPrompt(email = it.email, message = it.message)
                }
            }.onFailure {
                // Drops any old suggestion, shows the email field error and always reports the
                // error as handled.
                handleError(it) { serverError ->
                    emailPrompt.value = EmailPrompt()
                    emailError.value = UiUtils.getErrorField(serverError, "email")
                    true
                }
            }
        }
    }

    fun prefillEmail() {
        val email = emailPromptFlow.value.email
        if (email != null) {
            // Writing the email also clears emailError through the collector in init, and the
            // prompt is then reset so the suggestion is not offered again.
            emailState.value = email
            emailPrompt.value = EmailPrompt()
        }
    }
}
