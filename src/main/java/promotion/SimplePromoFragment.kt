package promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.promotion.BasePromotionFragment
import com.lanrevex.R
import com.lanrevex.model.PromoActionInfo
import com.lanrevex.screens.AppActivityImpl

/**
 * The promotion pop-up of the "template_simple_promotion" template: BasePromotionFragment's
 * texts, image and action for one promo, counted under that promo's slug. It covers the main
 * screen with the drawer locked until its action or its close button takes it away.
 */
class SimplePromoFragment : BasePromotionFragment() {

    override val contentType: String
        get() = promoActionInfo?.promoSlug.orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_simple_promo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToolbar()
        if (savedInstanceState == null) {
            recordPromoDisplayed()
            trackContentView()
        }
        view.findViewById<View>(R.id.promo_action).setOnClickListener {
            trackPromoActionClicked()
            if (handleAction()) close()
        }
        view.findViewById<View>(R.id.promo_close).setOnClickListener {
            trackPromoSkipClicked()
            close()
        }
    }

    private fun close() {
        hideToolbar()
        (activity as? AppActivityImpl)?.removeFragment(this)
    }

    companion object {
        fun newInstance(promoActionInfo: PromoActionInfo) = SimplePromoFragment().apply {
            this.promoActionInfo = promoActionInfo
        }
    }
}
