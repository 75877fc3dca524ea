package app.promo2

import app.core.Interactor
import com.lanrevex.network.api.models.promo_code.request.GetPromoCodeOffersRequest
import com.lanrevex.network.api.models.promo_code.response.GetPromoCodeOffersResult

class PromoCodeOffersUseCase(
    private val repository: PromoCodeRepository
) : Interactor<GetPromoCodeOffersRequest, GetPromoCodeOffersResult>() {
    /**
     * Built once, so the block getter always hands back the same lambda; each call forwards to the
     * repository.
     */
    private val action: (GetPromoCodeOffersRequest) -> GetPromoCodeOffersResult = {
        repository.getPromoCodeOffers(it)
    }

    override val block: (GetPromoCodeOffersRequest) -> GetPromoCodeOffersResult get() {
        return action
    }
}
