package promotion

import app.promotion.BasePromotionFragment
import com.lanrevex.model.PromoActionInfo

/**
 * The promotion pop-up of the "template_simple_promotion" template: BasePromotionFragment's
 * texts, image and action for one promo, counted under that promo's slug.
 */
class SimplePromoFragment : BasePromotionFragment() {

    override val contentType: String
        get() = promoActionInfo?.promoSlug.orEmpty()

    companion object {
        fun newInstance(promoActionInfo: PromoActionInfo) = SimplePromoFragment().apply {
            this.promoActionInfo = promoActionInfo
        }
    }
}
