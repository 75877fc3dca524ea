/*
 * Adapts AuthRepository.resendEmailVerification to the Interactor shape: the email string goes in
 * and the repository's response comes back unchanged.
 */
package auth2

import app.core.Interactor
import com.lanrevex.network.api.models.auth.response.ResendEmailVerificationResponse

class ResendVerificationUseCase(
    private val repository: AuthRepository
) : Interactor<String, ResendEmailVerificationResponse>() {

    private val resendInvoker: (String) -> ResendEmailVerificationResponse = { email ->
        repository.resendEmailVerification(email)
    }

    override val block: (String) -> ResendEmailVerificationResponse
        get() = resendInvoker
}
