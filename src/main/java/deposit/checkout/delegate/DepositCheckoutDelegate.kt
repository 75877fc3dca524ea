/*
 * Runs the deposit checkout for a DepositMethodsFragment as its CheckoutInstructions
 * implementation. A terminate request sends one deposit request built from the fragment's router,
 * and the answer opens a DepositWebFragment. Each UI step (showing progress, opening the page,
 * reporting errors, running the callback) is queued through fragment.addTask. Instruction slides
 * are shown in a DepositInstructionDialog.
 */
package deposit.checkout.delegate

import app.deposit.checkout.CheckoutInstructions
import app.dialogs.DepositInstructionDialog
import app.payments.DepositMethodsFragment
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.UiUtils
import com.lanrevex.model.DepositCheckoutInstructionSlide
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.payments.deposit.banks.DepositWebFragment
import org.koin.core.component.KoinComponent

class DepositCheckoutDelegate(
    private val fragment: DepositMethodsFragment
) : CheckoutInstructions, KoinComponent, CoroutineLauncher by DefaultCoroutineSupport() {

    private fun handleDepositAnswer(answer: DoDepositAnswer) {
        fragment.openFragment(
            DepositWebFragment.newInstance(answer),
            DepositWebFragment::class.java.simpleName
        )
        // Makes the parent manager run its queued transactions now rather than later.
        fragment.parentFragmentManager.executePendingTransactions()
    }

    override fun showInstructions(
        url: String?,
        showButtonOnDismissCallback: () -> Unit,
        slides: Array<DepositCheckoutInstructionSlide>
    ) {
        DepositInstructionDialog(
            slides.toList(), url, showButtonOnDismissCallback
        ).show(fragment.parentFragmentManager, "")
    }

    /**
     * A getter, so the params are rebuilt from the router on every read.
     */
    override val attributes: HashMap<String, Any> get() = fragment.router.buildDepositParams()

    /**
     * The account argument is not used; this only starts the deposit.
     */
    override fun terminateAccount(
        account: TradingAccount?,
        doAfterTerminate: () -> Unit
    ) = processDeposit(doAfterTerminate)

    private fun processDeposit(doAfterTerminate: () -> Unit) {
        fragment.launchIO {
            try {
                fragment.addTask {
                    // The cast means the progress indicator is shown only when the host activity
                    // is an AppActivityImpl.
                    UiUtils.hideKeyboard(fragment.appActivity)
                    (fragment.activity as? AppActivityImpl)?.setProgressVisible(true)
                }
                // getOrThrow turns a failed result into an exception, so the catch branch reports
                // it through onError.
                val answer = fragment.apiHelper.doDeposit(fragment.router.buildDepositParams()).getOrThrow()
                fragment.addTask {
                    handleDepositAnswer(answer)
                }
            } catch (t: Throwable) {
                fragment.addTask {
                    fragment.onError(t)
                }
            } finally {
                // Runs on success and on failure alike
                fragment.addTask {
                    doAfterTerminate()
                    fragment.setProgressVisible(false)
                }
            }
        }
    }
}
