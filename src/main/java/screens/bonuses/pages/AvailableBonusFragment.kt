/*
 * Shows the bonuses the user can claim, with a collapsible header that explains how they work, and
 * sends the user on to the flow for claiming one. onViewCreated binds the header clicks right
 * away. It then posts the list setup and the bonus fetch to the view's queue. The fetch runs
 * through launchIO, and its results come back to the UI through addTask. Get bonus refreshes
 * TradingAccountsStore and offers the real accounts in AccountSelectDialog2. The choice returns
 * through onAccountChosen, which opens a payments screen for that account, or the account type
 * chooser when the account is null.
 */
package screens.bonuses.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accountcreation2.AccountTypeChooserFragment
import analytics.Analytics
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.bonuses2.GetBonusFragment
import app.bonuses3.AvailableBonusesAdapter
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.tradingaccount.TradingAccountsStore
import app.util2.AppConfig2
import com.lanrevex.databinding.FragmentBonusesAvailableBinding
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AvailableBonusFragment : BaseFragment(), AccountSelectDialog.AccountSelectListener {

    private val presenter: TradingAccountsStore by inject()

    val bonusListEnabled: Boolean = true

    /**
     * Tapping a bonus row opens GetBonusFragment for that item, tagged with the class's simple
     * name.
     */
    val adapter = AvailableBonusesAdapter {
        openFragment(
            GetBonusFragment.newInstance(it),
            GetBonusFragment::class.java.simpleName
        )
    }

    /**
     * Casts the binding stored in the base class on each access, so it is only usable after
     * setBinding in onCreateView.
     */
    private val binding: FragmentBonusesAvailableBinding
        get() = getBinding2() as FragmentBonusesAvailableBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setBinding(FragmentBonusesAvailableBinding.inflate(inflater, container, false))
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // The posted block runs on a later main-thread pass, after onViewCreated has returned.
        view.post {
            // The fragment's view may already be gone when the posted action runs
            if (this.view == null) {
                return@post
            }

            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context)

            launchIO io@{
                // On failure the error is reported on the UI side through addTask, and return@io
                // skips the success branch.
                val answer = apiHelper.availableBonuses().getOrElse {
                    addTask { onError(it) }
                    return@io
                }
                addTask {
                    val bonusesList = answer.availableBonusesList!!

                    // The empty view is judged on the list before nulls are removed, so the shown
                    // rows can number fewer than that list's size.
                    binding.emptyView.isVisible = bonusesList.isEmpty()
                    adapter.updateBonuses(bonusesList.filterNotNull())
                }
            }
        }
    }

    /**
     * Logs a content-view event each time the fragment becomes visible to the user, not only the
     * first time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Analytics.logEvent2(
                "af_content_view",
                HashMap(
                    mapOf(
                        "af_content_type" to "bonus",
                        "af_content_id" to "bonuses_available"
                    )
                )
            )
        }
    }

    private fun bindClickListeners() {
        binding.header.getBonusButton.setOnClickListener { trackGetBonusClick() }
        binding.header.detailsToggle.setOnClickListener { view ->
            val toVisible = binding.header.detailsContent.visibility != View.VISIBLE
            binding.header.let {
                if (toVisible) {
                    it.detailsContent.visibility = View.VISIBLE
                    it.howItWorksRelay.isSelected = true
                    view.animate().rotation(0f).start()
                } else {
                    it.detailsContent.visibility = View.GONE
                    it.howItWorksRelay.isSelected = false
                    view.animate().rotation(180f).start()
                }
            }

            trackHowItWorksClick()
        }
        // Both relays delegate to the toggle, so they flip the same state and also log the
        // how-it-works event.
        binding.header.howItWorksRelay.setOnClickListener { binding.header.detailsToggle.callOnClick() }
        binding.header.claimRelay.setOnClickListener { binding.header.detailsToggle.callOnClick() }
    }

    private fun showChooseAccountDialog() {
        lifecycleScope.launch {
            try {
                setProgressVisible(true)

                // update runs before the flow is read, and first() takes a single emission rather
                // than collecting updates.
                presenter.update()
                val accounts = presenter.accountsFlow.first()
                val realAccounts =
                    accounts.orEmpty().filter { it.isReal }.toMutableList()
                // With no activity the dialog is skipped, but finally still hides the progress
                // indicator.
                activity?.supportFragmentManager?.let {
                    AccountSelectDialog2(this@AvailableBonusFragment, realAccounts).show(it, "")
                }
            } catch (e: Exception) {
                onError(e)
            } finally {
                setProgressVisible(false)
            }
        }
    }

    private fun trackGetBonusClick() {
        // The dialog is requested before the click event is logged.
        showChooseAccountDialog()

        Analytics.logEvent2(
            "bonus_page_offer_get_bonus_clicked",
            HashMap(
                mapOf(
                    "af_content_type" to "bonus",
                    "af_content_id" to "bonus"
                )
            )
        )
    }

    private fun trackHowItWorksClick() {
        Analytics.logEvent2(
            "bonus_page_offer_how_it_works_clicked",
            HashMap(
                mapOf(
                    "af_content_type" to "bonus",
                    "af_content_id" to "bonus"
                )
            )
        )
    }

    @SuppressLint("CheckResult")
    override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
        if (account != null) {
            openFragment(
                AbstractPaymentsBankFragment.newInstance(account),
                AccountSummaryFragment::class.java.simpleName
            )
        } else {
            openFragment(
                AccountTypeChooserFragment.newInstance(),
                AppConfig2.accountTypeTag
            )
        }
    }

}
