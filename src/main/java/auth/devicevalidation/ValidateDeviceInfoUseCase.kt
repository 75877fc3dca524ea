/*
 * Wraps the device-info check as an interactor whose block ignores its input and returns the
 * repository's validateInfo result.
 */
package auth.devicevalidation

import app.core.Interactor
import com.lanrevex.network.api.models.auth.response.ValidateDeviceInfoResult

class ValidateDeviceInfoUseCase(private val validateDeviceRepository: ValidateDeviceRepository): Interactor<Any, ValidateDeviceInfoResult>() {

    override val block: (Any) -> ValidateDeviceInfoResult = {

       validateDeviceRepository.validateInfo()
    }
}
