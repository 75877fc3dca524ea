/*
 * Implements device validation by passing each call straight to the API. Every request carries the
 * stored session id in an x-auth-request-id header. All three methods block until the API returns,
 * because none of them is suspending.
 */
package device.validate

import app.core.SessionStore
import auth.devicevalidation.ValidateDeviceRepository
import com.lanrevex.network.api.ValidateDeviceApi
import com.lanrevex.network.api.models.auth.request.ValidateDeviceRequest
import com.lanrevex.network.api.models.auth.response.ValidateDeviceInfoResult
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse

class ValidateDeviceRepositoryImpl(
    private val validateDeviceApi: ValidateDeviceApi,
    private val preferences: SessionStore
) : ValidateDeviceRepository {
    /**
     * A fresh header map is built on each call, so the session id is read at call time and never
     * fixed at construction.
     */
    override fun validateInfo(): ValidateDeviceInfoResult {
        return validateDeviceApi.getValidateDeviceInfo(
            hashMapOf("x-auth-request-id" to preferences.sessionId)
        )
    }

    override fun validateDevice(request: ValidateDeviceRequest): AuthResponse {
        return validateDeviceApi.validateDevice(
            hashMapOf("x-auth-request-id" to preferences.sessionId),
            request
        )
    }

    /**
     * Calls the resend-code endpoint and returns its result typed only as Any.
     */
    override fun fetchInfo(): Any {
        return validateDeviceApi.resendValidateDeviceCode(
            hashMapOf("x-auth-request-id" to preferences.sessionId)
        )
    }
}
