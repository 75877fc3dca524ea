/*
 * Implements the promo code repository by passing each request directly to the promo code API and
 * returning its result unchanged; only the try call adds a header.
 */
package app.promo

import app.core.SessionStore
import app.promo2.PromoCodeRepository
import com.lanrevex.network.api.PromoCodeApi
import com.lanrevex.network.api.models.promo_code.request.GetPromoCodeOffersRequest
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.GetPromoCodeOffersResult
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult

internal class PromoCodeRepositoryImpl(
    private val promoCodeApi: PromoCodeApi,
    private val preferences: SessionStore,
) : PromoCodeRepository {
    override fun tryPromoCode(request: TryPromoCodeRequest): TryPromoCodeResult {
        // The header value is read from the session store on every call, so a change to the stored
        // currency applies to the next request.
        val header = mapOf(
            "x-supported-features" to preferences.currency,
        )
        return promoCodeApi.tryPromoCode(header, request)
    }

    override fun getPromoCodeOffers(request: GetPromoCodeOffersRequest): GetPromoCodeOffersResult {
        return promoCodeApi.getPromoCodeOffers(request)
    }
}
