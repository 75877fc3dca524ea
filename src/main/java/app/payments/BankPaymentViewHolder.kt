/*
 * Adapts an inflated OverlayItemBinding to BasePaymentViewHolder by handing it the binding's views
 * for the badge, border, logo, label, bank name and card, and the item's bankLogoUrl as the logo
 * address. The disabled flag and the click callback pass unchanged to the base constructor.
 */
package app.payments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.OverlayItemBinding
import com.lanrevex.model.BasePaymentsAnswer

class BankPaymentViewHolder(
    val viewBinding: OverlayItemBinding,
    isPaymentsDisabled: Boolean,
    onPaymentClicked: (BasePaymentsAnswer) -> Unit
) : BasePaymentViewHolder(viewBinding.root, isPaymentsDisabled, onPaymentClicked) {
    override fun getBadgeView(): ImageView = viewBinding.icArrow
    override fun getBorderView(): View = viewBinding.flLine
    override fun getBankLogoView(): ImageView = viewBinding.ivIcon
    override fun getPaysysLabelView(): TextView = viewBinding.label
    override fun getLogoUrl(item: BasePaymentsAnswer): String = item.bankLogoUrl
    override fun getBankNameView(): TextView = viewBinding.namePayments
    override fun getCardView(): View = viewBinding.paymentItem
}
