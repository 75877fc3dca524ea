/*
 * Animates a collapsing toolbar from an AppBarLayout's scroll offset. onOffsetChanged turns the
 * offset into a collapse percentage, where 0 is expanded and 100 is fully collapsed, and passes it
 * to applyOffset. applyOffset slides the toolbar binding's views and crossfades them, and the
 * theme flag picks smaller distances.
 */
package app.viewmodel

import app.chart7.DisplayScale
import app.ui.binding.IncludedToolbarBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class AppBarOffsetListener(
  private val balanceDetailsBinding: IncludedToolbarBinding,
  private val isThemeRb22: Boolean,
) : AppBarLayout.OnOffsetChangedListener {
  override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    val totalScrollRange: Int = appBarLayout?.getTotalScrollRange() ?: 0
    // Example: an offset of -150 with a range of 300 gives 50.
    val percentage: Float = abs(verticalOffset).toFloat() / totalScrollRange * 100
    balanceDetailsBinding.clickableArea.isClickable = verticalOffset == 0
    applyOffset(percentage)
  }

  fun applyOffset(percentage: Float) {
    with(balanceDetailsBinding) {
      // At 0% the view sits 3 × 26.7 dp left of its rest position, at 50% it sits 1.5 × 26.7 dp
      // left, and at 100% it is at rest.
      slidingView.translationX = -(DisplayScale.dpToPx(dp = 26.7F) - DisplayScale.dpToPx(dp = 26.7F) * percentage / 100F) * 3F
      if (isThemeRb22) {
        slidingView.translationY = -(DisplayScale.dpToPx(dp = 4F) - DisplayScale.dpToPx(dp = 4F) * percentage / 100F) * 3F
        loweredView.translationY = DisplayScale.dpToPx(dp = 5F) * percentage / 100F
      } else {
        slidingView.translationY = -(DisplayScale.dpToPx(dp = 6.7F) - DisplayScale.dpToPx(dp = 6.7F) * percentage / 100F) * 3F
        loweredView.translationY = DisplayScale.dpToPx(dp = 15F) * percentage / 100F
      }
      expandedView.alpha = 1F - percentage * 1F / 100F
      collapsedView.alpha = percentage * 1F / 100F
    }
  }

  companion object
}
