/*
 * Wraps the promo and promocode endpoints of BaseApi as suspend calls that return Result. Each
 * method builds a header map from SessionStore values read at call time, calls the matching
 * BaseApi method, and wraps the answer in Result.success. Any Exception becomes Result.failure,
 * but CancellationException is rethrown so coroutine cancellation still propagates. No state is
 * kept between calls.
 */
package app.bonuses

import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.PromoBaseApiHelper
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.OffersCountResponse
import com.lanrevex.model.promocode.PromocodeAnswer
import com.lanrevex.model.promocode.PromocodeAvailableAnswer
import app.core.SessionStore

class PromoBaseApiHelperImpl(
    private val apiHelpers: BaseApi,
    private val preferences: SessionStore
) : PromoBaseApiHelper {

    override suspend fun checkIsPromocodeAvailable(): Result<PromocodeAvailableAnswer> {
        return try {
            // The headers are rebuilt on every call, so a locale or token change in SessionStore
            // applies to the next request without recreating this helper.
            val headers: HashMap<String, String> = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.checkIsPromocodeAvailable(headers))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Result.failure<PromocodeAvailableAnswer>(e)
        }
    }

    override suspend fun getCurrentPromoPopUp(): Result<CurrentPromoAnswer> {
        return try {
            // Unlike the other calls, this one sends a third header, x-supported-features, whose
            // value is taken from preferences.currency.
            val headers: HashMap<String, String> = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name,
                "x-supported-features" to preferences.currency
            )
            Result.success(apiHelpers.getCurrentPromoPopUp(headers))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Result.failure<CurrentPromoAnswer>(e)
        }
    }

    override suspend fun getPromoOffersCount(): Result<OffersCountResponse> {
        return try {
            val headers: HashMap<String, String> = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.getPromoOffersCount(headers))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Result.failure<OffersCountResponse>(e)
        }
    }

    override suspend fun getPromocodeInfo(): Result<PromocodeAnswer> {
        return try {
            val headers: HashMap<String, String> = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.getPromocodeInfo(headers))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Result.failure<PromocodeAnswer>(e)
        }
    }

    override suspend fun listPromoBonuses(): Result<ListPromoBonusesAnswer> {
        return try {
            // This is the only call without the x-api-language header; it sends just the token.
            val headers: HashMap<String, String> = hashMapOf(
                "x-api-token" to preferences.name
            )
            Result.success(apiHelpers.listPromoBonuses(headers))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Result.failure<ListPromoBonusesAnswer>(e)
        }
    }

    override suspend fun savePromocode(value: String): Result<PromocodeAnswer> {
        return try {
            val headers: HashMap<String, String> = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )
            // The code is passed under the single key "value" exactly as given, with no trimming
            // or empty check here. An empty string is sent as is.
            val body: HashMap<String, String> = hashMapOf(
                "value" to value
            )
            // On success the server's PromocodeAnswer is returned, the same type that
            // getPromocodeInfo returns.
            Result.success(apiHelpers.savePromocode(headers, body))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Result.failure<PromocodeAnswer>(e)
        }
    }
}
