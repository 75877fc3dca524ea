/*
 * Shows the user's active bonuses in a list, lets them cancel one, and offers a get-bonus button
 * when the list is empty. loadBonuses fetches the bonuses in launchIO and pushes the answer into
 * bonusesFlow. subscribeObservers collects that flow while the view is at least STARTED, and
 * renderBonuses then updates the empty-state views, the adapter and the toolbar. The get-bonus
 * button refreshes the trading accounts and opens a picker of real accounts. The picker's
 * onAccountChosen callback then opens either a deposit screen or the account-type chooser.
 */
package screens.bonuses.pages

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import accountcreation2.AccountTypeChooserFragment
import analytics.Analytics
import app.base.BaseFragment
import app.bonuses3.CurrentBonusesAdapter
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.tradingaccount.TradingAccountsStore
import app.util2.AppConfig2
import com.appsflyer.AFInAppEventParameterName
import com.lanrevex.R
import app.ui.binding.RecyclerListBinding4
import com.lanrevex.model.ActiveBonusesAnswer
import com.lanrevex.model.CurrentBonusesListItem
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Comparator
import java.util.Locale

class ActiveBonusFragment : BaseFragment(),AccountSelectDialog.AccountSelectListener {

    override fun isUserVisible() = true

    /**
     * Starts as null, and renderBonuses ignores null, so nothing renders until the first
     * successful load. Because a StateFlow drops a value equal to its current one, reloading
     * identical data does not render again.
     */
    private val bonusesFlow = MutableStateFlow<ActiveBonusesAnswer?>(null)

    /**
     * Row click handler. The cancel request is sent only after the user taps yes and only if the
     * bonus has a non-null id; a null id makes the yes button do nothing.
     */
    private val adapter = CurrentBonusesAdapter(object : (CurrentBonusesListItem) -> Unit {
        override fun invoke(bonus: CurrentBonusesListItem) {
            AlertDialog.Builder(
                requireContext(),
                R.style.DialogTheme
            )
                .setView(R.layout.bonuses_cancel_dialog)
                .setTitle(R.string.cancel_bonus)
                .setNegativeButton(
                    R.string.app_no
                ) { _: DialogInterface?, _: Int -> }
                .setPositiveButton(R.string.app_yes) { _: DialogInterface?, _: Int ->
                    bonus.bonusId?.let {
                        // On success the whole list is reloaded rather than edited locally, so the
                        // screen shows the server's state after cancelling. A failure toast is
                        // sent through addTask, as the error path in loadBonuses is.
                        launchIO {
                            apiHelper.cancelBonus(it)
                                .onSuccess {
                                    loadBonuses()
                                    Analytics.logEvent2("cancel_bonus", null)
                                }
                                .onFailure {
                                    addTask {
                                        Toast.makeText(
                                            context,
                                            getString(R.string.cancel_bonus_fail),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                        }
                    }
                }
                .create()
                .also {
                    // Places the dialog at the bottom, raised by 24 times the density. toInt
                    // truncates the density before the multiplication, so a density of 2.75 gives
                    // 2 * 24 = 48 px rather than 66.
                    it.window?.attributes?.gravity = Gravity.BOTTOM
                    it.window?.attributes?.y =
                        requireContext().resources.displayMetrics.density.toInt() * 24
                }
                .show()
        }
    })

    /**
     * Casts the binding stored by the base class, so it can only be read after onCreateView has
     * called setBinding.
     */
    private val binding: RecyclerListBinding4
        get() = getBinding2() as RecyclerListBinding4

    @SuppressLint("CheckResult")
    override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
        // A picked account leads to its deposit screen, and a null account leads to the
        // account-type chooser.
        if (account != null) {
            openDeposit(account)
        } else {
            openChooser()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setBinding(RecyclerListBinding4.inflate(inflater, container, false))

        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Loading before subscribing loses nothing, because the StateFlow keeps the latest value
        // for the collector that starts next.
        loadBonuses()

        subscribeObservers()
    }

    private fun renderBonuses(bonusesAnswer: ActiveBonusesAnswer?) {
        if (bonusesAnswer != null) {
            // The empty-state layout and button show only when the list is present and empty. A
            // null list hides both and leaves the adapter untouched.
            binding.layout.isVisible = bonusesAnswer.currentBonusesList?.isEmpty() == true
            binding.button.isVisible = bonusesAnswer.currentBonusesList?.isEmpty() == true

            binding.button.setOnClickListener {
                onGetBonusClicked()
            }

            bonusesAnswer.currentBonusesList?.let {
                // Null entries are dropped before sorting. For example, statuses "Active" and
                // "canceled" sort with "active" first.
                adapter.updateBonuses(it.filterNotNull().sortedWith(StatusComparator()))
            }

            // The toolbar can move only when at least one bonus exists.
            toolbar
                ?.setCanMove(!bonusesAnswer.currentBonusesList.isNullOrEmpty())
        }
    }

    private fun loadBonuses() {
        launchIO {
            apiHelper.activeBonuses().also { result ->
                result.onSuccess {
                    emitBonuses(it)
                }
                result.onFailure {
                    addTask {
                        onError(it)
                    }
                }
            }
        }
    }

    private suspend fun emitBonuses(activeBonusesAnswer: ActiveBonusesAnswer?) {
        bonusesFlow.emit(activeBonusesAnswer)
    }

    private fun onGetBonusClicked() {
        showChooseAccountDialog()
        Analytics.logEvent2(
            "bonus_page_offer_get_bonus_clicked", HashMap(mapOf(
                AFInAppEventParameterName.CONTENT_TYPE to "bonus",
                AFInAppEventParameterName.CONTENT_ID to "bonus"
            ))
        )

    }

    /**
     * This runs in the fragment's lifecycleScope, not the view's. Any exception from the refresh
     * or the lookup goes to onError, and the finally block hides the progress indicator on both
     * paths.
     */
    private fun showChooseAccountDialog() {
        lifecycleScope.launch {
            try {
                setProgressVisible(true)
                tradingAccountsStore.update()

                // first() suspends until the store emits. A null list counts as empty, so the
                // picker can open with no accounts.
                val realAccounts = tradingAccountsStore.accountsFlow.first()
                    .orEmpty().filter { it.isReal }.toMutableList()

                activity?.supportFragmentManager?.let { fragmentManager ->
                    AccountSelectDialog2(this@ActiveBonusFragment, realAccounts)
                        .show(fragmentManager, "")
                }

            } catch (e: Exception) {
                onError(e)
            } finally {
                setProgressVisible(false)
            }
        }
    }

    private val tradingAccountsStore: TradingAccountsStore by inject()

    private fun subscribeObservers() {
        // flowWithLifecycle stops collecting below STARTED and restarts on return. The StateFlow
        // then hands over its current value, so the list renders again after the screen comes
        // back.
        viewLifecycleOwner.lifecycleScope.launch {
            bonusesFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(BonusesCollector())
        }
    }

    private inner class BonusesCollector : FlowCollector<ActiveBonusesAnswer?> {
        override suspend fun emit(value: ActiveBonusesAnswer?) = collectBonuses(value)

        private fun collectBonuses(answer: ActiveBonusesAnswer?) {
            renderBonuses(answer)
        }
    }

    /**
     * The deposit screen is attached under AccountSummaryFragment's simple class name as its tag.
     */
    private fun openDeposit(account: TradingAccount) {
        onAttachInnerFragment(
            AbstractPaymentsBankFragment.newInstance(account),
            AccountSummaryFragment::class.java.simpleName
        )
    }

    private fun openChooser() {
        onAttachInnerFragment(
            AccountTypeChooserFragment.newInstance(),
            AppConfig2.chooserTag
        )
    }

    /**
     * Lowercasing with Locale.ROOT keeps the order the same whatever the device language is. Items
     * with equal statuses keep their incoming order, because sortedWith is stable.
     */
    private class StatusComparator : Comparator<CurrentBonusesListItem> {
        override fun compare(o1: CurrentBonusesListItem, o2: CurrentBonusesListItem): Int =
            compareValues(
                o1.status.value.lowercase(Locale.ROOT),
                o2.status.value.lowercase(Locale.ROOT)
            )
    }

    /**
     * Logs a content-view event each time the fragment reports that it is visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            Analytics.logEvent2(
                "af_content_view", HashMap(mapOf(
                    AFInAppEventParameterName.CONTENT_TYPE to "bonus",
                    AFInAppEventParameterName.CONTENT_ID to "bonuses_active_and_canceled"
                ))
            )
        }
    }
}
