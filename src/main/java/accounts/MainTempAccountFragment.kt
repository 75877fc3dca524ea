/*
 * Shows the trading accounts screen as a two-page pager: page 0 holds a create-account frame whose
 * button logs the user out, and page 1 holds the temporary demo account card, which opens first.
 * The card is filled from the first current account in TradingAccountsStore and from the last
 * socket response kept in router. A deposit goes through DemoDepositDialog, which reports back to
 * onResult. The response then goes to TempPageAdapter.applyResponse, which stores it in router,
 * makes it the filter and current account while a temp demo account is in use, and rewrites the
 * visible balance.
 */
package accounts

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import app.accounts.AccountDetailsFragment
import app.base.BaseFragment
import app.base.DialogResultListener
import app.dialogs.DemoDepositDialog
import app.platform.MainPlatformFragment
import app.resources.ColorAttrs
import app.tradingaccount.TradingAccountsStore
import app.util2.AppConfig2
import app.util2.PlatformResources
import app.util2.Tuple4
import app.util2.TradingAppLauncher
import app.util2.formatItemAmount
import app.util2.getColorStateList
import app.util2.getStringResource
import app.util2.setCheckedMenuItem
import app.viewmodel.Tab
import com.lanrevex.R
import com.lanrevex.databinding.FragmentMainAccountBinding
import app.ui.binding.FrameCardBinding
import app.ui.binding.TempAccountCardBinding
import com.lanrevex.domain.tradingaccounts.model.Label
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.TradingAccountDisabledStatus
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import trading.accounts.SingleAccountRepository

class MainTempAccountFragment : BaseFragment(), DialogResultListener {

    companion object {
        fun create() = MainTempAccountFragment()
    }

    /**
     * The dialog must pass a TradingAccountWebSocketResponse as the first result, or the cast
     * throws; the second result is not read.
     */
    override fun onResult(results: Any?, results2: Any?) {
        val resp = results as TradingAccountWebSocketResponse
        Log.d("dialogResult", resp.toString())
        val expandAdapter = binding.viewPager.adapter as TempPageAdapter
        expandAdapter.applyResponse(resp)
    }

    override val toolbarVisible: Boolean = true

    override val status2: Tab = Tab.ACCOUNTS

    private val viewModel by inject<TradingAccountsStore>()

    /**
     * onCreateView sets it, and the other methods here read it afterwards.
     */
    var binding: FragmentMainAccountBinding
        get() = getBinding2() as FragmentMainAccountBinding
        set(value) {
            setBinding(value)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // If toolbar is null, the title and modes are left unchanged.
        toolbar?.run {
            setTitle(getString(R.string.trading_accounts))
            setNavigationMode(false)
            setActionsVisible(true)
            setOutlineEnabled(false)
        }
        binding = FragmentMainAccountBinding.inflate(inflater, container, false)
        binding.headerView.alpha = 0f
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Marks the trading account menu item each time the fragment returns to the foreground.
        setCheckedMenuItem(R.id.actionTradingAccount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The tabs take their titles from getPageTitle of the adapter set on the next line.
            tabLayout.setupWithViewPager(viewPager)
            viewPager.adapter = TempPageAdapter()
            // Index 1 is the demo account page, so the pager opens on it rather than on the
            // select-account page.
            viewPager.currentItem = 1
        }
    }

    /**
     * Builds the two pages and keeps the demo card in step with socket responses. It is an inner
     * class because it uses the fragment's router, viewModel, lifecycleScope and layoutInflater.
     */
    private inner class TempPageAdapter : PagerAdapter() {

        /**
         * The order fixes the page indexes: 0 is select account and 1 is demo account, and
         * getCount returns the size, 2.
         */
        private val tabTitles = arrayOf(getString(R.string.select_account), getString(R.string.demo_account))

        fun applyResponse(results: TradingAccountWebSocketResponse) {

            // If the fragment has no activity, nothing in the block runs, not even the router
            // update.
            activity?.runOnUiThread {
                Log.d("balance","balance ${results.balance}")
                // Kept in router so that pages built later by instantiateItem can reapply the same
                // response.
                router.webSocketResponse = results
                // Same path that instantiateItem uses, so the filter and current account change
                // only under the rules in tryUpdateTempTradingAccount.
                tryUpdateTempTradingAccount(results.convertToTradingAccount())
                // The lookup searches the pager pages and updates the card that is visible.
                view?.let { binding.viewPager.children }
                    ?.mapNotNull { it.findViewById<ConstraintLayout>(R.id.clCardTempUser) }
                    ?.firstOrNull { it.isVisible }
                    ?.findViewById<TextView>(R.id.tvBalance)
                    ?.text = TradingAppLauncher.balanceOrZero(results.balance.toString()).toDouble()
                    .formatItemAmount("USD")

            }
        }

        override fun getCount() = tabTitles.size
        override fun getPageTitle(position: Int) = tabTitles[position]
        /**
         * Works because instantiateItem returns the page root view as its key object.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each time a page is built, the last stored socket response is reapplied. With no
            // stored response, this step is skipped.
            val response = router.webSocketResponse
            val account = response?.convertToTradingAccount()
            account?.also {
                tryUpdateTempTradingAccount(account)
            }
            // bindSelectedAccount fills the number, platform icon, status strip and USD balance
            // from one account.
            return FrameCardBinding.inflate(layoutInflater, container, false).also { binding_ ->

                val bindSelectedAccount: (TradingAccount) -> Unit = { selectedAccount ->
                    binding_.clCardTempUser.tvAccountNumber.text = selectedAccount.accountNumber.toString()
                    binding_.clCardTempUser.ivPlatform.setImageResource(
                        with(PlatformResources) { selectedAccount.platform.getPlatformIconRes(false) }
                    )
                    bindTempCard(
                        binding_.clCardTempUser,
                        selectedAccount
                    )
                    binding_.clCardTempUser.tvBalance.text =
                        TradingAppLauncher.balanceOrZero(selectedAccount.balance.toString()).toDouble()
                            .formatItemAmount("USD")
                }

                // binds the first distinct current account, if there is one
                lifecycleScope.launch {
                    // Only the first emission is taken, so later account changes do not rebind
                    // this card; applyResponse refreshes its balance instead.
                    viewModel.currentAccountFlow
                        .distinctUntilChanged { old, new -> old == new }
                        .first()
                        ?.let { bindSelectedAccount(it) }
                }

                binding_.clCardTempUser.run {
                    ivContest.visibility = View.GONE
                    // The card shows only on page 1, and flCreateAccount below shows only on page
                    // 0, so each page shows exactly one of the two.
                    root.isVisible = position != 0
                    ivAccountIcon.setImageResource(R.drawable.demo_account_icon)
                    tvAccountTitle.text = getString(R.string.create_real_account)
                    root.setOnClickListener {
                        goToPage(
                           AccountDetailsFragment.newInstance(AccountPageType.DEMO),
                            fragmentTag = AccountDetailsFragment::class.java.simpleName
                        )
                    }
                    // Trade opens the platform screen for the platform that AppConfig2 reports as
                    // current.
                    btnTrade.setOnClickListener {
                        goToPage(
                            MainPlatformFragment.newInstance(AppConfig2.currentPlatform()),
                            backStackTag = MainPlatformFragment::class.java.simpleName
                        )
                    }
                    btnDeposit.setOnClickListener {
                        DemoDepositDialog.create(platformType = PlatformType.TempUser).apply {
                            // The dialog calls back onResult of this fragment, which is how a
                            // deposit reaches applyResponse.
                            setListener(this@MainTempAccountFragment)
                            show(this@MainTempAccountFragment.childFragmentManager, "")
                        }
                    }
                    tvContestStatus.visibility = View.GONE
                    btnEnable.visibility = View.GONE

                }
                binding_.flCreateAccount.isVisible = position == 0
                binding_.actionButton.setOnClickListener {
                    // If appViewModel is null, the button does nothing.
                    appViewModel?.logoutUserWithoutCallbacks()
                }
                // The page must be added to the container here; destroyItem removes the same root
                // view.
                container.addView(binding_.root)
            }.root
        }


        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Chooses the status strip by disabled state. For example, FROZEN tints the strip with the
         * background colour and shows the closed-account text in the oct_error1 colour.
         */
        private fun bindTempCard(binding: TempAccountCardBinding, account: TradingAccount) {
            binding.root.apply {
                val (isError, statusText, topColor, botColor) = when (account.disabledStatusEnum) {

                    // An account with no disabled state gets no text and transparent colours, and
                    // the strip stays hidden.
                    TradingAccountDisabledStatus.NONE -> ColorStateList.valueOf(0).let { transparent ->
                        Tuple4(
                            false,
                            null,
                            transparent,
                            transparent
                        )
                    }

                    // All three states show the same closed-account text.
                    TradingAccountDisabledStatus.CLOSED,
                    TradingAccountDisabledStatus.FROZEN,
                    TradingAccountDisabledStatus.BANK_CARD_REJECTED -> Tuple4(
                        true,
                        getStringResource(R.string.text_account_closed),
                        getColorStateList(android.R.attr.colorBackground),
                        getColorStateList(ColorAttrs.oct_error1),
                    )

                    // Inactive differs only in its text and its red text colour.
                    TradingAccountDisabledStatus.INACTIVE -> Tuple4(
                        true,
                        getStringResource(R.string.inactive_account),
                        getColorStateList(android.R.attr.colorBackground),
                        getColorStateList(ColorAttrs.oct_red),
                    )
                }

                // The strip shows only for the error states.
                binding.lStatus.isVisible = isError
                ViewCompat.setBackgroundTintList(binding.lStatus, topColor)
                binding.tvStatus.setTextColor(botColor)
                binding.tvStatus.text = statusText

            }
        }

        /** The temporary demo account the socket reports, on the platform of the account held now. */
        private fun TradingAccountWebSocketResponse.convertToTradingAccount(): TradingAccount =
            TradingAccount(Server.DEMO.value, router.tradingAccount?.platform ?: Platform.MT4, Label.TEMP_DEMO.value)
                .copy(accountNumber = login ?: 0L, balance = balance, leverage = leverage)

        /**
         * Makes the socket's temp demo account the filter and current account, but only while no
         * account or a temp demo account is current.
         */
        private fun tryUpdateTempTradingAccount(newTempAccount: TradingAccount) {
            // Read once, so every check below compares against the account held before this call.
            val currentAccount = viewModel.currentAccount

            //don't update if it's non-temp account
            if (currentAccount != null && !currentAccount.isTempDemo) return

            //only temp demo accounts are handled
            if (!newTempAccount.isTempDemo) return

            // True when the filter is not a SingleAccountRepository, holds no accounts, or its
            // first account has another number. For example, a filter on account 100 and a
            // response with login 200 gives true, while login 100 gives false and the filter is
            // kept.
            val shouldUpdateFilter = when (true) {
                ((viewModel.filter as? SingleAccountRepository)?.accounts?.firstOrNull()?.accountNumber != newTempAccount.accountNumber) -> true
                else -> false
            }

            viewModel.apply {
                if (shouldUpdateFilter)
                    setFilter(SingleAccountRepository(newTempAccount))
            }

            // A null current account also counts as different, so the first temp account seen is
            // applied. A response without login arrives here with account number 0.
            if (currentAccount?.accountNumber != newTempAccount.accountNumber) {
                // router.tradingAccount is set without waiting for this update to finish.
                // convertToTradingAccount reads router.tradingAccount for the platform, so later
                // responses keep this account's platform.
                lifecycleScope.launch {
                    viewModel.updateAccount(newTempAccount)
                }
                router.tradingAccount = newTempAccount
            }
        }
    }


}
