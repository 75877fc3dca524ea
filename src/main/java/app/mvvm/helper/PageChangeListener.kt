/*
 * Forwards each page the pager reports as selected into a MutableStateFlow<Int>, the write-back
 * half of bindPageField.
 */
package app.mvvm.helper

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.viewpager2.widget.ViewPager2

internal class PageChangeListener(
    private val state: MutableStateFlow<Int>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        state.value = position
    }
}
