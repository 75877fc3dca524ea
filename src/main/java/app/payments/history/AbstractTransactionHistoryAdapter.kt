/*
 * Shows payment requests as expandable cards in a RecyclerView. setItems copies the requests into
 * the adapter's own list, sorted newest first, and each ItemViewHolder fills one card from one
 * request, showing or hiding detail rows depending on which fields are present. Every bind leaves
 * the card collapsed; tapping the card header expands or collapses the detail block with an arrow
 * rotation and a background color animation. The cancel button passes the request at the holder's
 * current position to onCancelClick, reading the same list that setItems fills. Timestamps arrive
 * as seconds and are shown in the fixed EET zone.
 */
package app.payments.history

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.app.ui.binding.DetailCardBinding
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import androidx.core.graphics.drawable.DrawableCompat
import app.util2.TransactionType
import app.util2.copyTextWithToast
import app.util2.findLifecycleOwner
import app.util2.formatPriceWithPrefix
import app.util2.getColorCompat
import app.util2.getColorStateList
import app.util2.getDrawable
import app.util2.isPaymentRequestAllowed
import app.util2.openTelegramBot
import app.util2.setVisibilityByTag
import app.util2.setImageWithTint
import app.util2.toPx
import coil.Coil
import coil.request.ImageRequest
import com.lanrevex.model.PaymentRequestsAnswer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * onPaymentClick and onCancelClick receive the request object itself, not a position, so callers
 * never need to index into the adapter's list.
 */
abstract class AbstractTransactionHistoryAdapter(
    private val activity: Activity?,
    private val onPaymentClick: (PaymentRequestsAnswer) -> Unit,
    private val onCancelClick: (PaymentRequestsAnswer) -> Unit
) :
    RecyclerView.Adapter<AbstractTransactionHistoryAdapter.ItemViewHolder>(),
    CoroutineLauncher by DefaultCoroutineSupport() {

    /**
     * Owned by the adapter and replaced as a whole in setItems. Holders index into it by
     * adapterPosition, so its contents must change only together with a notify call.
     */
    private var items = ArrayList<PaymentRequestsAnswer>()
    /**
     * One Calendar shared by every bind call, with timeInMillis set before each use. RecyclerView
     * binds on the main thread, so these uses do not interleave.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * 12-hour format with an AM/PM marker, used for the detail rows. The zone is fixed, so the
     * text does not follow the device's zone.
     */
    private val shortDateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm aa").apply {
        timeZone = TimeZone.getTimeZone("EET")
    }
    /**
     * 24-hour format, used by formatDate for the card's main date line.
     */
    private val fullDateFormat = SimpleDateFormat("dd MMMM yyyy, HH:mm").apply {
        timeZone = TimeZone.getTimeZone("EET")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null or empty list leaves the adapter empty. In both cases notifyDataSetChanged rebinds
     * every visible card.
     */
    fun setItems(listDep: List<PaymentRequestsAnswer>?) {
        items.clear()
        if (!listDep.isNullOrEmpty()) {
            // Sorts a copy, so the caller's list keeps its order. Items with a null createdDate
            // sort last.
            items.addAll(listDep.sortedWith(CreatedDateComparator()))
        }
        notifyDataSetChanged()
    }

    // Copies the request id and briefly highlights the copy icon.
    private fun bindCopyRequestId(itemBinding: DetailCardBinding) {
        itemBinding.run {
            val context = root.context
            ivRequestIdCopy.setOnClickListener {
                context.copyTextWithToast(tvRequestId.text)
                ivRequestIdCopy.setColorFilter(context.getColorCompat(R.color.colorPrimaryText))
                postDelayedOnScope(ivRequestIdCopy.findLifecycleOwner().lifecycleScope, 3000L) {
                    ivRequestIdCopy.setColorFilter(context.getColorCompat(R.color.colorMutedText))
                }
            }
        }
    }

    /**
     * Takes seconds since the epoch: 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
     * Null gives an empty string, so the date line stays blank instead of showing the epoch.
     */
    fun formatDate(value: Long?): String {
        value?.let {
            return fullDateFormat.format(Date(it * 1000)).toString()
        }
        return ""
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the item view itself. The parent is
     * passed only so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DetailCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    /**
     * Declared inner so it can read the adapter's items and callbacks.
     */
    inner class ItemViewHolder(private val itemBinding: DetailCardBinding) :
        RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {
        @SuppressLint("SetTextI18n")
        fun bind(item: PaymentRequestsAnswer) {
            val context = itemBinding.root.context

            val title = context?.getString(R.string.paymentRequest)

            // Fixed-rate requests get the fixed-rate label appended after a space.
            if (item.requestView.isFixedRate) {
                itemBinding.titleText.text = title + " " + context?.getString(R.string.fixedRateRequest)
            } else {
                itemBinding.titleText.text = title
            }

            // The account row and its divider share one condition, so they always appear or hide
            // together.
            itemBinding.llAccNumber.visibility = if (item.isPaymentRequestAllowed()) View.VISIBLE else View.GONE
            itemBinding.llAccNumberDivider.visibility = if (item.isPaymentRequestAllowed()) View.VISIBLE else View.GONE

            // A null account number shows the unknown-value text instead.
            itemBinding.tvAccNumber.text =
                (item.accountNumber ?: context.getString(R.string.valueUnknown)).toString()
            // Only the first character is uppercased, so "pending" shows as "Pending".
            itemBinding.tvStatus.text = item.status.replaceFirstChar { it.uppercase() }

            // The check ignores case, so "btc" also gets 4 decimals. Every other currency gets 2.
            if (item.currency.uppercase() == "BTC") {
                itemBinding.tvAmount.text =
                    item.amount.formatPriceWithPrefix(item.currency, 4, 17.toPx())
            } else {
                itemBinding.tvAmount.text =
                    item.amount.formatPriceWithPrefix(item.currency, 2, 17.toPx())
            }

            // Only a type equal to the lowercased deposit value counts as a deposit; any other
            // value is shown as a withdrawal. The id gets a D or W prefix, so request 42 shows as
            // D42 or W42.
            if (item.type == TransactionType.Deposit.value.lowercase()) {
                itemBinding.tvRequestId.text = "D${item.requestId}"
                itemBinding.tvType.text = context.getString(R.string.deposit)
            } else {
                itemBinding.tvRequestId.text = "W${item.requestId}"
                itemBinding.tvType.text = context.getString(R.string.withdrawal)
            }

            // Runs on every bind, so the copy listener is replaced by one that reads the current
            // item's id text.
            bindCopyRequestId(itemBinding)

            itemBinding.tvPaymentMethod.text = item.requestView.paymentMethod.paysystemName

            // The pair's first value is the status icon and its second is the tint applied to it.
            val pair = item.getLogoByStatus()
            val logo = pair.first
            val logoTint = pair.second

            itemBinding.ivStatusIcon.setImageWithTint(logo, logoTint)

            // Main icon
            val drawable = getDrawable(itemBinding.ivDepIcon, R.drawable.icPaymentSystem)
            DrawableCompat.setTintList(drawable, itemBinding.ivDepIcon.getColorStateList(R.color.iconTint))
            // The tinted payment-system drawable serves as the placeholder while the item's
            // paysystemLogo loads into the same view.
            Coil.imageLoader(itemBinding.ivDepIcon.context)
                .enqueue(
                    ImageRequest.Builder(itemBinding.ivDepIcon.context)
                        .data(item.paysystemLogo)
                        .target(itemBinding.ivDepIcon)
                        .placeholder(drawable)
                        .build()
                )

            itemBinding.tvDate.text = formatDate(item.createdDate)

            // Visibility follows item.createdDate, while the text comes from
            // requestView.createdDate, which falls back to item.createdDate.
            if (item.createdDate != null) {
                // The 0 fallback is not reached while item.createdDate stays non-null, as the
                // check above requires.
                val cd = item.requestView.createdDate ?: item.createdDate ?: 0
                calendar.timeInMillis = cd * 1000
                itemBinding.tvPayCreatedDateValue.text = shortDateFormat.format(calendar.time)
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayCreatedDate", View.VISIBLE)
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayCreatedDate", View.GONE)
            }

            // Every optional field below sets its row both VISIBLE and GONE because holders are
            // recycled. Without the GONE branch, a row from a previously bound request would keep
            // its old text on screen.
            if (item.requestView.paymentDate != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvCreatedDate", View.VISIBLE)
                // The null case already took the else branch, so the 0 only satisfies the type.
                val pd = item.requestView.paymentDate ?: 0
                calendar.timeInMillis = pd * 1000
                itemBinding.tvCreatedDateValue.text = shortDateFormat.format(calendar.time)
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvCreatedDate", View.GONE)
            }

            if (item.requestView.responseDate != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayProcessedDate", View.VISIBLE)
                val pd = item.requestView.responseDate ?: 0
                calendar.timeInMillis = pd * 1000
                itemBinding.tvPayProcessedDateValue.text = shortDateFormat.format(calendar.time)
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayProcessedDate", View.GONE)
            }

            if (item.requestView.toBank != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayBenBank", View.VISIBLE)
                itemBinding.tvPayBenBankValue.text = item.requestView.toBank
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayBenBank", View.GONE)
            }

            if (item.requestView.bankTransferType != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayTransType", View.VISIBLE)
                itemBinding.tvPayTransTypeValue.text = item.requestView.bankTransferType
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayTransType", View.GONE)
            }

            if (item.requestView.fromBank != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPaySenderBank", View.VISIBLE)
                itemBinding.tvPaySenderBankValue.text = item.requestView.fromBank
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPaySenderBank", View.GONE)
            }

            if (item.requestView.userFullName != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPaySenderName", View.VISIBLE)
                itemBinding.tvPaySenderNameValue.text = item.requestView.userFullName
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPaySenderName", View.GONE)
            }

            if (item.requestView.bankAccountNumber != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayBancAccNumber", View.VISIBLE)
                itemBinding.tvPayBancAccNumberValue.text = item.requestView.bankAccountNumber
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayBancAccNumber", View.GONE)
            }

            // The IBAN subtitle depends on direction: the deposit label for deposits and the
            // withdrawal label otherwise. This matches the D/W split above.
            if (item.requestView.iban != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayIBAN", View.VISIBLE)
                val ibanTitle = if (item.type == TransactionType.Deposit.value.lowercase()) {
                    context?.getString(R.string.ibanLabelDeposit)
                } else {
                    context?.getString(R.string.ibanLabelWithdrawal)
                }
                itemBinding.subtitleText.text = ibanTitle
                itemBinding.tvPayIbanValue.text = item.requestView.iban
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayIBAN", View.GONE)
            }

            if (item.requestView.response != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayResponse", View.VISIBLE)
                itemBinding.tvPayResponseValue.text = item.requestView.response
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvPayResponse", View.GONE)
            }

            // Joins amount and currency with a space, so 100 and EUR show as "100 EUR".
            if (item.requestView.creditedAmount != null) {
                setVisibilityByTag(itemBinding.llActivityInd, "tvCreditedAmount", View.VISIBLE)
                itemBinding.tvCreditedAmountValue.text =
                    "${item.requestView.creditedAmount} ${item.requestView.creditedAmountCurrency}"
            } else {
                setVisibilityByTag(itemBinding.llActivityInd, "tvCreditedAmount", View.GONE)
            }

            // Only cancellable requests show the cancel button. Its click listener is wired once
            // in init.
            if (item.requestView.canCancel) {
                itemBinding.primaryButton.visibility = View.VISIBLE
            } else {
                itemBinding.primaryButton.visibility = View.GONE
            }

            // A recycled holder may still be expanded from its previous item. This hides the
            // details and resets the arrow without animating.
            if (itemBinding.depositItem.tag == "opened") {
                this@ItemViewHolder.itemBinding.llActivityInd.visibility = View.GONE
                this@ItemViewHolder.itemBinding.menuButton.rotation = 90f
            }

            // The listener is set on every bind whatever the visibility. It opens the bot using
            // the clicked view's context.
            itemBinding.secondaryButton.isVisible = item.isIndiaCash
            itemBinding.secondaryButton.setOnClickListener {
                it.context.openTelegramBot()
            }
            // Together with the next two lines, this leaves every freshly bound card collapsed.
            // The background set here is a ColorDrawable, which the toggle in init reads back to
            // decide whether to animate.
            itemBinding.depositItem.tag = "closed"
            itemBinding.divider.alpha = 1f
            itemBinding.depositItem.setBackgroundColor(context.getColorCompat(R.color.itemBackground))
        }

        /**
         * Only the rotation is animated, to 270 degrees when open and 90 when closed. The detail
         * block and the divider switch instantly, and the divider is hidden while the card is
         * open.
         */
        fun animateExpansion(isOpen: Boolean) {
            itemBinding.menuButton.animate()
                .rotation(if (isOpen) 270f else 90f)
                .start()

            itemBinding.llActivityInd.visibility =
                if (isOpen) View.VISIBLE else View.GONE

            itemBinding.divider.alpha =
                if (isOpen) 0f else 1f
        }

        /**
         * Listeners set here last as long as the holder and look up the item through
         * adapterPosition at click time, so they stay correct after recycling.
         */
        init {
            val context = itemBinding.root.context
            // Toggles the details and animates the card background between both states.
            itemBinding.depositItem.setOnClickListener {
                // The view's tag is the only record of the expanded state, and bind resets it to
                // closed.
                val isOpened = it.tag == "opened"

                val depositItem = itemBinding.depositItem

                if (!isOpened) {
                    val fromColor = context.getColorCompat(R.color.itemBackground)
                    val toColor = context.getColorCompat(R.color.itemBackgroundExpanded)
                    // The animation is skipped when the background already shows the target color.
                    // A background that is not a ColorDrawable reads as null, so it always
                    // animates.
                    val currentColor = (depositItem.background as? ColorDrawable)?.color
                    if (currentColor != toColor) {
                        val colorAnimation =
                            ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                        // Runs for 400 ms, and each frame sets the interpolated ARGB color.
                        colorAnimation.duration = 400
                        colorAnimation.addUpdateListener { animator ->
                            depositItem.setBackgroundColor(animator.animatedValue as Int)
                        }
                        colorAnimation.start()
                    }
                    animateExpansion(true)
                    // The next tap reads this tag to choose the opposite direction.
                    it.tag = "opened"
                } else {
                    // Mirrors the opening branch with the two colors swapped.
                    val fromColor = context.getColorCompat(R.color.itemBackgroundExpanded)
                    val toColor = context.getColorCompat(R.color.itemBackground)
                    val currentColor = (depositItem.background as? ColorDrawable)?.color
                    if (currentColor != toColor) {
                        val colorAnimation =
                            ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                        colorAnimation.duration = 400
                        colorAnimation.addUpdateListener { animator ->
                            depositItem.setBackgroundColor(animator.animatedValue as Int)
                        }
                        colorAnimation.start()
                    }
                    animateExpansion(false)
                    it.tag = "closed"
                }
            }

            itemBinding.primaryButton.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION comes back while the holder is detached or its item is being
                // removed, and the click is then ignored.
                if (position != RecyclerView.NO_POSITION) {
                    onCancelClick(items[position])
                }
            }
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            onPaymentClick(items[position])
        }
    }

    // Newest requests first.
    private class CreatedDateComparator : Comparator<PaymentRequestsAnswer> {
        override fun compare(left: PaymentRequestsAnswer, right: PaymentRequestsAnswer): Int {
            // Swapping the sides reverses the order, so larger timestamps come first: 200 sorts
            // before 100. A null createdDate sorts after every timestamp.
            return compareValues(right.createdDate, left.createdDate)
        }
    }
}
