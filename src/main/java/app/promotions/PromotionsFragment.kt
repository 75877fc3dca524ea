/*
 * Shows a two-page promotions screen: a ViewPager2 holding a giveaways list and a web view of
 * promo offers, under a TabLayout titled from the same page positions. onCreateView first sets up
 * the toolbar. onViewCreated then installs the pager adapter and a page-change callback that logs
 * analytics, and attaches the tab mediator last. Positions 0 and 1 must mean the same page in
 * configureTab, createFragment and onPageSelected, or tabs, pages and analytics fall out of step.
 */
package app.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.promotions.giveaways.GiveawaysListFragment
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmFragment
import app.util2.AppConfig2
import app.webview.AbstractWebViewFragment
import app.base.WebViewFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrevex.databinding.FragmentBriviVelBinding

class PromotionsFragment :
    BaseMvvmFragment<PromotionsViewModel, FragmentBriviVelBinding>(
        PromotionsViewModel::class,
        FragmentBriviVelBinding::inflate,
    ) {

    override fun isToolbarVisible() = true

    companion object {
        fun newInstance() = PromotionsFragment()
    }

    /**
     * TabLayoutMediator calls this once per page, and any position above 1 throws, in line with
     * the two-item adapter.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val title = when (position) {
            0 -> ResourceIds2.giveaways_tab
            1 -> ResourceIds2.benefits_tab
            else -> error("Unknown page position")
        }
        tab.setText(resources.getString(title))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // When the base class supplies no toolbar, this whole block is skipped.
        toolbar?.apply {
            setTitle(getString(ResourceIds2.promotions_title))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavButtonVisibility(true)
            setNavigationMode(navigationTypeBack = false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the fragment itself makes the pages its child fragments, tied to its lifecycle.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> GiveawaysListFragment.newInstance()
                1 -> createCampaignsFragment()
                else -> error("Unknown page position")
            }
        }

        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each selection, whether from a swipe or a tab tap, logs one screen event, and
                // positions other than 0 and 1 log nothing.
                when (position) {
                    0 -> analytics.trackScreenEvent("giveaway_screen", "promotions_screen")
                    1 -> analytics.trackScreenEvent("benefits_screen", "promotions_screen")
                }
                super.onPageSelected(position)
            }
        })

        // This must run after the pager adapter is set, because attach needs an adapter to build
        // the tabs from.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * The offers page loads AppConfig2.promoOffersUrl with enableAuth and its own toolbar, titled
     * the same as this screen.
     */
    private fun createCampaignsFragment(): WebViewFragment {
        return WebViewFragment.newInstance(
            AppConfig2.promoOffersUrl,
            getString(ResourceIds2.promotions_title),
            enableAuth = true,
            hasToolbar = true
        )
    }

}
