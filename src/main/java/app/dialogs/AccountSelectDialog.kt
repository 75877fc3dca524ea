/*
 * Shows a bottom sheet that lists trading accounts and reports the user's pick to an
 * AccountSelectListener. onCreateView inflates the list binding. onViewCreated then logs analytics
 * and fills a TradingAccountsAdapter whose item click dismisses the sheet before calling
 * onAccountChosen. When the list is empty outside the deposit flow, an action button appears that
 * reports index 0 with a null account. Cancelling reaches the listener's onCancelled, and pausing
 * dismisses the sheet.
 */
package app.dialogs

import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetFragment
import app.core.EventTracker
import app.ui.binding.ListScreenBinding2
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.android.ext.android.inject
import tradingaccounts.TradingAccountsAdapter

@SuppressLint("ValidFragment")
abstract class AccountSelectDialog(
    val listener: AccountSelectListener,
    private val accounts: List<TradingAccount>,
    private val isDepositFlow: Boolean
) : BaseBottomSheetFragment() {

    private val analytics: EventTracker by inject()

    /**
     * The cast binding exists only after setBinding runs in onCreateView, so it must not be read
     * before that.
     */
    private val binding
        get() = getBinding() as ListScreenBinding2

    interface AccountSelectListener {
        fun onAccountChosen(numberOfElement: Int, account: TradingAccount?)
        /**
         * Defaults to a no-op, so listeners only need to implement onAccountChosen.
         */
        fun onCancelled() {}
    }

    /**
     * The empty-state button reports index 0 with a null account, which tells the listener that no
     * real account was picked.
     */
    private fun onEmptyStateClick(v: View) {
        dialog?.dismiss()
        listener.onAccountChosen(0, null)
    }

    override fun onCancel(di: DialogInterface) {
        listener.onCancelled()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(ListScreenBinding2.inflate(inflater, container, false))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means the sheet does not survive backgrounding or a configuration
        // change, and the caller must show it again.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This extra content-view event is logged only in the deposit flow. The screen event below
        // is logged in both flows.
        if (isDepositFlow) Analytics.logEvent(
            "af_content_view",
            HashMap(
                mapOf(
                    "af_content_type" to "deposit",
                    "af_content_id" to "deposit_account_select"
                )
            )
        )

        analytics.trackScreenEvent(
            viewName = AnalyticsScreen.SwitchAccount.analyticsName(),
            flowName = AnalyticsTab.AccountManagement.analyticsName()
        )

        binding.itemList.apply {
            layoutManager = LinearLayoutManager(activity)
            val accountsAdapter = TradingAccountsAdapter { numberOfElement, account ->
                dialog?.dismiss()
                listener.onAccountChosen(numberOfElement, account)
            }
            adapter = accountsAdapter
            accountsAdapter.updateAccounts(accounts)
        }

        // In the deposit flow an empty list shows no action button, so the only way out is to
        // cancel.
        if (accounts.isEmpty() && !isDepositFlow) {
            binding.actionButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { view -> onEmptyStateClick(view) }
            }
        }

        // Sends dialog cancellation (back press or outside tap) through onCancel to the listener's
        // onCancelled.
        dialog?.setOnCancelListener { onCancel(it) }
    }
}
