/*
 * Shows the details of one trading account as a tabbed pager inside a page limited to one account
 * type (real, demo or contest). The page type comes from the fragment arguments and selects which
 * accounts from the injected TradingAccountsStore are shown, sorted around the current account.
 * AccountPagerAdapter builds the tabs, and updateTabs adds or removes tabs to match the router's
 * account. AccountDetailsPageListener logs an analytics event for each selected tab. Results from
 * a dialog and from an activity both change account balances and then push the list back to the
 * listener.
 */
package app.accounts

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import accounts.AccountPageType
import accounts.SelectedAccountComparator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.Analytics
import app.base.BaseFragment
import app.payments.history.AbstractTransactionHistoryFragment
import resources.R
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.PagerTabsBinding
import app.accounts.ui.TradingAccountsAdapter
import app.util2.AppConfig2
import app.util.DimensionUtils
import account.campaign.AbstractAccountActionFragment
import account.campaign.AbstractAccountInfoFragment
import account.campaign.AccountActionFragment
import account.campaign.AccountCampaignContestFragment
import account.campaign.AccountContestFragment
import account.campaign.AccountMasterFragment
import account.campaign.DefaultAccountContestScreen
import com.google.android.material.tabs.TabLayout
import com.lanrevex.model.getAccountPageType
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class AccountDetailsFragment : BaseFragment() {

    private val viewModel: TradingAccountsStore by inject()

    /**
     * Read once, on first access. It needs the "account_type" argument that newInstance stores,
     * and it throws if the argument is missing or has the wrong type. API 33 and later use the
     * typed getSerializable overload, and older releases cast the untyped result instead.
     */
    private val pageType by lazy {
        val args = requireArguments()
        if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(
                "account_type",
                AccountPageType::class.java,
            )
        } else {
            args.getSerializable("account_type") as? AccountPageType
        } ?: throw IllegalArgumentException("No account page type argument was passed")
    }

    /**
     * Built fresh on each call, so the sort always uses the store's current account at that
     * moment.
     */
    private fun createAccountComparator(): Comparator<TradingAccount> {
        return SelectedAccountComparator(
            selectedAccount = currentAccount
        )
    }

    /**
     * A null account list from the store gives an empty list. Otherwise only accounts whose page
     * type matches this page are kept, ordered by the comparator around the current account.
     */
    private fun getAccountsOfPageType(): List<TradingAccount> {
        return viewModel.accounts
            .orEmpty()
            .filter { it.getAccountPageType() == pageType }
            .sortedWith(createAccountComparator())
    }

    private val currentAccount
        get() = viewModel.currentAccount

    var listener: TradingAccountsAdapter? = null

    abstract fun setAccounts(accounts: List<TradingAccount>)

    /**
     * The when covers all three AccountPageType values with no else branch, so a new enum value
     * would have to be added here.
     */
    private val titleForPageType: String
        get() = getString(
            when (pageType) {
                AccountPageType.REAL -> R.string.real_accounts
                AccountPageType.DEMO -> R.string.demo
                AccountPageType.CONTEST -> R.string.contest
            }
        )

    /**
     * The getter casts whatever the base class holds, so it only works after onCreateView has
     * stored an inflated PagerTabsBinding.
     */
    var binding: PagerTabsBinding
        get() = getBinding2() as PagerTabsBinding
        set(value) {
            setBinding(value)
        }

    /**
     * Set only in onViewCreated, so it stays null until the view exists.
     */
    var pagerAdapter: AccountPagerAdapter? = null
        private set

    /**
     * Reacts only to page selection. The scroll callbacks are deliberately empty.
     */
    private class AccountDetailsPageListener(
        private val pager: ViewPager,
        private val fragment: AccountDetailsFragment,
        private val binding: PagerTabsBinding
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) = Unit
        override fun onPageScrollStateChanged(state: Int) = Unit
        /**
         * The adapter is read back from the pager, not from the fragment field. getFragmentAt
         * returns null for an out-of-range position, and notifyPageSelected then returns without
         * logging.
         */
        override fun onPageSelected(position: Int) {
            val pagerAdapter = binding.pager.adapter as? AccountPagerAdapter
            fragment.notifyPageSelected(pagerAdapter?.getFragmentAt(position))
        }
    }

    /**
     * Track current tab | screen
     */
    private fun notifyPageSelected(fragment: BaseFragment?) {
        if (fragment == null) return
        val account: TradingAccount? = router.tradingAccount
        val accountType = account?.analyticsType
        val eventType = "af_content_view"
        // The first matching type check wins. Any other fragment still produces a logged event,
        // just with an empty parameter map. The id ends with the account's analyticsType: for a
        // history tab with type "real" the id becomes "trading_account_history_real". A null type
        // is rendered as the text "null".
        val parameters: Map<String, String> = when (fragment) {
            is AccountActionFragment -> mapOf(
                "af_content_type" to "trading_account",
                "af_content_id" to "trading_account_action_$accountType"
            )

            is DefaultAccountContestScreen -> mapOf(
                "af_content_type" to "trading_account",
                "af_content_id" to "trading_account_info_$accountType"
            )

            is AbstractTransactionHistoryFragment -> mapOf(
                "af_content_type" to "trading_account",
                "af_content_id" to "trading_account_history_$accountType"
            )

            is AccountContestFragment -> mapOf(
                "af_content_type" to "trading_account",
                "af_content_id" to "trading_account_contest$accountType"
            )

            is AccountCampaignContestFragment -> mapOf(
                "af_content_type" to "trading_account",
                "af_content_id" to "trading_account_campaign_contest$accountType"
            )

            else -> hashMapOf()
        }
        Analytics.logEvent(eventType, HashMap(parameters))
    }

    /**
     * Inner, so that it can read the enclosing fragment's context and activity for tab titles.
     * fragments and titles are parallel lists and must be changed together so that position n has
     * both a page and a title.
     */
    inner class AccountPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val fragments: ArrayList<BaseFragment> = arrayListOf()
        private val titles: ArrayList<String>

        init {
            val actionFragment = AbstractAccountActionFragment.newInstance()
            fragments.add(actionFragment)
            fragments.add(AbstractAccountInfoFragment.newInstance())
            // The two starting titles match the two starting fragments: the action page and the
            // info page.
            titles = arrayListOf(
                context?.getString(R.string.account)?.uppercase(Locale.ROOT).toString(),
                context?.getString(R.string.info)?.uppercase(Locale.ROOT).toString(),
            )
        }

        fun getFragmentAt(position: Int) = fragments.getOrNull(position)

        fun getFragments() = fragments


        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so
         * inserting or removing tabs in the middle rebuilds the pages instead of leaving stale
         * ones in place.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        /**
         * Returning null means the adapter saves no page state for restoration.
         */
        override fun saveState(): Parcelable? {
            return null
        }


        /**
         * A single instance of each optional page is kept so that a later remove() finds the same
         * object that was added.
         */
        private val masterFragment = AccountMasterFragment.newInstance()
        private val contestFragment = AccountContestFragment.newInstance()
        private val campaignFragment = AccountCampaignContestFragment.createContest()

        /**
         * Changes the tab lists in place for the given account and refreshes the pager only when
         * needToUpdate is set. Adding the history tab does not set that flag by itself. Example
         * for a real master account starting from [Account, Info]: history is appended, giving
         * [Account, Info, History], then Manage is inserted at 1, giving [Account, Manage, Info,
         * History].
         */
        fun updateTabs(tradingAccount: TradingAccount?) {
            var needToUpdate = false
            // For this server label, fragments are replaced by two new pages while titles are left
            // as they are. The early return skips notifyDataSetChanged.
            if (tradingAccount?.serverLabel == "TempDemo") {
                fragments.clear()
                fragments.add(AbstractAccountActionFragment.newInstance())
                fragments.add(AbstractAccountInfoFragment.newInstance(PlatformType.TempUser))
                return
            } else {
                val transactionHistory =
                    activity?.getString(R.string.transaction_history).toString()
                // The title check stops a second history tab from being added when updateTabs runs
                // again.
                if (tradingAccount?.isReal == true && !titles.any({ it == transactionHistory })) {
                    titles.add(transactionHistory)
                    fragments.add(AbstractTransactionHistoryFragment.newInstance(tradingAccount))
                }
                val manageAccounts = context?.getString(R.string.manage_accounts).toString()

                // Index 1 holds the Manage tab whenever it is present, which is why both checks
                // test titles[1].
                if (tradingAccount?.isReal == true && tradingAccount.isMaster) {
                    // Add Master tab
                    if (titles[1] != manageAccounts) {
                        needToUpdate = true
                        titles.add(1, manageAccounts)
                        fragments.add(1, masterFragment)
                    }
                }

                if (tradingAccount?.isReal == true && !tradingAccount.isMaster) {
                    if (titles[1] == manageAccounts) {
                        needToUpdate = true
                        titles.remove(manageAccounts)
                        fragments.remove(masterFragment)
                    }
                }

                val isContestTab =
                    titles.any { it == context?.getString(R.string.super_x2).toString() }
                val isContestAccount = tradingAccount?.isReal == true &&
                        (tradingAccount.isSuperchargedContest || tradingAccount.isCampaignContest)

                val isCampaignTabVisible = fragments.any { it is AccountCampaignContestFragment }
                val isSuperXTabVisible = fragments.any { it is AccountContestFragment }
                // applyContest is true only while the current time is before the parsed cutoff.
                // After that, the contest branch below is never entered.
                val currentDate = Calendar.getInstance().time
                val dateOldUserMove =
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2021-08-17")

                val applyContest = currentDate.before(dateOldUserMove)

                // Only one contest page is shown at a time: a supercharged account swaps the
                // campaign page for the contest page, and a campaign account does the opposite.
                // Only one shared title is added for either page.
                if (isContestAccount && applyContest) {
                    if (!isContestTab) {
                        // Add x2 tab
                        titles.add(context?.getString(R.string.super_x2).toString())
                    }
                    if (tradingAccount?.isSuperchargedContest == true) {
                        if (isCampaignTabVisible) {
                            fragments.remove(campaignFragment)
                            needToUpdate = true
                        }
                        if (!isSuperXTabVisible) {
                            fragments.add(contestFragment)
                            needToUpdate = true
                        }
                    } else {
                        if (isSuperXTabVisible) {
                            fragments.remove(contestFragment)
                            needToUpdate = true
                        }
                        if (!isCampaignTabVisible) {
                            fragments.add(campaignFragment)
                            needToUpdate = true
                        }
                    }
                } else if (!isContestAccount && isContestTab) {
                    // Remove x2 tab
                    titles.remove(context?.getString(R.string.super_x2).toString())
                    needToUpdate = true
                    if (isSuperXTabVisible) {
                        fragments.remove(contestFragment)
                    }
                    if (isCampaignTabVisible) {
                        fragments.remove(campaignFragment)
                    }
                }
            }
            if (needToUpdate) notifyDataSetChanged()
        }
    }


    /**
     * Without a router account, this selects the accounts menu item. With one, the toolbar is
     * reset, hidden and given this page type's title.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (router.tradingAccount == null) {
            selectMenuItem(R.id.tab_accounts)
        } else {
            toolbar?.apply {
                reset()
                setToolbarVisible(false)
                setOutlineEnabled(false)
                setTitle(titleForPageType)
            }
        }

        DimensionUtils.hideKeyboard(appActivity)
        // Registered with this fragment as the lifecycle owner. Each result updates the listener's
        // balance right away and then asks the store to refresh in a coroutine tied to this
        // fragment. Missing keys read as 0 and 0.0.
        appActivity?.supportFragmentManager?.setFragmentResultListener(
            "brimeVanDialogResult", this) { _: String, bundle: Bundle ->
            val accountId = bundle.getLong("accountId")
            val amount = bundle.getDouble("amount")
            listener?.updateBalance(accountId, amount)
            lifecycleScope.launch { viewModel.update() }
        }

        binding = PagerTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {

        /**
         * Builds an AccountCardsPage carrying the page-type argument that pageType reads later.
         */
        fun newInstance(accountType: AccountPageType): AccountCardsPage {
            val args = Bundle().apply {
                putSerializable("account_type", accountType)
            }
            return AccountCardsPage().apply { arguments = args }
        }
    }

    /**
     * Contest analytics are logged only when the page has at least one account and every one of
     * them is a demo contest.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accountsOfPageType = getAccountsOfPageType()
        if (accountsOfPageType.isNotEmpty() && accountsOfPageType.all { it.isDemoContest }) {
            Analytics.logEvent("contest_account_open", null)
        }
        val binding = binding
        // setAccounts receives the filtered, sorted list before the pager adapter is built.
        setAccounts(accountsOfPageType)
        binding.tabLayout.setupWithViewPager(binding.pager)
        pagerAdapter = AccountPagerAdapter(childFragmentManager)
        pagerAdapter?.updateTabs(router.tradingAccount)
        // Five tabs is the largest set that updateTabs builds (Account, Manage, Info, History,
        // contest), so only that case scrolls. Smaller sets use fixed tabs.
        binding.tabLayout.setTabMode(
            if (pagerAdapter?.getFragments()?.size == 5) {
                TabLayout.MODE_SCROLLABLE
            } else {
                TabLayout.MODE_FIXED
            }
        )
        binding.pager.adapter = pagerAdapter
        // Keeps every tab page alive offscreen. It falls back to 1 if the adapter is null.
        binding.pager.offscreenPageLimit = pagerAdapter?.getFragments()?.size ?: 1
        binding.pager.addOnPageChangeListener(
            AccountDetailsPageListener(
                pager = binding.pager, fragment = this, binding = binding
            )
        )
        // Each flag is a one-shot request. It jumps to tab 1 or to the last tab after layout,
        // through post, and is then cleared so that later views open on the first tab.
        val config = AppConfig2
        if (config.reportingEnabled) {
            view.post { binding.tabLayout.getTabAt(1)?.select() }
            config.reportingEnabled = false
        } else if (config.syncEnabled) {
            view.post { binding.tabLayout.getTabAt(binding.tabLayout.tabCount - 1)?.select() }
            config.syncEnabled = false
        }
    }

    /**
     * Recomputes the filtered, sorted list from the store and hands it to the listener, which does
     * nothing when the listener is null.
     */
    fun notifyAccountsChanged() {
        listener?.setAccounts(getAccountsOfPageType())
    }

    /**
     * Handles only the list-type request code with RESULT_OK. The balance and account id extras
     * are parsed from their string form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppConfig2.listTypeCode && resultCode == Activity.RESULT_OK) {
            val accounts = getAccountsOfPageType()
            val balance = data?.extras?.get("balance").toString().toDouble()
            val accountNumber = data?.extras?.get("accountId").toString().toLong()
            val adapter = binding.pager.adapter as? AccountPagerAdapter
            // The matching account's balance is increased in place. For example, 100.0 plus an
            // extra of 50 gives 150.0. The account is then passed to the first two pages if they
            // are AccountCardItem, and the whole list is pushed to the listener.
            accounts.forEach {
                if (it.accountNumber == accountNumber) {
                    it.balance += balance
                    ((adapter?.getFragmentAt(0) as? AccountCardItem)?.setSelectedAccount(it))
                    ((adapter?.getFragmentAt(1) as? AccountCardItem)?.setSelectedAccount(it))
                }
            }
            listener?.setAccounts(accounts)
        }
    }
}
