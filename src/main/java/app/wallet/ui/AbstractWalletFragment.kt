/*
 * Shows the wallet screen. A background task loads the wallet info, then posts it to the UI
 * thread, which fills in the balance and animates the header to its final height. Only when that
 * animation ends does the listener fill the tab pager with pages and titles from two overridable
 * methods. The fetched info is also stored on the router. If a page argument was supplied, the
 * second tab is selected.
 */
package app.wallet.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import app.base.BaseFragment
import app.base.TabPagerAdapter
import app.payments.history.AbstractTransactionHistoryFragment
import app.resources2.ResourceIds
import app.resources.StringResources
import app.ui.binding.WalletBinding
import app.util.DimensionUtils
import app.util2.HeightAnimation
import com.google.android.material.navigation.NavigationView
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.KoinComponent

abstract class AbstractWalletFragment : BaseFragment(), KoinComponent {

    companion object {

        /**
         * Returns the concrete WalletFragment subclass. A null page is stored as is and changes
         * nothing, while any non-null value later selects pager item 1.
         */
        fun newInstance(page: String? = null): WalletFragment {
            return WalletFragment().apply {
                arguments = Bundle().apply {
                    putString("page", page)
                }
            }
        }
    }

    override val toolbarVisible = true

    /**
     * The base class holds the binding; the getter casts what it holds back to WalletBinding.
     */
    var binding: WalletBinding
        get() = getBinding2() as WalletBinding
        set(value) {
            setBinding(value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so the lookup runs after the view is attached. If there is no activity or no
        // navigation view, the safe calls skip the highlight.
        view.post {
            appActivity?.let {

                val navigationView = it.findViewById<NavigationView>(ResourceIds.navigationView)
                    navigationView?.setCheckedItem(ResourceIds.walletMenuItem)
            }
        }

        // The progress indicator is shown before the request and hidden in finally, on success or
        // failure. A failed request goes to onError, so no tabs are ever built.
        addTask {
            try {
                setProgressVisible(true)
                val info = apiHelper.walletInfo().getOrThrow()
                postWalletInfo(info)
            } catch (e: Exception) {
                onError(e)
            } finally {
                setProgressVisible(false)
            }
        }
    }

    /**
     * The order of the pages matters: index 1 must be the history page, because a page argument
     * selects item 1, and the titles must match the pages index for index.
     */
    open fun createPages(): ArrayList<BaseFragment> {
        val list = arrayOf<BaseFragment>(BaseDepositView.newInstance(), AbstractTransactionHistoryFragment.newInstance(TradingAccount()), WalletAboutFragment.newInstance())
        return arrayListOf(*list)
    }

    open fun getPageTitles(): ArrayList<String> {
        val titles = arrayOf(getString(StringResources.depositTabTitle), getString(StringResources.historyTabTitle), getString(StringResources.aboutTabTitle))
        return arrayListOf(*titles)
    }

    private fun postWalletInfo(info: WalletInfo) {
        // If the view is already gone, nothing runs: the balance, the header animation, the tabs
        // and router.walletInfo are all left as they were.
        view?.post {

            val binding = this.binding

            // A null amount makes the let yield null, which clears the text. Otherwise the amount
            // is formatted with the currency name and a 32sp size converted to pixels.
            binding.balanceText.text =
                    info.amount?.toDouble()?.let {
                        DimensionUtils.formatAmount(it, info.currency?.name, 0, DimensionUtils.spToPx(32), null)
                    }

            // Moves the header from its current measured height to 84dp over 200 ms at constant
            // speed. The listener builds the tabs when it finishes.
            val animation = HeightAnimation(binding.header, binding.header.height, DimensionUtils.dpToPx(84))
            animation.interpolator = LinearInterpolator()
            animation.duration = 200
            animation.setAnimationListener(WalletAnimationListener(binding, this))
            binding.header.startAnimation(animation)

            router.walletInfo = info

        }
    }

    class WalletAnimationListener(private val binding: WalletBinding, private val fragment: AbstractWalletFragment) : Animation.AnimationListener {

        /**
         * This is the only place the pager gets its adapter, so it stays empty until the wallet
         * info arrives and the header animation has finished.
         */
        override fun onAnimationEnd(animation: Animation?) {

            binding.tabs.setupWithViewPager(binding.pager)

            val list = fragment.createPages()
            val titles = fragment.getPageTitles()

            binding.pager.adapter = TabPagerAdapter(fragment.childFragmentManager, list, titles)

            // any given page argument opens the second tab
            fragment.arguments?.let {
                val page = it.getString("page")
                if (page != null) {
                    binding.pager.currentItem = 1
                }
            }

        }

        override fun onAnimationRepeat(animation: Animation?) {
            //ignore
        }

        override fun onAnimationStart(animation: Animation?) {
            //ignore
        }

    }
}
