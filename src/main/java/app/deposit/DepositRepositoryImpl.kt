/*
 * Implements DepositRepository over DepositApi and builds header maps from SessionStore values on
 * every call, so changes in the store apply to the next request. validate reuses createDeposit and
 * turns its outcome into a ServerValidationResult instead of throwing. The other methods each
 * forward a single request.
 */
package app.deposit

import app.core.SessionStore
import app.deposit4.DepositRepository
import com.lanrevex.network.api.DepositApi
import com.lanrevex.network.api.models.deposit.PaymentProofRequiredPayload
import com.lanrevex.data.error.ApiException
import com.lanrevex.network.api.models.deposit.response.ServerValidationResult
import kotlinx.coroutines.CancellationException
import okhttp3.MultipartBody
import retrofit2.HttpException
import okhttp3.ResponseBody

internal class DepositRepositoryImpl(
    private val api: DepositApi,
    private val preferences: SessionStore,
) : DepositRepository {

    override suspend fun createDeposit(request: HashMap<String, Any>): ResponseBody {
        // Passes null for the file part; uploadDepositFile is the variant that sends one.
        return api.validateStep(
            hashMapOf(
                "x-api-token" to preferences.name,
                "x-supported-features" to preferences.currency,
            ),
            request,
            null,
        )
    }

    /**
     * An HTTP failure whose body names fields gives InputErrors (the first message of each field);
     * any other failure is a NetworkError.
     */
    override suspend fun validate(request: HashMap<String, Any>): ServerValidationResult = try {
        createDeposit(request)
        ServerValidationResult.Success
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a
        // NetworkError.
        throw e
    } catch (e: Exception) {
        // Only an ApiException wrapping an HttpException has its body parsed; for anything else
        // this stays null.
        val errors = (e as? ApiException)?.takeIf { it.originalError is HttpException }
            ?.parseErrorBody()?.errors
        // A null or empty map becomes NetworkError. For example, errors {amount=[too low, must be
        // whole]} gives InputErrors {amount=too low}, and a field with an empty list maps to null.
        if (errors.isNullOrEmpty()) ServerValidationResult.NetworkError(e)
        else ServerValidationResult.InputErrors(errors.mapValues { it.value.firstOrNull() })
    }

    override suspend fun uploadDepositFile(
        request: HashMap<String, Any>,
        file: MultipartBody.Part?,
    ): ResponseBody {
        return api.validateFull(
            hashMapOf(
                "x-api-token" to preferences.name,
                "x-supported-features" to preferences.currency,
            ),
            request,
            file,
        )
    }

    override suspend fun isDepositAvailable(): Boolean {
        // Sends only the token header and returns the isTelnoTraFlow flag of the response.
        return api.isDepositStepsFlow(
            hashMapOf("x-api-token" to preferences.name),
        ).isTelnoTraFlow
    }

    override suspend fun cancelDeposit(): ResponseBody {
        return api.restorePin(hashMapOf("x-api-token" to preferences.name))
    }

    override suspend fun depositToAccount(tradingAccountNumber: Long, amount: Int): ResponseBody {
        // Sends the language header instead of the features header; the account number and amount
        // go in the body map.
        return api.topUpDemoBalance(
            token = hashMapOf(
                "x-api-token" to preferences.name,
                "x-api-language" to preferences.locale,
            ),
            body = hashMapOf(
                "tradingAccountNumber" to tradingAccountNumber,
                "amount" to amount,
            ),
        )
    }

    /**
     * Not suspending; returns the response's required flag for this slug.
     */
    override fun isSlugValid(slug: String) = api.isPaymentProofRequired(
        headers = mapOf(
            "x-api-token" to preferences.name,
            "x-api-language" to preferences.locale,
        ),
        payload = PaymentProofRequiredPayload(
            slug = slug,
        )
    ).required
}
