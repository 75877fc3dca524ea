/*
 * Sends a custom-fields deposit step's request to the deposit repository for server validation. It
 * raises a pending flag for the duration of the call, applies the returned server errors to the
 * step, and forwards network failures to a callback.
 */
package app.bonuses4

import app.deposit.steps.CustomStepData
import app.form.input.DetailsField
import app.screen.UiEventHost
import com.lanrevex.network.api.models.deposit.response.ServerValidationResult
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.inject
import app.deposit4.DepositRepository

internal class CustomStep(
    override val coroutineContext: CoroutineContext,
    override val fields: MutableList<DetailsField<out Any>>,
    override var data: CustomStepData,
    private val onPendingResponse: (Boolean) -> Unit,
    private val onValidationResultFailure: (Throwable) -> Unit
) : DepositStep<CustomStepData>, UiEventHost {
    private val repository: DepositRepository by inject()

    /**
     * Returns true only for a Success result; any other result yields false after its errors have
     * been applied.
     */
    override suspend fun validate(): Boolean {
        data.request.putAll(analyticsData)

        onPendingResponse.invoke(true)
        val result = repository.validate(data.request)
        onPendingResponse.invoke(false)

        handleResult(result)
        return result is ServerValidationResult.Success
    }

    private fun handleResult(result: ServerValidationResult) {
        applyServerErrors(result)

        // Only a NetworkError carries a throwable to forward; other non-success results are
        // handled solely by applyServerErrors.
        if (result is ServerValidationResult.NetworkError) {
            onValidationResultFailure.invoke(result.throwable)
        }
    }

    override val analyticsName: String
        get() = "custom_fields"
}
