package com.lanrevex.customs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Returning false leaves touches to the child views, so a drag is never taken over as a page
     * swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // never allow swiping to switch between pages
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // never allow swiping to switch between pages
        return true
    }
}
