/*
 * Animates ViewPager2 pages vertically, keeping only the centered page in place.
 */
package app.util2

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Class describing view pager animation.
 */
class PageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position == 0f) {
            page.animate().translationY(0F).start()
        } else {
            // Any nonzero position moves the page down by half its height; for example, a height
            // of 801 gives a 400-pixel offset.
            page.animate().translationY((page.height / 2).toFloat()).start()
        }
    }
}
