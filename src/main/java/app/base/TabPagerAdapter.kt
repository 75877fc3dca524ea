/*
 * Serves a list of fragments as state-saving pager pages with optional titles. Both lists are
 * copied once at construction, so later changes to the caller's lists do not reach the adapter.
 * The class is open for subclassing, and a failing saveState yields null.
 */
package app.base

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class TabPagerAdapter(fm: FragmentManager, mFragmentList: ArrayList<out Fragment>, mFragmentTitle: ArrayList<String>?) : FragmentStatePagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()

    private val titles = ArrayList<String>()

    init {
        fragments.clear()
        fragments.addAll(mFragmentList)
        // With a null title list no titles are stored, so getPageTitle returns null for every
        // position.
        mFragmentTitle?.let {
            titles.clear()
            titles.addAll(it)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    /**
     * Throws for a position outside the page list.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    // A failure while saving state drops the saved state instead of crashing.
    override fun saveState(): Parcelable? {
        return try {
            super.saveState()
        } catch (err: Throwable) {
            null
        }
    }

}
