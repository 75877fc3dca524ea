/*
 * Logs a registration_email_confirmed event tagged sign_up, carrying the response's userId as
 * af_customer_user_id, and only then calls checkToken on the view model.
 */
package app.viewmodel

import analytics.Analytics
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse

internal class RegistrationEmailConfirmedTracker(private val response: AuthResponse, private val viewModel: AppViewModel) {
    operator fun invoke() {
        Analytics.logEvent2(
            "registration_email_confirmed",
            mapOf("af_customer_user_id" to response.userId),
            "sign_up"
        )
        viewModel.checkToken()
    }
}
