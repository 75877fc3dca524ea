package main

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import databinding.ToolbarAccountBinding
import kotlin.math.abs

/**
 * Follows the collapsing toolbar: once it is fully collapsed the small account line replaces the
 * expanded account block; the account-type icon shows only when [showAccountIcon] is set.
 */
class ToolbarOffsetListener(
    private val binding: ToolbarAccountBinding,
    private val showAccountIcon: Boolean,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
        binding.toolbarAccountSmall.visibility = if (collapsed) View.VISIBLE else View.GONE
        binding.btnCloseCollapseToolbar.visibility = if (collapsed) View.GONE else View.VISIBLE
        binding.ivToolbarAccountType.visibility = if (showAccountIcon) View.VISIBLE else View.GONE
    }
}
