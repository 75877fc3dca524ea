/*
 * Interactor that ignores its input and returns the repository's fetchInfo result unchanged.
 */
package auth.devicevalidation

import app.core.Interactor

class ResendValidateDeviceCodeUseCase(private val validateDeviceRepository: ValidateDeviceRepository): Interactor<Any, Any>() {

    override val block: (Any) -> Any = {
        validateDeviceRepository.fetchInfo()
    }
}
