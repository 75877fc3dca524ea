/*
 * Adds a "not a USA citizen" flag and the server error for it to the email sign-up view model. The
 * flag goes into currentUser. A server error under "isNotUSACitizen" is kept in a private state
 * and exposed read-only, and it is emptied by any change of the flag or by clearErrors.
 */
package app.emailsignup

import app.auth.social.SocialDescriptor
import app.model.ServerError
import app.prefs.UserPreferences
import app.util.asImmutableState
import app.util.createMutableState
import app.util2.UiUtils.getErrorField
import com.lanrevex.model.User
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EmailSignUpViewModel2(social: SocialDescriptor?) :
    EmailSignUpViewModel(social, "screen_auth_email_sign_up") {
    val notUsaCitizen = createMutableState(false)
    private val usaCitizenError = createMutableState<String?>(null)
    val usaCitizenErrorFlow = usaCitizenError.asImmutableState()


    init {
        // Any change of the checkbox clears the server error shown for it
        launch {
            notUsaCitizen.collect {
                usaCitizenError.value = null
            }
        }
    }


    override fun applyErrors(serverError: ServerError): Boolean {
        // The result is true if the parent found errors or the citizenship field has one. The
        // stored error is always overwritten, so a response without it clears an earlier one.
        var hasErrors = super.applyErrors(serverError)
        val errorField = getErrorField(serverError, "isNotUSACitizen")
        if (errorField != null) {
            hasErrors = true
        }
        usaCitizenError.value = errorField
        return hasErrors
    }


    override fun clearErrors() {
        super.clearErrors()
        // Besides the errors, this also unticks the checkbox.
        notUsaCitizen.value = false
        usaCitizenError.value = null
    }

    /**
     * The names, email and password are trimmed. The social token is null when no social
     * descriptor was given.
     */
    override val currentUser: User get() {
        return User(
            firstNameState.value.trim(),
            lastNameState.value.trim(),
            emailState.value.trim(),
            passwordState.value.trim(),
            notUsaCitizen.value,
            UserPreferences.getRefId(),
            socialAuth?.info?.socialToken
        )
    }
}
