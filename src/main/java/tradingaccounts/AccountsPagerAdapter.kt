/*
 * Serves a fixed list of prebuilt fragments to a ViewPager, one page per list entry, in list
 * order.
 */
package tradingaccounts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.base.BaseFragment

class AccountsPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<BaseFragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(pageIndex: Int): Fragment = fragments[pageIndex]

    override fun getCount() = fragments.size
}
