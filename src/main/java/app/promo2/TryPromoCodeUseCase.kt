package app.promo2

import app.core.Interactor
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult

class TryPromoCodeUseCase(
    private val repository: PromoCodeRepository
) : Interactor<TryPromoCodeRequest, TryPromoCodeResult>() {

    /**
     * Built once, so the block getter always returns the same lambda; each call forwards to the
     * repository.
     */
    private val action: (TryPromoCodeRequest) -> TryPromoCodeResult = {
        repository.tryPromoCode(it)
    }

    override val block: (TryPromoCodeRequest) -> TryPromoCodeResult get() {
        return action
    }
}
