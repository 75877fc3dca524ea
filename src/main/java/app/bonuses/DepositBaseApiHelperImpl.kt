/*
 * Wraps the deposit endpoints of BaseApi so that callers get a Result instead of a thrown
 * exception. Every call builds its headers again from the session store, so a change to the store
 * applies to the next request. Checkout and doDeposit also send the analytics device id, while the
 * other calls send only the two session headers. Most operations come in pairs: one takes a typed
 * request and the other takes a map that toJsonBody serializes before sending.
 */
package app.bonuses

import app.core.SessionStore
import app.util2.toJsonBody
import analytics.AnalyticsServices
import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.DepositBaseApiHelper
import com.lanrevex.model.BaseDepositRequest
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DepositRequestListAnswer
import com.lanrevex.model.DepositValidateAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DetailsFields
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import java.util.ArrayList

class DepositBaseApiHelperImpl(private val api: BaseApi, private val preferences: SessionStore) :
    DepositBaseApiHelper {
    /**
     * The store is read on every call and never cached, so this map always holds the current
     * session values.
     */
    private fun getAuthHeaders(): Map<String, String> {
        return mapOf(
            "x-api-token" to preferences.name,
            "x-supported-features" to preferences.currency
        )
    }
    override suspend fun depositCheckout(
        depositRequest: BaseDepositRequest,
        photo: MultipartBody.Part?
    ): Result<CheckoutAnswer> {
        // Any exception thrown by the api call comes back as a failed Result, so callers must
        // check for failure instead of catching.
        return kotlin.runCatching {
            api.depositCheckout(
                getAuthHeaders() + mapOf(
                    "x-apps-advertising-id" to AnalyticsServices.deviceId
                ),
                depositRequest, photo
            )
        }
    }

    override suspend fun depositCheckout(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part?
    ): Result<CheckoutAnswer> {
        // The photo part is passed through unchanged and may be null in both overloads.
        return kotlin.runCatching {
            api.depositCheckout(
                getAuthHeaders() + mapOf(
                    "x-apps-advertising-id" to AnalyticsServices.deviceId
                ),
                depositRequest.toJsonBody(), photo
            )
        }
    }

    override suspend fun cancelDepositRequest(depositRequestId: Long): Result<ResponseBody> {
        return kotlin.runCatching {
            // The id is sent as the body, in a one-entry map under the key depositRequestId.
            api.cancelDepositRequest(
                getAuthHeaders(),
                hashMapOf("depositRequestId" to depositRequestId)
            )
        }
    }

    override suspend fun depositBankDetails(body: Map<String, Any?>): Result<DepositDetailsPaymentAnswer> {
        return kotlin.runCatching { api.depositBankDetails(getAuthHeaders(), body.toJsonBody()) }
    }

    override suspend fun depositPayments(body: HashMap<String, Any>): Result<ArrayList<DepositPaymentsAnswer>> {
        return kotlin.runCatching {
            api.depositPayments(getAuthHeaders(), body.toJsonBody())
        }
    }

    override suspend fun depositRequestList(): Result<ArrayList<DepositRequestListAnswer>> {
        return kotlin.runCatching {
            // Sends no body, only the session headers.
            api.depositRequestList(getAuthHeaders())
        }
    }

    override suspend fun doDeposit(
        depositRequest: BaseDepositRequest,
        photo: MultipartBody.Part?
    ): Result<DoDepositAnswer> {
        return kotlin.runCatching {
            // Sends the same three headers as checkout.
            api.doDeposit(
                getAuthHeaders() + mapOf(
                    "x-apps-advertising-id" to AnalyticsServices.deviceId
                ),
                depositRequest, photo
            )
        }
    }

    override suspend fun doDeposit(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part?
    ): Result<DoDepositAnswer> {
        return kotlin.runCatching {
            api.doDeposit(
                getAuthHeaders() + mapOf(
                    "x-apps-advertising-id" to AnalyticsServices.deviceId
                ), depositRequest.toJsonBody(), photo
            )
        }
    }

    override suspend fun getCryptoAddress(body: HashMap<String, Any>): Result<CryptoCurrencyInfoResponse> {
        return kotlin.runCatching {
            api.getCryptoAddress(
                getAuthHeaders(), body.toJsonBody()
            )
        }
    }

    override suspend fun getVirtualAccount(body: Map<String, String>): Result<DetailsFields> {
        return kotlin.runCatching {
            // Unlike the other map-taking methods, this body goes to the api as is and is not
            // converted with toJsonBody.
            api.getVirtualAccount(
                getAuthHeaders(), body
            )
        }
    }

    override suspend fun validateDeposit(
        depositRequest: BaseDepositRequest,
        photo: MultipartBody.Part?
    ): Result<DepositValidateAnswer> {
        return kotlin.runCatching {
            // Sends no device id header here, unlike checkout and doDeposit.
            api.validateDeposit(
                getAuthHeaders(), depositRequest, photo
            )
        }
    }

    override suspend fun validateDeposit(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part?
    ): Result<DepositValidateAnswer> {
        return kotlin.runCatching {
            // The map form is serialized like the map-based checkout before validation.
            api.validateDeposit(
                getAuthHeaders(), depositRequest.toJsonBody(), photo
            )
        }
    }
}
