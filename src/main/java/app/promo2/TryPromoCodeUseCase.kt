package app.promo2

import app.core.Interactor
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult

class TryPromoCodeUseCase(
    private val repository: PromoCodeRepository
) : Interactor<TryPromoCodeRequest, TryPromoCodeResult>() {

    /**
     * Built once, so block is always the same lambda; each call forwards to the
     * repository.
     */
    override val block: (TryPromoCodeRequest) -> TryPromoCodeResult = {
        repository.tryPromoCode(it)
    }
}
