/*
 * Supplies six pager pages, each a fragment created for the Period that Period.fromValue returns
 * for its position.
 */
package calendar

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import calendar3.EconomicCalendarPagerItemFragment
import app.calendar3.Period

class EconomicCalendarPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment =
        EconomicCalendarPagerItemFragment.create(Period.fromValue(position))

}
