/*
 * Declares the data source the promo use cases call: one method tries a promo code, the other
 * fetches offers, each taking a request and returning its result directly.
 */
package app.promo2

import com.lanrevex.network.api.models.promo_code.request.GetPromoCodeOffersRequest
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.GetPromoCodeOffersResult
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult

interface PromoCodeRepository {
    fun tryPromoCode(request: TryPromoCodeRequest): TryPromoCodeResult
    fun getPromoCodeOffers(request: GetPromoCodeOffersRequest): GetPromoCodeOffersResult
}
