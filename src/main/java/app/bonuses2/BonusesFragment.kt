/*
 * Hosts the bonuses screen and picks one of two layouts from the "userType" argument. Unless that
 * argument is SealedParcelable.Failed, it shows a two-tab pager of available and active bonuses
 * plus two menu actions. When it is Failed, the menu actions are hidden and an expandable info
 * panel is wired up instead. newInstance stores "value", "userType" and "showTutorialFirst", which
 * onViewCreated reads back. The auto-apply action fetches on an IO coroutine and hands its UI work
 * back through addTask.
 */
package app.bonuses2

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.TabPagerAdapter
import app.ui.binding.TabbedPagerBinding2
import app.dialogs.BonusDialog
import app.resources2.MenuIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.SealedParcelable
import app.util2.showChildFragment
import app.webview.AbstractWebViewFragment
import screens.bonuses.pages.ActiveBonusFragment
import screens.bonuses.pages.AvailableBonusFragment

class BonusesFragment : BaseFragment() {
    override fun getScreenName(): String = "bonuses_fragment"
    override val optionsMenuEnabled = true
    override val menuResId: Int = MenuIds.bonuses_menu
    /**
     * On API 33+ the typed getParcelable is used; older versions read untyped and safe-cast, so a
     * parcel of another type becomes null. A null value is not Failed, so missing arguments lead
     * to the tabbed layout.
     */
    private val userType: SealedParcelable? by lazy {
        val arguments = this.arguments
        if (arguments == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(
                "userType",
                SealedParcelable::class.java
            )
        } else {
            arguments.getParcelable<Parcelable>("userType") as? SealedParcelable
        }
    }
    val binding get() = viewBinding as TabbedPagerBinding2

    companion object {
        fun newInstance(
            value: Int? = null,
            userType: SealedParcelable? = null,
            showTutorialFirst: Boolean = false
        ): BonusesFragment {
            return BonusesFragment().apply {
                arguments = Bundle().apply {
                    // "value" is stored only when given; getInt later returns 0 when it is absent.
                    value?.let {
                        putInt("value", it)
                    }
                    putParcelable("userType", userType)
                    putBoolean("showTutorialFirst", showTutorialFirst)
                }
            }
        }
    }

    /**
     * The panel's three views share one click chain: titleImage calls expandIcon, expandIcon
     * clicks titleLayout, and titleLayout runs toggleDetails, so each of them toggles the panel.
     */
    private fun triggerPrimaryClick(view: View) {
        with (this.binding) {
            infoPanel.titleLayout.performClick()
        }
    }

    // Shows or hides the details and turns the arrow to match
    private fun toggleDetails(view: View) {
        binding.infoPanel.content.apply {
            visibility = if (visibility == View.VISIBLE) {
                binding.infoPanel.titleImage.isSelected = false
                View.GONE
            } else {
                binding.infoPanel.titleImage.isSelected = true
                View.VISIBLE
            }
        }
        // Visibility has already been flipped here, so a shown panel rotates the icon to 0 and a
        // hidden one to 180 degrees.
        binding.infoPanel.expandIcon.animate().rotation(
            if (binding.infoPanel.content.visibility == View.VISIBLE) 0f else 180f
        ).start()
    }

    private fun onExpandClick(view: View) {
        binding.infoPanel.expandIcon.callOnClick()
    }

    private fun onTutorialClick(view: View) {
        // Only the menu update depends on the host activity being present; selectMenuItem runs
        // either way.
        appActivity?.updateMenu(SealedParcelable.Loading)
        selectMenuItem(
            ResourceIds.menu_actions_all_bonuses
        )
    }

    /**
     * flowName is null when the tutorial opens automatically from showTutorialFirst.
     */
    fun showTutorial(flowName: String? = null) {
        appActivity?.apply {
            showFragment(
                fragment = AbstractWebViewFragment.newInstance(
                    url = AppConfig2.getBonusesHowItWorksUrl(),
                    title = this@BonusesFragment.getString(ResourceIds2.gosmart_how_it_works),
                    false
                ),
                tag = AbstractWebViewFragment::class.java.simpleName
            )
        }
        // The event is tracked even if there is no host activity to show the web view.
        analytics.trackScreenEvent(
            "screen_tutorial",
            flowName
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The toolbar is hidden entirely on this screen.
        this.toolbar?.apply {
            setTitle(getString(ResourceIds2.gosmart_how_it_works))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavButtonVisibility(true)
            setNavigationMode(false)
        }

        viewBinding = TabbedPagerBinding2.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.menu_actions_all_bonuses_profit) {
            // The handler returns true at once, before the request finishes. On success a
            // BonusDialog opens as a child fragment; on failure this fragment is dismissed.
            launchIO {
                val result = apiHelper.getAutoApplyBonus()
                result.onSuccess {
                    val result = it
                    addTask {
                        this@BonusesFragment.showChildFragment(
                            BonusDialog.newInstance(result),
                            BonusDialog::class.java.simpleName
                        )
                    }
                }
                // exceptionOrNull has a value only on failure, so this and the success branch
                // never both run for one result.
                result.exceptionOrNull()?.let {
                    addTask {
                        this@BonusesFragment.dismiss()
                    }
                }
            }
            return true
        } else if (item.itemId == ResourceIds.menu_actions_all_bonuses_tutorial) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.VIEW, "action_bonuses_tutorial")
            showTutorial("action_bonuses_tutorial")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both actions are hidden for a Failed user type; the safe calls cope with a menu that
        // lacks either item.
        menu.findItem(ResourceIds.menu_actions_all_bonuses_profit)?.apply {
            isVisible = userType !is SealedParcelable.Failed
        }
        menu.findItem(ResourceIds.menu_actions_all_bonuses_tutorial)?.apply {
            isVisible = userType !is SealedParcelable.Failed
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userType !is SealedParcelable.Failed) {
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.apply {
                // Fragments and titles are paired by position: 0 is available, 1 is active.
                adapter = TabPagerAdapter(
                    childFragmentManager,
                    arrayListOf(
                        AvailableBonusFragment(),
                        ActiveBonusFragment()
                    ),
                    arrayListOf(
                        getString(ResourceIds2.gosmart_available),
                        getString(ResourceIds2.gosmart_active)
                    )
                )
            }
            val index = requireArguments().getInt("value")
            // Only a stored value of 1 changes the starting page; 0, which also covers a missing
            // argument, keeps the first tab.
            if (index != 0 && index == 1) {
                binding.viewPager.setCurrentItem(2, true)
            }
        } else {
            // The Failed branch shows the scroll view holding the info panel instead of the pager.
            binding.scrollView.visibility = View.VISIBLE
            binding.infoPanel.expandIcon.setOnClickListener(this::triggerPrimaryClick)
            binding.infoPanel.titleLayout.setOnClickListener(this::toggleDetails)
            binding.infoPanel.titleImage.setOnClickListener(this::onExpandClick)
            binding.infoPanel.actionButton.setOnClickListener(this::onTutorialClick)
        }
        if (requireArguments().getBoolean("showTutorialFirst")) {
            showTutorial()
            // The flag is cleared in the arguments, which are kept across recreation, so the
            // tutorial is not opened a second time.
            requireArguments().putBoolean("showTutorialFirst", false)
        }
    }
}
