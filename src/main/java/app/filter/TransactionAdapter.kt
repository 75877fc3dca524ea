/*
 * Shows a list of internal transfers as rows that expand when tapped. submitList and addItems swap
 * the backing list and rebind every row, and each bind fills the row's texts and resets it to
 * collapsed. A tap on the row root reads the root's tag to choose a direction, animates the
 * background between two colors and shows or hides the details through setExpanded. That tag on
 * layoutRoot is the only expanded state, shared by the click handler and bind.
 */
package app.filter

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.transfer.model.InternalTransferItem
import app.ui.binding.TransactionItemBinding
import app.util2.UiUtils
import app.util2.formatAmount
import app.util2.getColor
import app.util2.getCurrencySymbol
import app.util2.setImageWithTint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class TransactionAdapter : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    /**
     * Replaced as a whole by both update methods and never changed in place.
     */
    private var items: List<InternalTransferItem> = emptyList()

    /**
     * A single formatter shared by all holders; the fixed zone makes times read the same on any
     * device, while month names follow the default locale.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, yyyy hh:mm aa").apply {
        timeZone = TimeZone.getTimeZone("EET")
    }

    fun submitList(newItems: List<InternalTransferItem>) {
        items = newItems
        // Rebinds every visible row, and because bind collapses rows, any expanded row closes.
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<InternalTransferItem>) {
        // Appends by building a new list: 3 items plus 2 new ones give 5, with the new ones at
        // positions 3 and 4.
        items = items + newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class TransactionViewHolder(val binding: TransactionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var context: Context = binding.root.context

        init {
            // Registered once per holder rather than per bind, so the handler reads the current
            // tag to follow recycling.
            binding.layoutRoot.setOnClickListener { onItemClick(binding, this, it) }
        }

        private fun onItemClick(binding: TransactionItemBinding, holder: TransactionViewHolder, view: View) {
            // Any tag other than "opened", including null or "closed", counts as collapsed.
            val isOpened = view.tag == "opened"
            if (!isOpened) {
                val layoutRoot = binding.layoutRoot
                val fromColor = getColor(holder.context, DimenIds.colorItemBackground)
                val toColor = getColor(holder.context, DimenIds.colorItemBackgroundExpanded)
                // Null when the background is not a ColorDrawable, which makes the check below
                // fail and the animation run.
                val currentColor = (layoutRoot.background as? ColorDrawable)?.color
                // Only animate when the background is not already at the target color
                if (currentColor != toColor) {
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                    animator.duration = 400L
                    animator.addUpdateListener(ExpandAnimatorListener(layoutRoot))
                    animator.start()
                }
                // Details change at once while the color animates, and the tag flips so the next
                // tap takes the other branch.
                holder.setExpanded(true)
                view.tag = "opened"
            } else {
                val layoutRoot = binding.layoutRoot
                val fromColor = getColor(holder.context, DimenIds.colorItemBackgroundExpanded)
                val toColor = getColor(holder.context, DimenIds.colorItemBackground)
                val currentColor = (layoutRoot.background as? ColorDrawable)?.color
                // Same check as on expand, but against the collapsed color.
                if (currentColor != toColor) {
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                    animator.duration = 400L
                    animator.addUpdateListener(CollapseAnimatorListener(layoutRoot))
                    animator.start()
                }
                holder.setExpanded(false)
                view.tag = "closed"
            }
        }

        fun bind(item: InternalTransferItem) {
            val binding = binding
            // Refers to the adapter, not the view holder, and is used only to reach the shared
            // formatter.
            val holder = this@TransactionAdapter

            binding.imageViewStatus.setImageWithTint(item.status.imageRes, item.status.tintRes)
            binding.locationText.text = holder.dateFormat.format(Date(item.created))
            binding.joinedText.text = if (item.toAccount.isWallet) context.getString(ResourceIds2.walletLabel) else item.toAccount.platformLogin
            // Cents become units, so 12345 shows as 123.45. The span shrinks the digits after the
            // dot, and with no dot indexOf gives -1, so the span covers the whole text.
            binding.nameText.text = SpannableString("+ " + item.currency.getCurrencySymbol() + formatAmount(item.amountInCents / 100.0)).apply {
                setSpan(AbsoluteSizeSpan(UiUtils.toPx(15)), indexOf(".") + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.emailText.text = context.getString(item.status.textRes)
            binding.linkText.text = item.id.toString()
            binding.titleText.text = "${item.currency.getCurrencySymbol()}${formatAmount(item.amountInCents / 100.0)}"
            binding.followersText.text = if (item.fromAccount.isWallet) context.getString(ResourceIds2.walletLabel) else "${context.getString(ResourceIds2.accountLabel)} ${item.fromAccount.platformLogin}"
            binding.phoneText.text = if (item.toAccount.isWallet) context.getString(ResourceIds2.walletLabel) else "${context.getString(ResourceIds2.accountLabel)} ${item.toAccount.platformLogin}"
            binding.bioText.text = holder.dateFormat.format(Date(item.created))
            binding.postsText.text = holder.dateFormat.format(Date(item.processed))
            // INFO: set initial state
            if (binding.layoutRoot.tag == "opened") {
                binding.layoutTransactionDetails.visibility = View.GONE
                binding.closeButton.rotation = 90f
            }
            // Every bound row starts collapsed, with its tag and base background reset, so the
            // first tap always expands.
            binding.layoutRoot.tag = "closed"
            binding.layoutRoot.setBackgroundColor(getColor(context, DimenIds.colorItemBackground))
        }

        fun setExpanded(isOpen: Boolean) {
            val binding = binding
            // The arrow rotates with animation, to 270 when open and 90 when closed, while
            // visibility flips at once.
            binding.closeButton.animate()
                .rotation(if (isOpen) 270f else 90f)
                .start()
            binding.layoutTransactionDetails.visibility = if (isOpen) View.VISIBLE else View.GONE
        }
    }

    /**
     * Writes each animated ARGB value, an Int from ArgbEvaluator, to the background, and does
     * nothing when the view is null.
     */
    class ExpandAnimatorListener(private val view: View?) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            view?.setBackgroundColor(animator.animatedValue as Int)
        }
    }

    /**
     * Same work as ExpandAnimatorListener, used for the collapse animation.
     */
    class CollapseAnimatorListener(private val view: View?) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            view?.setBackgroundColor(animator.animatedValue as Int)
        }
    }
}
