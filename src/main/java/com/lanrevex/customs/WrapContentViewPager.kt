package com.lanrevex.customs

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildHeight = 0

        // Iterate over all child views to find the maximum height
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // UNSPECIFIED height lets each child report its natural height, at the width its page is laid out in (inside the padding).
            val pageWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight, MeasureSpec.getMode(widthMeasureSpec))
            child.measure(pageWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val childHeight = child.measuredHeight
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight
            }
        }

        var heightSpec = heightMeasureSpec
        // Zero means no children or only empty ones, and the parent's spec is passed through
        // unchanged.
        if (maxChildHeight != 0) {
            // The parent must supply MarginLayoutParams, or the cast fails.
            val lp = layoutParams as MarginLayoutParams
            // Adjust for margins
            var availableHeight = MeasureSpec.getSize(heightMeasureSpec)- lp.bottomMargin- lp.topMargin
            // If the available height is greater than the child height, use the child height
            val height = minOf(availableHeight, maxChildHeight)
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
