/*
 * Builds a vertical list of deposit steps, one icon row per item, with the step text rendered as
 * HTML and turned into a link when the item has a url. setSteps clears earlier rows, then for each
 * item inflates a row, attaches it and hands it to bindItem.
 */
package com.lanrevex.screens.payments.mvvm.deposit.banks.views.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.payments.icons.FinancialIconMapper
import app.ui.binding.IconRowBinding
import app.ui.binding.LinearTextBinding
import app.util2.handleLinkClick
import app.util2.setHtmlText
import com.lanrevex.model.DepositStepItem
import com.lanrevex.model.DepositSteps

class TelnoTraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    val binding by lazy {
        LinearTextBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setSteps(depositSteps: DepositSteps?): Unit? {
        binding.layout.removeAllViews()
        // Returns null when depositSteps or its items are null, leaving the list empty; otherwise
        // returns Unit.
        return depositSteps?.items?.let { items ->
            items.forEachIndexed { i, it ->
                val b = IconRowBinding.inflate(LayoutInflater.from(context), binding.layout, false)
                binding.layout.addView(b.root)
                bindItem(b, it)
                // Hides the divider on the final row only; for three items, only index 2 loses it.
                if (i == items.lastIndex) b.divider.visibility = View.GONE
            }
        }
    }

    private fun bindItem(binding: IconRowBinding, item: DepositStepItem) {
        val text = if (item.url == null) item.text else "<a href=\"${item.url}\">${item.text}</a>"
        binding.labelText.setHtmlText(text)
        if (item.url != null) {
            // The whole row, not just the link text, opens the url.
            binding.root.setOnClickListener { context?.let { handleLinkClick(it, item.url) } }
        }
        binding.iconImage.setImageDrawable(FinancialIconMapper.getIconDrawable(context, item.icon))
    }

}
