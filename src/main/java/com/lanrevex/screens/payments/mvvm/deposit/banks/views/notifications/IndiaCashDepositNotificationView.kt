/*
 * Shows a list of deposit notifications as one card per item in the inherited content layout. The
 * parent's bindNotification fills each card first, then the avatar gets an icon looked up from the
 * notification's iconName and the amount text is set to a fixed string resource.
 */
package com.lanrevex.screens.payments.mvvm.deposit.banks.views.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.payments.icons.FinancialIconMapper
import app.resources2.ResourceIds2
import app.ui.binding.ItemCardBinding
import com.lanrevex.model.DepositNotification
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView

class IndiaCashDepositNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DepositNotificationView(context, attrs, defStyleAttr) {


    override fun setDepositNotifications(depositNotifications: List<DepositNotification>?) {
        // Clearing first makes each call replace the earlier cards; a null list leaves the layout
        // empty.
        binding.contentLayout.removeAllViews()
        depositNotifications?.forEach {depositNotification->
            val itemBinding = ItemCardBinding.inflate(LayoutInflater.from(context), binding.contentLayout, false)
            super.binding.contentLayout.addView(itemBinding.root)
            super.bindNotification(itemBinding, depositNotification)
            itemBinding.avatarImage.setImageDrawable(FinancialIconMapper.getIconDrawable(context, depositNotification.iconName))
            itemBinding.amountText.text = context?.getString(ResourceIds2.notification_amount_none)
        }
    }

}
