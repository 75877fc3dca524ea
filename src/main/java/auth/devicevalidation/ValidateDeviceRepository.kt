/*
 * Contract for the device-validation data source: info lookups, plus submitting a
 * ValidateDeviceRequest that yields an AuthResponse; fetchInfo's result is untyped.
 */
package auth.devicevalidation

import com.lanrevex.network.api.models.auth.request.ValidateDeviceRequest
import com.lanrevex.network.api.models.auth.response.ValidateDeviceInfoResult
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse

interface ValidateDeviceRepository {
    fun validateInfo(): ValidateDeviceInfoResult
    fun validateDevice(request: ValidateDeviceRequest): AuthResponse

    fun fetchInfo(): Any

}
