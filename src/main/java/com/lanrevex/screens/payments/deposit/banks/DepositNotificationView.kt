/*
 * A LinearLayout card that inflates its own layout, then fills a content container with one
 * inflated item card per deposit notification, sorted by type ordinal. Callers set the list, and
 * optionally the header text and confirm listener, then call render, which hides the whole card
 * when the container is empty. Tapping an item's footer or header swaps which of the two is shown.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.ItemCardBinding
import app.ui.binding.ItemCardBinding3
import com.lanrevex.model.DepositNotification
import app.payments.icons.FinancialIconMapper
import util.setTextOrHide

open class DepositNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var binding: ItemCardBinding3

    private var confirmClickListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding = ItemCardBinding3.inflate(LayoutInflater.from(context), this)
        // The tap goes through the nullable field, so a listener set later by
        // setOnConfirmClickListener still applies, and with none set, taps do nothing.
        binding.actionButton.setOnClickListener { confirmClickListener?.invoke() }
    }

    fun hideConfirmButton() {
        binding.actionButton.visibility = View.GONE
    }

    fun bindNotification(itemViewBinding: ItemCardBinding, notification: DepositNotification) {
        itemViewBinding.avatarImage.setImageDrawable(
            FinancialIconMapper.getIconDrawable(context, notification.iconName)
        )
        itemViewBinding.titleText.setTextOrHide(notification.mainText)
        val additionalText= notification.additionalText
        // When additionalText is null, the footer keeps whatever visibility it was inflated with
        // and is not forced to GONE.
        if (additionalText != null) {
            itemViewBinding.footerLayout.visibility = View.VISIBLE
            itemViewBinding.dateText.setTextOrHide(additionalText)
        }
        // Footer and header toggle each other's visibility
        itemViewBinding.footerLayout.setOnClickListener {
            itemViewBinding.footerLayout.visibility = GONE
            itemViewBinding.headerLayout.visibility = VISIBLE
        }
        itemViewBinding.headerLayout.setOnClickListener {
            itemViewBinding.footerLayout.visibility = View.VISIBLE
            itemViewBinding.headerLayout.visibility = GONE
        }
    }

    open fun setDepositNotifications(depositNotifications: List<DepositNotification>?) {
        // Clearing first makes each call replace the items rather than append to them, and a null
        // list leaves the container empty.
        binding.contentLayout.removeAllViews()
        if (depositNotifications == null) {
            return
        }

        // Notifications are shown in the order of their type
        for (notification in depositNotifications.sortedBy { it.type.ordinal }) {
            // The item is inflated against the container for layout params but not attached, so
            // the addView below adds it exactly once.
            val itemBinding = ItemCardBinding.inflate(LayoutInflater.from(context), binding.contentLayout, false)
            binding.contentLayout.addView(itemBinding.root)

            bindNotification(itemBinding, notification)
        }
    }

    fun setHeaderText(text: String) {
        binding.labelText.text = text
    }

    /** Shows the card once its notifications are set, or hides it when there are none. */
    fun render() {
        // This reads the child count at call time, so it must follow setDepositNotifications; an
        // empty or null list gives 0 children and GONE.
        visibility = if (binding.contentLayout.childCount > 0) VISIBLE else GONE
    }

    fun setOnConfirmClickListener(listener: () -> Unit) {
        confirmClickListener = listener
    }
}
