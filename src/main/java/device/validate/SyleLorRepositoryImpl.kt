package device.validate

import app.core.SessionStore
import auth.sylelor.SyleLorRepository
import com.lanrevex.network.api.SyleLorApi
import com.lanrevex.network.api.models.auth.request.ValidateDeviceRequest
import com.lanrevex.network.api.models.auth.response.SyleLorInfoResult
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse

/**
 * Every request sends the current session id as the x-auth-request-id header, read again on each
 * call.
 */
class SyleLorRepositoryImpl(
    private val syleLorApi: SyleLorApi,
    private val preferences: SessionStore
) : SyleLorRepository {
    override fun validateInfo(): SyleLorInfoResult {
        return syleLorApi.getSyleLorInfo(
            hashMapOf("x-auth-request-id" to preferences.sessionId)
        )
    }

    override fun validateDevice(request: ValidateDeviceRequest): AuthResponse {
        return syleLorApi.validateDevice(
            hashMapOf("x-auth-request-id" to preferences.sessionId),
            request
        )
    }

    /**
     * This asks the API to resend the validation code and returns its result untyped.
     */
    override fun fetchInfo(): Any {
        return syleLorApi.resendValidateDeviceCode(
            hashMapOf("x-auth-request-id" to preferences.sessionId)
        )
    }
}
