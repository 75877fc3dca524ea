/*
 * Binds one payment method row. The abstract view getters let each subclass supply its own layout,
 * and bind fills in the bank name, label or badge, logo and border from a BasePaymentsAnswer. Taps
 * are passed back through onPaymentClicked.
 */
package app.payments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.core.ErrorReporter
import coil.load
import com.lanrevex.model.BasePaymentsAnswer
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

abstract class BasePaymentViewHolder(
    view: View, val isPaymentsDisabled: Boolean, val onPaymentClicked: (BasePaymentsAnswer) -> Unit
) : RecyclerView.ViewHolder(view), KoinComponent {

    /**
     * Resolved on first access, from the component's scope when it has one and otherwise from the
     * root scope.
     */
    val dependencies = lazy<ErrorReporter>(KoinPlatformTools.defaultLazyMode(), BankPaymentsKoinProvider(this, null, null))

    fun bind(item: BasePaymentsAnswer, showBorder: Boolean) {
        getBankNameView().text = item.bankName

        // Disabled rows are dimmed to half opacity and get no click listener, so they never reach
        // onPaymentClicked.
        if (isPaymentsDisabled) {
            getCardView().background = null
            getBadgeView().isVisible = false
            itemView.alpha = 0.5f
        } else {
            itemView.setOnClickListener { onItemClick(item, it) }
        }

        // A paysys label replaces the badge. Without a label, the badge shows only when payments
        // are enabled. Layouts that return a null label view skip the label steps.
        item.paysysLabel?.let {
            getPaysysLabelView()?.isVisible = true
            getBadgeView().isVisible = false
            getPaysysLabelView()?.text = it.text.uppercase(Locale.ROOT)
        } ?: run {
            getPaysysLabelView()?.isVisible = false
            getBadgeView().isVisible = !isPaymentsDisabled
        }

        getBankLogoView().load(getLogoUrl(item)) {}
        getBorderView().isVisible = showBorder
    }

    abstract fun getBankNameView(): TextView

    abstract fun getPaysysLabelView(): TextView?

    abstract fun getCardView(): View

    abstract fun getBadgeView(): ImageView

    abstract fun getBankLogoView(): ImageView

    abstract fun getLogoUrl(item: BasePaymentsAnswer): String?

    abstract fun getBorderView(): View

    private fun onItemClick(item: BasePaymentsAnswer, view: View) {
        onPaymentClicked(item)
    }
}
