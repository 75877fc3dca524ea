/*
 * Shows trading accounts as a paged row of cards and keeps the tabs below in step with the chosen
 * card. setAccounts installs the adapter, transformers and indicator, and posts the padding and
 * the first selection so they run later; each page change stores the account in the router,
 * refreshes the tabs and passes it to every AccountCardItem fragment.
 */
package app.accounts

import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.accounts.ui.TradingAccountsAdapter
import app.ui.binding.PagerTabsBinding
import app.util2.PageTransformer
import app.util2.dpToPx
import com.google.android.material.tabs.TabLayout
import com.lanrevex.network.api.models.trading_account.TradingAccount

class AccountCardsPage : AccountDetailsFragment() {
    private val cardWidthDp: Int = 300
    private val cardSpacingDp: Int = 16

    // Pads the pager so the selected card sits in the middle and its neighbours stay visible.
    private fun configurePager(binding: PagerTabsBinding, page: AccountCardsPage) {
        val pagerWidth = binding.pager2.measuredWidth
        val cardWidthPx = page.cardWidthDp.dpToPx()

        binding.pager2.apply {
            clipToPadding = false
            clipChildren = false
            // Keeps two pages on either side built so neighbours show inside the padding.
            offscreenPageLimit = 2
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Equal side padding centres one card: a 1080px pager and a 900px card give 90px on each
        // side.
        val padding = ((pagerWidth - cardWidthPx) / 2)
        binding.pager2.setPadding(padding, 0, padding, 0)
    }

    private fun selectPage(binding: PagerTabsBinding, index: Int) {
        binding.pager2.setCurrentItem(index, false)
    }

    override fun setAccounts(accounts: List<TradingAccount>) {
        listener = TradingAccountsAdapter(accounts)
        val binding = binding

        binding.pager2.apply {
            CompositePageTransformer().also {
                it.addTransformer(PageTransformer())
                it.addTransformer(MarginPageTransformer(cardSpacingDp.dpToPx()))
                setPageTransformer(it)
            }
            adapter = listener
            // ViewPager2 keeps its pages in an inner RecyclerView.
            val recyclerView = this[0] as RecyclerView
            recyclerView.apply { overScrollMode = View.OVER_SCROLL_NEVER }
            binding.indicator.attachToRecyclerView(recyclerView)
            // Posted because measuredWidth is only set once layout has run; read earlier it may
            // still be zero.
            post { configurePager(binding, this@AccountCardsPage) }
        }

        // Looks for the card whose account number matches the router's current account.
        val currentIndex =
            accounts.indexOf(
                accounts.firstOrNull { it.accountNumber == router.tradingAccount?.accountNumber } ?: 0,
            )

        // Posted so the jump runs after the adapter is attached, and without animation.
        binding.pager2.post { selectPage(binding, index = currentIndex) }

        binding.pager2.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The page position indexes straight into accounts, so the adapter must list
                    // them in the same order.
                    router.tradingAccount = accounts[position]
                    // Taken before updateTabs so the same fragment can be looked up again in the
                    // updated list.
                    val fragment = pagerAdapter?.getFragmentAt(position = binding.pager.currentItem)
                    pagerAdapter?.updateTabs(tradingAccount = router.tradingAccount)

                    binding.apply {
                        tabLayout.setTabMode(
                            if (pagerAdapter?.getFragments()?.size == 5) {
                                TabLayout.MODE_SCROLLABLE
                            } else {
                                TabLayout.MODE_FIXED
                            },
                        )
                        pager.setCurrentItem(
                            pagerAdapter?.getFragments()?.indexOf(fragment)!!,
                        )
                        // Every card-dependent fragment is told the new account, not only the
                        // visible one.
                        pagerAdapter?.getFragments()?.forEach { _fragment ->
                            if (_fragment is AccountCardItem) _fragment.setSelectedAccount(router.tradingAccount)
                        }
                    }
                }
            },
        )
    }
}
