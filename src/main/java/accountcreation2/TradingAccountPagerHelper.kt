package accountcreation2

import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.accounts.ui.AccountTypePagerAdapter
import app.resources2.R

/**
 * Account type chooser that highlights the card of the selected page and scrolls to the
 * default or recommended account type when the adapter changes.
 */
class TradingAccountPagerHelper : AccountTypeChooserFragment() {

  /**
   * Highlights the page card whose tag matches [currentPosition] and dims the other cards
   * by changing their background and card elevation.
   */
  override fun highlightPage(viewPager: ViewPager, currentPosition: Int) {
    // A page is highlighted only if its tag equals currentPosition as an Int; pages with any other
    // or missing tag are dimmed.
    for (page in viewPager.children) {
      val card = page.findViewById<View>(R.id.background_view)
      val position = page.tag
      // Both drawables are fetched anew for every page on each call.
      val selectedBackground = ContextCompat.getDrawable(requireContext(), R.drawable.background_slide_1)
      val normalBackground = ContextCompat.getDrawable(requireContext(), R.drawable.background_slide_2)
      // Every page must be a CardView, or the cast below throws ClassCastException.
      if (position == currentPosition) {
        card.background = selectedBackground
        (page as CardView).cardElevation = 5f
      } else {
        card.background = normalBackground
        (page as CardView).cardElevation = 0f
      }
    }
  }

  /**
   * Scrolls to the page of the default account type, or of the recommended one when no
   * default is given, once the adapter changes.
   */
  override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
    // Null and other adapter types are ignored, so nothing scrolls when the adapter is removed.
    if (newAdapter !is AccountTypePagerAdapter) return

    val patter = args?.let { a -> a.defaultAccountType }
    // Once a default type is given, only that type is searched; there is no fallback to the
    // recommended one.
    val matchingPosition = if (patter != null) {
      newAdapter.indexOfFirstType { matchesType -> matchesType.type == patter }
    } else newAdapter.indexOfFirstType { it.isRecommended }
    // Deferred with post, so the scroll and highlight run after this adapter-change callback has
    // returned.
    viewPager.post {
      viewPager.setCurrentItem(matchingPosition, true)
      highlightPage(viewPager, matchingPosition)
    }
  }
}
