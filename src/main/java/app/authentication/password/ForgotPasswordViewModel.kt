/*
 * Validates a user-entered email and sends either a password-restore request or a
 * verification-resend request, reporting success as one-shot events. The email state starts from
 * the stored username when that is a valid address, otherwise empty, and a collector started in
 * init recomputes the field error on every change. Both actions check the address synchronously
 * and return false without launching anything when it is invalid. Otherwise they run the API call
 * on the IO dispatcher between setting and clearing loadingState. Failures go to handleError
 * together with applyEmailError, which picks the field error according to isConfirmEmailMode.
 */
package app.authentication.password

import app.model.ServerError
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.getErrorField
import app.util2.isValidEmail
import auth.BaseAuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ForgotPasswordViewModel(val isConfirmEmailMode: Boolean) : BaseAuthViewModel() {

    private val screenId = "screen_forgot_password_verify_email"

    override val screenName: String get() = screenId

    private val savedEmail: String = UserPreferences.getUsername().trim().takeIf { isValidEmail(it) } ?: ""

    private val mutableEmailConfirmed = createSingleEventChannel<String>()
    val emailConfirmed = mutableEmailConfirmed.asImmutableEvents()

    private val mutablePasswordRestored = createSingleEventChannel<Unit>()
    val passwordRestored = mutablePasswordRestored.asImmutableEvents()

    private val mutableEmailError = createMutableState<String?>(null)
    val emailError = mutableEmailError.asImmutableState()

    val email = createMutableState(savedEmail)

    init {
        analytics.trackScreenEvent(screenId)
        launch {
            var skipFirst = true
            email.collectLatest {
                mutableEmailError.value = when {
                    // No error for a blank prefilled value on the first emission
                    skipFirst && it.isBlank() && savedEmail == it -> null
                    !isValidEmail(it) -> getString(ResourceIds2.enter_valid_email_sub_msg)
                    else -> null
                }
                // Cleared after the first value, so emptying the field later does show the error.
                skipFirst = false
            }
        }
    }

    fun restorePassword(): Boolean {
        val inputEmail = email.value
        // The Boolean is decided here; true only means a request was launched, not that it
        // succeeded.
        if (!isValidEmail(inputEmail)) {
            return false
        }
        launch {
            // Drops any error left from a previous attempt before the new request starts.
            serverErrorState.value = null
            loadingState.value = true
            // The call answers with a Result, so loading is cleared on both outcomes.
            val result = withContext(Dispatchers.IO) {
                apiHelper.requestPasswordProfile(inputEmail)
            }
            loadingState.value = false
            result.onSuccess {
                mutablePasswordRestored.compareAndSetUnit()
            }.onFailure {
                handleError(it, this@ForgotPasswordViewModel::applyEmailError)
            }
        }
        return true
    }

    fun confirmEmail(): Boolean {
        val inputEmail = email.value
        if (!isValidEmail(inputEmail)) {
            return false
        }
        launch {
            serverErrorState.value = null
            loadingState.value = true
            val result = withContext(Dispatchers.IO) {
                apiHelper.resendEmailVerification(inputEmail)
            }
            loadingState.value = false
            result.onSuccess {
                // Emits the address captured before launch, so edits made during the request do
                // not change it.
                mutableEmailConfirmed.emit(inputEmail)
            }.onFailure {
                handleError(it, this@ForgotPasswordViewModel::applyEmailError)
            }
        }
        return true
    }

    private fun applyEmailError(error: ServerError): Boolean {
        // Reads the error under "email" in confirm mode and under "newPassword" otherwise.
        val errorField = if (isConfirmEmailMode) "email" else "newPassword"
        mutableEmailError.value = error.getErrorField(errorField)
        // True only when the server response carried an error for the chosen field.
        return mutableEmailError.value != null
    }

    fun isEmailConfirmedMode(): Boolean = isConfirmEmailMode
}
