package app.mvvm.helper

import androidx.viewpager2.widget.ViewPager2
import nb0.y_2

internal class PageChangeListener(
    private val state: y_2<Int>
) : ViewPager2.i_2() {
    override fun c(position: Int) {
        super.c(position)
        // Runs after the base call, then writes position into state.
        state.value = position
    }
}
