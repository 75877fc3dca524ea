/*
 * Turns authentication failures into one UI signal each: a connectivity event, a verify-email
 * event, a server-error text, or a generic error emission. handleError unwraps an ApiException to
 * its original error before choosing. BaseAuthFragment collects loginEvents to show a Snackbar and
 * verifyEvents to open the forgot-password verification screen.
 */
package auth

import app.auth.social.SocialInitiatorViewModel
import app.model.ServerError
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.getErrorField
import app.util2.parseErrorResponse
import com.lanrevex.data.error.ApiException
import com.lanrevex.utils.network.DeviceNotValidatedException
import com.lanrevex.utils.network.NoConnectivityException
import kotlinx.coroutines.flow.StateFlow

abstract class BaseAuthViewModel : SocialInitiatorViewModel() {

    private val loginRequests = createSingleEventChannel<Unit>()
    val loginEvents = loginRequests.asImmutableEvents()

    private val verifyRequests = createSingleEventChannel<Unit>()
    val verifyEvents = verifyRequests.asImmutableEvents()

    val serverErrorState = createMutableState<String?>(null)
    val serverErrorFlow: StateFlow<String?> = serverErrorState.asImmutableState()

    suspend fun handleError(throwable: Throwable, onServerError: (ServerError) -> Boolean) {
        // A wrapped cause is classified, not the wrapper; for example, an ApiException holding a
        // NoConnectivityException fires loginRequests and emits nothing.
        val error = (throwable as? ApiException)?.originalError ?: throwable

        val shouldEmit = when (error) {
            is NoConnectivityException -> {
                loginRequests.compareAndSetUnit()
                false
            }
            is DeviceNotValidatedException -> {
                deviceNotValidatedEvents.compareAndSetUnit()
                false
            }
            else -> {
                // A parse failure yields null instead of throwing, so an unreadable response falls
                // back to the generic error emission.
                val parsed = error.parseErrorSafely()

                if (parsed == null) {
                    true // нужно показать стандартное сообщение об ошибке
                } else {
                    // Only the first error whose path is "email" is checked; other paths go to the
                    // general branch below.
                    val emailError = parsed.errorsWithCode?.firstOrNull { it.path == "email" }

                    when (emailError?.code) {
                        "user.reg.email_not_verififed" -> {
                            verifyRequests.compareAndSetUnit()
                            false
                        }
                        else -> {
                            val field = parsed.getErrorField("_")

                            // Assigned on every pass through this branch, so a null field clears a
                            // message left by an earlier error.
                            serverErrorState.value = field

                            // Эмитить только если onServerError не обработал ошибку и field == null
                            !onServerError(parsed) && field == null
                        }
                    }
                }
            }
        }

        if (shouldEmit) errorChannel.emit(error)
    }

    /**
     * runCatching also swallows exceptions from parseErrorResponse itself.
     */
    private fun Throwable.parseErrorSafely(): ServerError? = runCatching { parseErrorResponse() }.getOrNull()
}
