/*
 * Renders the checklist dashboard through Compose and turns each tapped step id into navigation,
 * logging an analytics click first. ChecklistContent reports the id, and openSelectedStep compares
 * it with ChecklistNavigation values. It then opens a fragment on the host activity, shows a
 * platform dialog, or hands off to the view model. Once the view exists, the fragment requests a
 * checklist load and collects the view model's checklist flow, reacting when the checklist reports
 * completion.
 */
package checklist2

import accountcreation2.AccountTypeChooserFragment
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.payments.AbstractPaymentsBankFragment
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.TransactionType
import app.util2.showChildFragment
import com.lanrevex.network.api.models.checklist.Checklist
import com.lanrevex.network.api.models.checklist.ChecklistNavigation
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import screens.base.mvvm.BaseMvvmFragment
import verification.VerificationDocumentsFragment

class ChecklistFragment : BaseMvvmFragment<ChecklistViewModel>(ChecklistViewModel::class) {

    companion object {

        fun create(): ChecklistFragment {
            return ChecklistFragment()
        }
    }

    override val screenName: String
        get() = "checklist_dashboard"

    @Composable
    override fun renderScreen(viewModel: ChecklistViewModel) {
        ChecklistContent(viewModel = viewModel) { stepId ->
            openSelectedStep(stepId)
        }
    }

    /**
     * Ids that match none of the five ChecklistNavigation values do nothing, not even an analytics
     * event.
     */
    private fun openSelectedStep(stepId: String) {
        if (stepId == ChecklistNavigation.CREATE_REAL_ACCOUNT.value) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "create_account")
            baseActivity?.openFragment(
                AccountTypeChooserFragment.createDefault(), AppConfig2.getRealAccountTag()
            )
        } else if (stepId == ChecklistNavigation.VERIFY_ACCOUNT.value) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "verify_account")
            baseActivity?.openFragment(
                VerificationDocumentsFragment(), VerificationDocumentsFragment::class.java.simpleName
            )
        } else if (stepId == ChecklistNavigation.DEPOSIT.value) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "deposit")
            // This scope is created on the spot with the Main dispatcher, so the launch is not
            // cancelled with the fragment or view lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                baseActivity?.let { activity ->
                    val tradingAccount = viewModel.fetchTradingAccount()
                    activity.openFragment(
                        AbstractPaymentsBankFragment.newInstance(
                            tradingAccount = tradingAccount,
                            paymentType = TransactionType.Deposit,
                        ),
                        AbstractPaymentsBankFragment::class.java.simpleName
                    )
                }
            }
        } else if (stepId == ChecklistNavigation.LEARN_TRADING_BASICS.value) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "read_edu")
            // The view model acts only when the current checklist carries an education deep link;
            // otherwise the click is logged and nothing opens.
            viewModel.runEducationDeepLink()
        } else if (stepId == ChecklistNavigation.START_TRADING.value) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "start_trading")
            CoroutineScope(Dispatchers.Main).launch {
                // A null account opens nothing, and otherwise canGoToTrade chooses between the
                // platform dialog and real-account creation.
                viewModel.fetchTradingAccount()?.let {
                    if (it.canGoToTrade()) {
                        openAccountDetails(it)
                    } else {
                        openCreateRealAccount()
                    }
                }
            }
        }
    }

    private fun openAccountDetails(selectedAccount: TradingAccount) {
        val selectPlatformBottomDialog = AbstractSelectPlatformBottomDialog.newInstance(
            tradingAccount = selectedAccount, platformAvailable = null
        )
        // Shown as a child of this fragment rather than through the activity, with
        // platformAvailable left null.
        showChildFragment(selectPlatformBottomDialog, AbstractSelectPlatformBottomDialog::class.java.simpleName)
    }

    private fun openCreateRealAccount() {
        // Uses the same fragment and tag as the create-account step, so both routes lead to one
        // screen.
        baseActivity?.openFragment(
            AccountTypeChooserFragment.createDefault(), AppConfig2.getRealAccountTag()
        )
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the title is set again each time the fragment returns to
        // the foreground.
        toolbar?.setTitle(getString(ResourceIds2.checklist_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When hostScreen is null no load is requested, but the flow collection below still
        // starts.
        hostScreen?.loadChecklist()

        // Bound to the view lifecycle, so collection stops when the view is destroyed and begins
        // again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.checklistFlow.collect(ChecklistCollector())
        }
    }

    private inner class ChecklistCollector : FlowCollector<Checklist?> {
        override suspend fun emit(value: Checklist?) {
            // Null or incomplete checklists are ignored, and a completed one makes the activity
            // set this same fragment as its content.
            if (value?.isCompleted == true)
                baseActivity?.setContentFragment(this@ChecklistFragment)
        }
    }

}
