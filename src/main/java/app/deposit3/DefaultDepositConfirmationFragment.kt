/*
 * Builds the concrete row views for the deposit confirmation screen. Each row is a horizontal
 * LinearLayout that holds a label TextView and an end-aligned value TextView, and the two share
 * the row width equally. The base fragment calls createRowLayout, createLabelView and
 * createValueView in that order for every row, then calls onFieldRowsBound, which does nothing
 * here. The companion create sets the account, checkout answer and presenter directly on the new
 * instance.
 */
package app.deposit3

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resources2.AttrIds
import app.resources2.DimenIds
import app.resources2.StyleRes
import app.util2.getColorStateList
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositCheckoutRow
import com.lanrevex.network.api.models.trading_account.TradingAccount
import deposit.checkout.DepositCheckoutController
import deposit.checkout.delegate.DepositCheckoutDelegate

class DefaultDepositConfirmationFragment : DepositConfirmationFragment() {

    /**
     * The same margin dimension is used above and below, so two adjacent rows are separated by
     * twice that value. generateViewId gives each row a distinct id.
     */
    override fun createRowLayout(): LinearLayout {
        val linearLayout = LinearLayout(requireContext())
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        params.topMargin =
            linearLayout.resources.getDimensionPixelSize(DimenIds.depositRowMargin)
        params.bottomMargin =
            linearLayout.resources.getDimensionPixelSize(DimenIds.depositRowMargin)
        linearLayout.layoutParams = params
        linearLayout.id = View.generateViewId()
        return linearLayout
    }

    /**
     * The view has width MATCH_PARENT and weight 1 inside the row's default horizontal
     * orientation, so it splits the row evenly with the value view: a 1000 px row gives each view
     * 1000 - 1000/2 = 500 px. The color is set after the text appearance so that the attribute
     * color overrides any color the style carries.
     */
    override fun createLabelView(fieldName: String): TextView {
        val v = TextView(getContext()).also {
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            it.text = fieldName
        }
        TextViewCompat.setTextAppearance(v, StyleRes.depositRowText)
        v.setTextColor(v.getColorStateList(AttrIds.labelTextColor))
        return v
    }

    /**
     * Uses the same style and weight as the label view and differs only in its end alignment and
     * color attribute.
     */
    override fun createValueView(fieldValue: String): TextView {
        val v = TextView(getContext()).also {
            it.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            // Gravity.END | Gravity.CENTER_VERTICAL
            it.gravity = 8388629
            it.text = fieldValue
        }
        TextViewCompat.setTextAppearance(v, StyleRes.depositRowText)
        v.setTextColor(v.getColorStateList(AttrIds.valueTextColor))
        return v
    }

    override fun onFieldRowsBound(fieldRows: Array<DepositCheckoutRow>) {}

    companion object {
        fun create(
            tradingAccount: TradingAccount?,
            answer: CheckoutAnswer
        ): DefaultDepositConfirmationFragment {
            return DefaultDepositConfirmationFragment().apply {
                this.tradingAccount = tradingAccount
                this.checkoutAnswer = answer
                // The presenter wraps a delegate that is built around this fragment instance
                // itself.
                this.presenter = DepositCheckoutController(
                    DepositCheckoutDelegate(this)
                )
            }
        }
    }
}
