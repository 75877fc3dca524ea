package app.promo2

import app.core.Interactor
import com.lanrevex.network.api.models.promo_code.request.GetPromoCodeOffersRequest
import com.lanrevex.network.api.models.promo_code.response.GetPromoCodeOffersResult

class PromoCodeOffersUseCase(
    private val repository: PromoCodeRepository
) : Interactor<GetPromoCodeOffersRequest, GetPromoCodeOffersResult>() {
    /**
     * Built once, so block is always the same lambda; each call forwards to the
     * repository.
     */
    override val block: (GetPromoCodeOffersRequest) -> GetPromoCodeOffersResult = {
        repository.getPromoCodeOffers(it)
    }
}
