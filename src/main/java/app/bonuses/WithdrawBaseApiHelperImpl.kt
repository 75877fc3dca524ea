/*
 * Wraps five withdrawal-related calls to a BaseApi so that each returns a Result instead of
 * throwing. Each method builds a header map from the SessionStore: the token from its name, plus
 * the supported-features value from its currency. It sends that map with a body map and wraps the
 * returned value in Result.success. Cancellation propagates; any other exception becomes
 * Result.failure. The class keeps no state of its own beyond the two injected dependencies.
 */
package app.bonuses

import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.WithdrawBaseApiHelper
import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.WithdrawValidationResult
import app.core.SessionStore
import okhttp3.ResponseBody
import java.util.concurrent.CancellationException

/**
 * Header values are read from the store on every call rather than cached at construction.
 */
class WithdrawBaseApiHelperImpl(private val apiHelpers: BaseApi, private val preferences: SessionStore) :
    WithdrawBaseApiHelper {

    // Cancellation is rethrown; any other exception becomes a failed Result.
    override suspend fun cancelWithdrawRequest(withdrawRequestId: Long): Result<ResponseBody> =
        try {
            // Only the token header is sent here, and the id goes into the body map, so id 42
            // becomes {withdrawRequestId=42}.
            Result.success(
                apiHelpers.cancelWithdrawRequest(
                    hashMapOf("x-api-token" to preferences.name),
                    hashMapOf("withdrawRequestId" to withdrawRequestId)
                )
            )
        } catch (e: CancellationException) {
            // This catch must precede the Exception catch: kotlinx.coroutines'
            // CancellationException aliases this type, so coroutine cancellation is not turned
            // into a failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun doWithdraw(fields: HashMap<String, Any>): Result<ResponseBody> =
        try {
            // The caller's fields map is passed as the body exactly as given.
            Result.success(
                apiHelpers.doWithdraw(
                    hashMapOf(
                        "x-api-token" to preferences.name,
                        "x-supported-features" to preferences.currency
                    ),
                    fields
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun withdrawPaymentFields(
        accountNumber: Long,
        paymentCode: String,
        wallet: String?
    ): Result<WithdrawPaymentFields> {
        // With a wallet, billingAddress replaces accountNumber, and accountNumber is then not
        // sent; for example, wallet "w" with code "c" gives {billingAddress=w, paymentCode=c}.
        val body: HashMap<String, Any> =
            when (wallet) {
                null -> hashMapOf(
                    "accountNumber" to accountNumber,
                    "paymentCode" to paymentCode
                )

                else -> hashMapOf(
                    "billingAddress" to wallet,
                    "paymentCode" to paymentCode,
                )
            }

        return try {
            Result.success(
                apiHelpers.withdrawPaymentFields(
                    hashMapOf(
                        "x-api-token" to preferences.name,
                        "x-supported-features" to preferences.currency
                    ),
                    body
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * On success, the Result holds the list of payment answers returned for the given body.
     */
    override suspend fun withdrawPayments(body: HashMap<String, Any>): Result<ArrayList<WithdrawPaymentsAnswer>> =
        try {
            Result.success(
                apiHelpers.withdrawPayments(
                    hashMapOf(
                        "x-api-token" to preferences.name,
                        "x-supported-features" to preferences.currency
                    ),
                    body
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Validation failures reported as a normal response arrive as a successful Result; only thrown
     * exceptions become failures.
     */
    override suspend fun withdrawValidate(fields: HashMap<String, Any>): Result<WithdrawValidationResult> =
        try {
            Result.success(
                apiHelpers.withdrawValidate(
                    hashMapOf(
                        "x-api-token" to preferences.name,
                        "x-supported-features" to preferences.currency
                    ),
                    fields
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
