/*
 * Header row with three text fields, whose adjustPadding replaces only the third text's right
 * padding with a dimension resource while keeping its left, top and bottom padding as they are.
 */
package com.lanrevex.screens.platform.details.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.resources2.DrawableIds
import app.ui.binding.TripleTextBinding

class QuoteListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = TripleTextBinding.inflate(LayoutInflater.from(context), this)

    fun adjustPadding() {
        binding.thirdText.setPadding(
            binding.thirdText.paddingLeft, binding.thirdText.paddingTop,
            resources.getDimensionPixelOffset(DrawableIds.headerPaddingEnd),
            binding.thirdText.paddingBottom
        )
    }
}
