/*
 * Serves a list of fragments as state-saving pager pages, with optional titles looked up by
 * position. The constructor fills both lists through setPages, the same call that later replaces
 * them.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ListPagerAdapter(fm: FragmentManager, fragments: List<Fragment>, titles: List<String>?) : FragmentStatePagerAdapter(fm) {

	private val fragments = mutableListOf<Fragment>()

	private val titles = mutableListOf<String>()

	init {
		setPages(fragments, titles)
	}

	override fun getPageTitle(position: Int): String? {
		return titles.getOrNull(position)
	}

	fun setPages(pages: List<Fragment>, titles: List<String>?) {
		fragments.clear()
		fragments.addAll(pages)
		// Null titles keep the earlier titles; getPageTitle returns null for any position past the
		// end of the titles list.
		titles?.let {
			this.titles.clear()
			this.titles.addAll(titles)
		}
	}

	override fun getCount(): Int {
		return fragments.size
	}

	override fun getItem(position: Int): Fragment {
		// Throws for a position outside the page list.
		return fragments[position]
	}

}
