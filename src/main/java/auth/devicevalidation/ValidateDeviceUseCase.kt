/*
 * Interactor that passes a ValidateDeviceRequest straight to the repository's validateDevice and
 * returns its AuthResponse.
 */
package auth.devicevalidation

import app.core.Interactor
import com.lanrevex.network.api.models.auth.request.ValidateDeviceRequest
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse

class ValidateDeviceUseCase(private val validateDeviceRepository: ValidateDeviceRepository): Interactor<ValidateDeviceRequest, AuthResponse>() {

    /**
     * Repository exceptions are not caught here and propagate out of the block.
     */
    override val block: (ValidateDeviceRequest) -> AuthResponse = {

        validateDeviceRepository.validateDevice(it)
    }
}
