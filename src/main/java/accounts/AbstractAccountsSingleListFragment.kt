/*
 * Shows one page of trading accounts (demo, real or contest, picked by a serialized "type"
 * argument) as a list with an empty-state panel and an open-account button. The fragment is the
 * view of a TradingAccountPresenter. It attaches itself in onViewCreated, asks for fresh accounts
 * on each resume, gets them back in onAccountsLoaded and detaches in onDestroyView. Row actions
 * arrive from the adapter through the listener methods and either open screens, show dialogs or
 * call the presenter, whose outcomes return through onAccountUpdated and onEnabledChanged. Demo
 * balance changes are written straight into the adapter, and scrolling slides the parent's
 * floating action button away and back.
 */
package accounts

import accountcreation2.AccountTypeChooserFragment
import app.accounts.AccountDetailsFragment
import app.accounts.ui.TradingAccountListAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.base.BaseFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanrevex.model.getAccountPageType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import databinding.FragmentAccountListBinding
import screens.dialogs.demodeposit.TopUpDemoDialog
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.ThemedBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.trading_account.TradingAccountPresenter
import app.trading_account.TradingAccountView
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.isVisibleAccount
import util.showDialog
import app.util2.showSnackbarWithOk
import app.viewmodel.Tab

abstract class AbstractAccountsSingleListFragment() : BaseFragment(), TradingAccountListAdapter.OnAccountActionListener,
    TradingAccountView {
    companion object {
        /**
         * Stores the page type under "type", the key accountPageType reads back.
         */
        fun newInstance(type: AccountPageType): AccountsSingleListFragment {
            return AccountsSingleListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                }
            }
        }
    }

    override fun isUserVisible(): Boolean {
        return true
    }

    override fun onEnableClick(account: TradingAccount) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "enable", account.accountNumber)
        presenter.enable(account)
    }

    /**
     * Evaluated on first access, at the latest in onViewCreated. API 33+ uses the typed
     * getSerializable and older versions use a cast, so a missing or wrongly typed argument throws
     * IllegalArgumentException.
     */
    val accountPageType: AccountPageType by lazy {
        requireArguments().run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("type", AccountPageType::class.java)
            } else {
                getSerializable("type") as? AccountPageType?
            }
        } ?: throw IllegalArgumentException("No account page type argument was passed")
    }

    /**
     * Koin builds the presenter with this fragment's lifecycleScope as its parameter.
     */
    private val presenter: TradingAccountPresenter by inject { parametersOf(lifecycleScope) }

    var binding: FragmentAccountListBinding
        get() = getBinding2() as FragmentAccountListBinding
        set(value) {
            setBinding(value)
        }

    override val status2: Tab get() {
        return Tab.ACCOUNTS
    }

    override fun getScreenName(): String {
        return "my_accounts"
    }

    /**
     * Null until onViewCreated sets the adapter, so every call through it is skipped before then.
     */
    private val accountsAdapter: TradingAccountListAdapter?
        get() = binding.accountRecyclerView.adapter as? TradingAccountListAdapter

    /**
     * Remembers whether the FAB is slid down, so an animation starts only when the scroll crosses
     * between top and scrolled.
     */
    private var fabHidden = false

    /**
     * Hook for subclasses, run after the binding is set but before the root view is returned.
     */
    open fun onViewInflated() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountListBinding.inflate(inflater, container, false)
        onViewInflated()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter so it stops calling back into this fragment after its views are
        // gone.
        presenter.clearView()
    }

    override fun onResume() {
        super.onResume()

        // Runs off the main thread. The presenter is already attached in onViewCreated, so the
        // results reach onAccountsLoaded.
        lifecycleScope.launch(Dispatchers.Default) {
            presenter.updateAccounts()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only demo pages listen for this result. Passing this fragment as the lifecycle owner
        // ties the listener to its lifecycle, and the bundle carries the accountId and amount for
        // the adapter.
        if (accountPageType == AccountPageType.DEMO)
            appActivity?.supportFragmentManager?.setFragmentResultListener(
                "brimeVanDialogResult", this
            ) { _, b ->
                accountsAdapter?.updateBalance(b.getLong("accountId"), b.getDouble("amount"))
            }

        with(binding.accountRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            // This fragment is the row listener, so row clicks land in the on...Click methods
            // below.
            adapter = TradingAccountListAdapter(router, this@AbstractAccountsSingleListFragment)
        }

        with(binding.addNewButton) {
            // For example, REAL gives "Open new real account".
            text = "Open new ${accountPageType.name.lowercase()} account"
            setOnClickListener {
                this@AbstractAccountsSingleListFragment.openFragment(
                    AccountTypeChooserFragment.createDefault(accountPageType.toServer()),
                    AppConfig2.openAccountTag()
                )
            }
        }

        with(binding.accountRecyclerView) {
            setHasFixedSize(true)
        }

        updateTitle()
        setupScrollListener()

        // Attached last, after the adapter exists, so loaded accounts have somewhere to go.
        presenter.attachView(this)
    }

    /**
     * switch between empty screen and a list of accountList
     */
    override fun onAccountsLoaded(accounts: List<TradingAccount>) {
        // A REAL page given three demo and two real accounts shows the two real ones. If none
        // match, the empty-state panel is shown instead.
        val displayedAccounts = accounts.filter { it.getAccountPageType() == accountPageType }

        // The adapter is fed even when the fragment is no longer added; only the empty-state
        // toggle is skipped then.
        accountsAdapter?.sortAccounts(displayedAccounts)
        if (!isAdded) {
            return
        }
        binding.flEmptyList.isVisible = displayedAccounts.isEmpty()

    }

    override fun onDetailsClick(account: TradingAccount) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "trade", account.accountNumber)
        // Opens the platform chooser for this account as a bottom sheet in the child fragment
        // manager.
        AbstractSelectPlatformBottomDialog.newInstance(account).show(childFragmentManager, ThemedBottomSheetDialog::class.java.simpleName)
    }

    override fun onTradeClick(account: TradingAccount) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.VIEW, "account_details", account.accountNumber)
        // The router holds the account before either branch. A visible account opens its details
        // with its own page type; otherwise presenter.select answers through onAccountUpdated.
        router.tradingAccount = account
        if (account.isVisibleAccount(router)) {
            val accountPageType = account.getAccountPageType()
            openFragment(AccountDetailsFragment.newInstance(accountPageType), AppConfig2.accountDetailsTag())
        } else {
            presenter.select(account)
        }
    }

    /**
     * "deposit" btn action
     */
    override fun onDepositClick(account: TradingAccount) {
        // The demo case is chosen by the label text "Demo", not by this page's type. A demo
        // account gets the top-up dialog, and any other account gets the bank payment screen.
        if (account.label == "Demo") {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "demo_deposit", account.accountNumber)
            appActivity?.let {
                showDialog(it, TopUpDemoDialog.newInstance(account.accountNumber))
            }
        } else {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "real_deposit", account.accountNumber)
            openFragment(
                AbstractPaymentsBankFragment.newInstance(account),
                AccountSummaryFragment::class.java.simpleName
            )
        }
    }

    /**
     * The demo top-up dialog's result, handed on by the accounts pages: the amount is added to the account's card.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Needs the matching request code, RESULT_OK, data, and a live binding, since the binding
        // getter casts without a null check. Missing extras fall back to 0, and an int balance of
        // 500 becomes 500.0.
        if (requestCode == AppConfig2.getRequestCode() && resultCode == Activity.RESULT_OK && data != null && getBinding2() != null)
            accountsAdapter?.updateBalance(data.getLongExtra("accountId", 0L), data.getIntExtra("balance", 0).toDouble())
    }

    /**
     * "select" btn action
     */
    override fun onAccountUpdated(account: TradingAccount) {
        accountsAdapter?.setSelectedAccount(account)
    }

    /**
     * on "enable" btn action
     */
    override fun onEnabledChanged(isEnabled: Boolean) {
        // On success the presenter is told to carry on; on failure only a snackbar is shown.
        if (isEnabled) {
            presenter.onAccountEnabled()
        } else {
            view?.showSnackbarWithOk(resources.getString(R.string.account_enable_failed))
        }
    }

    open fun updateTitle() {
        // The when must cover every page type, so a new type needs a title branch here.
        val accountType = when (accountPageType) {
            AccountPageType.DEMO -> getString(R.string.demo_accounts_title)
            AccountPageType.REAL -> getString(R.string.real_accounts_title)
            AccountPageType.CONTEST -> getString(R.string.contest_accounts_title)
        }
        binding.tvTitle.text = accountType
    }

    /**
     * Hides the parent's floating action button while the list is scrolled down.
     */
    private fun setupScrollListener() {
        // Skipped when the fragment is not added.
        if (!isAdded) return
        // Scrolling from 0 to 120 slides the FAB down by 400 px. Further scrolling does nothing
        // until the view is back at 0, when the FAB slides back.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY == 0 && fabHidden) {
                // Scroll view at the top, show the button
                parentFragment?.view?.findViewById<FloatingActionButton>(R.id.fab)?.animate()?.translationY(0f)
                fabHidden = false
            } else if (scrollY > 0 && !fabHidden) {
                // Scrolling down, hide the button
                parentFragment?.view?.findViewById<FloatingActionButton>(R.id.fab)?.animate()?.translationY(400f)
                fabHidden = true
            }
        })
    }
}
