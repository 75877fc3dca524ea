/*
 * Wraps the shipping and purchase-confirmation calls of BaseApi so that callers get a Kotlin
 * Result instead of thrown exceptions. All five methods build the same header map from the session
 * store's locale and token, pass it to the matching BaseApi call (sending also passes the form
 * body), and wrap the returned value in a success. Cancellation is rethrown so it still reaches
 * the coroutine, while any other Exception becomes a failure. The class holds no state beyond its
 * two injected dependencies.
 */
package app.bonuses

import app.core.SessionStore
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.ShippingBaseApiHelper
import com.lanrevex.model.FormField
import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.shop.HistoryOrder
import okhttp3.ResponseBody
import java.util.concurrent.CancellationException

class ShippingBaseApiHelperImpl(
    val apiHelpers: BaseApi,
    val preferences: SessionStore
) : ShippingBaseApiHelper {

    /**
     * The locale and token are read anew on each call, so a token change in the session store
     * applies to the next request without recreating this helper.
     */
    override suspend fun confirmBuyProduct(): Result<ResponseBody> {
        return try {
            Result.success(
                apiHelpers.confirmBuyProduct(
                    hashMapOf(
                        "x-api-language" to preferences.locale,
                        "x-api-token" to preferences.token
                    )
                )
            )
        } catch (e: CancellationException) {
            // This clause must stay ahead of the general Exception clause: CancellationException
            // is itself an Exception, so swapping them would turn a cancelled coroutine into an
            // ordinary failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getConfirmInfo(): Result<ConfirmInfo> {
        return try {
            Result.success(
                apiHelpers.getConfirmInfo(
                    hashMapOf(
                        "x-api-language" to preferences.locale,
                        "x-api-token" to preferences.token
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getHistoryProduct(): Result<HistoryOrder> {
        return try {
            Result.success(
                apiHelpers.getHistoryProduct(
                    hashMapOf(
                        "x-api-language" to preferences.locale,
                        "x-api-token" to preferences.token
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getShippingInfo(): Result<LinkedHashMap<String, LinkedHashMap<String, FormField>>> {
        return try {
            Result.success(
                apiHelpers.getShippingInfo(
                    hashMapOf(
                        "x-api-language" to preferences.locale,
                        "x-api-token" to preferences.token
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The body is forwarded unchanged next to the headers.
     */
    override suspend fun sendShippingInfo(body: HashMap<String, Any>): Result<ResponseBody> {
        return try {
            Result.success(
                apiHelpers.sendShippingInfo(
                    hashMapOf(
                        "x-api-language" to preferences.locale,
                        "x-api-token" to preferences.token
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
}
