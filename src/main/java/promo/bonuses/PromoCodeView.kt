/*
 * A promo-code card: each getRootView inflates a new PromoCodeBinding and wires its info button to
 * run the stored Callback's execute, so a tap does nothing when the listener is null.
 */
package promo.bonuses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lanrevex.databinding.PromoCodeBinding
import app.promo.promocode.Callback

internal class PromoCodeView(context: Context) : View(context) {
    private var promoCodeListener: Callback? = null

    /**
     * Only this constructor sets the listener; the one-argument constructor leaves the button
     * inert.
     */
    constructor(context: Context, promoCodeUsageListener: Callback?) : this(context) {
        this.promoCodeListener = promoCodeUsageListener

    }

    override fun getRootView(): View {
        val binding = PromoCodeBinding.inflate(LayoutInflater.from(context))
        binding.infoButton.setOnClickListener(::onInfoClicked)
        return binding.root
    }

    private fun onInfoClicked(view: View) {
        promoCodeListener?.execute()
    }
}
