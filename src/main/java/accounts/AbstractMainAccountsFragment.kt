/*
 * A base screen lists trading accounts in three swipeable tabs (real, demo, contest) and offers a
 * numeric account search from the activity toolbar. Setup runs in lifecycle order: onCreateView
 * inflates the binding; onViewCreated attaches and starts the presenter, fetches platform info and
 * builds the tabs; onResume refreshes the toolbar and reloads accounts. Search data flows from the
 * presenter's account list into the suggestion adapter when the search item expands. A picked
 * account either opens its details or is selected in the presenter, which then moves the pager to
 * the first tab. The selected tab is kept in companion state shared by every instance, and
 * subclasses react to tab changes through onTabSelected.
 */
package accounts

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import accountcreation2.AccountTypeChooserFragment
import app.accounts.AccountDetailsFragment
import app.accounts.ui.AccountBalanceAdapter
import analytics.Analytics
import app.base.BaseFragment
import app.base.TabPagerAdapter
import app.core.SessionStore
import app.trading_account.TradingAccountPresenter
import app.trading_account.TradingAccountView
import app.util2.FragmentTags
import app.util2.NotificationPermissionHelper
import app.util2.PagerLastPosition
import app.util2.isTradingAccountAllowed
import app.util2.newPosition
import app.util2.resolvePosition
import app.util2.setCheckedMenuItem
import app.viewmodel.Tab
import com.lanrevex.R
import com.lanrevex.databinding.FragmentMainAccountBinding
import com.lanrevex.model.getAccountPageType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.ArrayList

abstract class AbstractMainAccountsFragment : BaseFragment(),
    MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener, TradingAccountView {

    override fun getScreenName(): String = "screen_account_list"
    override val menuResId: Int = R.menu.main_accounts
    override fun isUserVisible() = true
    override val status2: Tab = Tab.ACCOUNTS

    /**
     * Koin resolves the presenter on first access, passing this fragment's lifecycleScope as its
     * parameter.
     */
    val accountViewModel: TradingAccountPresenter by inject { parametersOf(lifecycleScope) }
    val tradingAccountRepo by inject<SessionStore>()
    val platformHelper: NotificationPermissionHelper by inject()

    /**
     * Built on first use in setupTabs; it pairs tabFragments and tabTitles by index, so both lists
     * must have the same length and order.
     */
    val pagerAdapter: TabPagerAdapter by lazy {
        TabPagerAdapter(childFragmentManager, tabFragments, tabTitles)
    }

    /**
     * Subclasses may replace this list. With this list, position 0 is the REAL tab, which is the
     * tab onAccountSearchSelected scrolls to.
     */
    open val tabFragments: ArrayList<BaseFragment> by lazy {
        arrayListOf<BaseFragment>(
            AbstractAccountsSingleListFragment.newInstance(AccountPageType.REAL),
            AbstractAccountsSingleListFragment.newInstance(AccountPageType.DEMO),
            AbstractAccountsSingleListFragment.newInstance(AccountPageType.CONTEST)
        )
    }

    /**
     * Uses getString, so the first read must happen while the fragment is attached to a context.
     */
    val tabTitles: ArrayList<String> by lazy {
        arrayListOf(
            getString(R.string.tab_real),
            getString(R.string.tab_demo),
            getString(R.string.tab_contest)
        )
    }

    /**
     * Only valid between onCreateView, which sets it, and onDestroyView, which clears it.
     */
    var binding: FragmentMainAccountBinding
        get() = getBinding2() as FragmentMainAccountBinding
        set(value) {
            setBinding(value)
        }

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    private var searchInput : AutoCompleteTextView? = null

    /**
     * The anchor and its listener are kept as a pair so the listener is removed from the same view
     * it was added to.
     */
    private var dropDownAnchorView: View? = null
    private var dropDownLayoutListener: View.OnLayoutChangeListener? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The search item is looked up in the activity toolbar's menu, not the menu passed in; if
        // either is missing, all search fields stay null and later calls skip them.
        val toolbar = appActivity?.findViewById<Toolbar>(R.id.tool_bar)
        val appbarMenu = toolbar?.menu
        searchMenuItem = if (toolbar != null && appbarMenu != null) {
            appbarMenu.findItem(R.id.menu_search)
        } else null

        searchView = searchMenuItem?.actionView as? SearchView
        searchMenuItem?.apply {
            isVisible = true
            setOnActionExpandListener(this@AbstractMainAccountsFragment)
        }

        searchView?.apply {
            setOnQueryTextListener(this@AbstractMainAccountsFragment)
            // Restricts the search field to digits.
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        searchInput = searchView?.findViewById(androidx.appcompat.R.id.search_src_text)

        if (searchInput != null) {
            // A threshold of 0 lets suggestions appear before anything is typed.
            searchInput?.threshold = 0
            searchInput?.setAdapter(AccountBalanceAdapter())
            searchInput?.setDropDownBackgroundDrawable(
                ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
            )
        }

        // The anchor id comes from the text field and is searched only inside searchView; it stays
        // null when there is no field or no match.
        val anchor = if (searchInput != null) {
            val dropDownAnchor = searchInput!!.dropDownAnchor
            searchView?.findViewById<View>(dropDownAnchor)
        } else null

        // Keep the suggestions drop-down as wide as its anchor after every layout pass
        dropDownLayoutListener?.let { dropDownAnchorView?.removeOnLayoutChangeListener(it) }
        // -1 is MATCH_PARENT. Because any previous listener is removed just above, calling
        // onCreateOptionsMenu again leaves only one listener attached.
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            searchInput?.dropDownWidth = -1
        }
        anchor?.addOnLayoutChangeListener(layoutListener)
        // Stored so the next onCreateOptionsMenu call or onDestroy can detach this listener.
        dropDownAnchorView = anchor
        dropDownLayoutListener = layoutListener
    }

    /**
     * Expects a TradingAccount from the search adapter; any other item, or null, fails the cast
     * before anything is routed.
     */
    fun onAccountSearchSelected(account: Any?) {
        Analytics.logEvent("account_search", null)
        router.tradingAccount = account as TradingAccount

        // Allowed accounts open a details page for their page type. Other accounts are selected in
        // the presenter, and the pager moves to tab 0.
        if (account.isTradingAccountAllowed()) {
            val type = account.getAccountPageType()
            onAttachInnerFragment(
                AccountDetailsFragment.newInstance(type),
                AccountDetailsFragment::class.java.simpleName
            )
        } else {
            accountViewModel.select(account)
            // post runs the tab change after the current UI work, such as collapsing the search
            // item, has finished.
            binding.pager.run {
                post {
                    setCurrentItem(0, true)
                }
            }
        }
    }

    abstract fun onTabSelected(position: Int)

    companion object {
        // Companion state is shared by every instance and outlives each fragment, so the last tab
        // is restored the next time the screen is built.
        private var savedSelection: PagerLastPosition? = null

        fun newInstance(): AccountsPagesFragment {
            return AccountsPagesFragment()
        }
    }

    /** The toolbar shows this screen's title. */
    open fun setTitle() {
        toolbar?.setTitle(getString(R.string.trading_accounts))
    }

    open fun setupToolbar2() {
        toolbar?.let { toolbar ->
            toolbar.setNavigationMode(false)
            toolbar.setNavButtonVisibility(true)
            toolbar.inflateBinding()

            // Tapping the icon expands the search item, which runs onMenuItemActionExpand and
            // fills the suggestions.
            toolbar.addActionIcon(R.drawable.ic_toolbar_action) { searchMenuItem?.expandActionView() }
            toolbar.setOutlineEnabled(false)
        }
    }

    @SuppressLint("CheckResult")
    fun checkPlatformEnabled() {
        launchIO {
            // On success the account info is stored on the router; on failure the error is passed
            // to onError through addTask.
            apiHelper.tradingAccountInfo().onSuccess { account ->
                router.tradingAccountInfo = account
            }.onFailure {
                addTask { onError(it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle()

        // The view is attached before start so the presenter has a view to report to.
        accountViewModel.attachView(this)
        accountViewModel.start()

        binding.btnAddAccount.setOnClickListener {
            onAttachInnerFragment(AccountTypeChooserFragment.newInstance(), FragmentTags.addAccount())
        }

        checkPlatformEnabled()
        // Runs after the binding exists, because it reads binding.tabs and binding.pager.
        setupTabs()
        platformHelper.attach(requireActivity())

        appActivity?.checkProfileRegistration()
    }

    fun setupTabs() {
        // Restore the tab that was last selected
        val position = tradingAccountRepo.resolvePosition(null, savedSelection)

        binding.tabs.setupWithViewPager(binding.pager)
        binding.pager.apply {
            adapter = pagerAdapter

            // A limit equal to the tab count keeps every tab page alive; with three tabs, none is
            // recreated when swiping.
            offscreenPageLimit = tabFragments.count()
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Records every page change so the choice survives this fragment.
                    savedSelection = tradingAccountRepo.newPosition(position)
                    onTabSelected(position)
                }
            })
        }

        // The listener is already registered, so restoring a different index also runs
        // onPageSelected; restoring index 0 from page 0 does not.
        position?.let { index ->
            binding.pager.setCurrentItem(index, false)
        }
    }

    override fun onResume() {
        super.onResume()
        setupToolbar2()
        setCheckedMenuItem(R.id.menu_accounts)
        // Accounts are reloaded off the main thread each time the screen resumes.
        lifecycleScope.launch(Dispatchers.Default) {
            accountViewModel.updateAccounts()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("onPause", "onPause")
        // Collapsing on pause means the search starts closed when the user returns.
        searchMenuItem?.collapseActionView()
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Each expansion copies the presenter's current accounts into the adapter, so suggestions
        // match the latest load.
        val accounts = accountViewModel.getAccounts()

        val adapter = searchInput?.adapter

        if (adapter is AccountBalanceAdapter) {
            adapter.updateAccounts(accounts)
        }
        if (searchInput != null) {
            // Replaced on every expansion. The item collapses first, then the tapped adapter entry
            // is routed.
            searchInput?.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                item.collapseActionView()
                val selected = parent.adapter.getItem(position)
                onAccountSearchSelected(selected)
            }
        }
        // Returning true lets the search item expand.
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return true
    }

    /**
     * Submit is consumed. Text changes return false, so the framework handles them, and filtering
     * stays with the AutoCompleteTextView and its adapter.
     */
    override fun onQueryTextSubmit(query: String?) = true
    override fun onQueryTextChange(newText: String?) = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to every child fragment, including the tab pages.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("MainAccount", "omDestroy")
        // Detaches the anchor listener and drops all search hooks so the views no longer call back
        // into this fragment.
        dropDownLayoutListener?.let { dropDownAnchorView?.removeOnLayoutChangeListener(it) }
        dropDownAnchorView = null
        dropDownLayoutListener = null
        searchView?.setOnQueryTextListener(null)
        searchMenuItem?.setOnActionExpandListener(null)
        searchInput?.setAdapter(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentMainAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches this fragment from the presenter before the binding is cleared.
        accountViewModel.clearView()

        searchView?.setOnQueryTextListener(null)
        searchMenuItem?.setOnActionExpandListener(null)
        searchInput?.setAdapter(null)
        setBinding(null)
    }
}
