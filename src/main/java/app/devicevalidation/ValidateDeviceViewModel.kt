/*
 * Runs device validation through three ViewModelAction wrappers. Each wrapper pairs a use case
 * with an IdentityMapper, so the use case result passes through unchanged. The public methods
 * start an action in a coroutine on this scoped view model. Success listeners registered at
 * construction store the side effects: the info result goes into validateInfo and the token goes
 * into the session store.
 */
package app.devicevalidation

import app.base.ScopedViewModel
import app.core.NoParams
import app.core.SessionStore
import app.mapper.IdentityMapper
import app.ui.ViewModelAction
import auth.devicevalidation.ResendValidateDeviceCodeUseCase
import auth.devicevalidation.ValidateDeviceInfoUseCase
import auth.devicevalidation.ValidateDeviceUseCase
import com.lanrevex.network.api.models.auth.request.ValidateDeviceRequest
import com.lanrevex.network.api.models.auth.response.ValidateDeviceInfoResult
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import kotlinx.coroutines.launch

class ValidateDeviceViewModel(
    validateDeviceInfoUseCase: ValidateDeviceInfoUseCase,
    resendValidateDeviceCodeUseCase: ResendValidateDeviceCodeUseCase,
    validateDeviceUseCase: ValidateDeviceUseCase,
    preferences: SessionStore
) : ScopedViewModel() {


    val validateInfoState: ViewModelAction<Any, ValidateDeviceInfoResult, ValidateDeviceInfoResult> =
        ViewModelAction(
            validateDeviceInfoUseCase,
            IdentityMapper()
        ).apply {
        // This is the only place validateInfo is assigned, so it stays null until a load succeeds.
        setOnSuccess { result ->
            this@ValidateDeviceViewModel.validateInfo = result
        }
    }

    val resendCodeState: ViewModelAction<Any, Any, Any> = ViewModelAction(
        resendValidateDeviceCodeUseCase,
        IdentityMapper()
    ).apply {
        setOnSuccess(IgnoreResultAction)
    }

    val validateDeviceState: ViewModelAction<ValidateDeviceRequest, AuthResponse, AuthResponse> =
        ViewModelAction(validateDeviceUseCase, IdentityMapper()).apply {
            setOnSuccess {
                // The token from a successful validation is written to the session store.
                preferences.token = it.token
            }
        }


    /**
     * This field is declared after the action that writes it, but that is harmless. Its null
     * initializer runs during construction, before any success listener can fire.
     */
    var validateInfo: ValidateDeviceInfoResult? = null

    fun loadValidateDeviceInfo() {
        // A call made while the same action is loading returns at once, so repeated taps don't
        // start a second request.
        if (validateInfoState.isLoading()) {
            return
        }
        launch {
            validateInfoState.execute(NoParams)
        }
    }

    fun resendValidateDeviceCode() {
        if (resendCodeState.isLoading()) {
            return
        }
        launch {
            resendCodeState.execute(NoParams)
        }
    }

    fun validateDevice(code: String) {
        if (validateDeviceState.isLoading()) {
            return
        }
        launch {
            // The entered code is sent unchanged as the otp field, e.g. "123456" becomes
            // ValidateDeviceRequest(otp = "123456").
            val request = ValidateDeviceRequest(
                otp = code
            )
            validateDeviceState.execute(request)
        }
    }

    // Success listener for actions whose result is not used.
    object IgnoreResultAction : (Any) -> Unit {
        /**
         * The result is dropped; this listener is used by the resend action, whose response
         * nothing here keeps.
         */
        override fun invoke(result: Any) { /* Do nothing */
        }
    }
}
