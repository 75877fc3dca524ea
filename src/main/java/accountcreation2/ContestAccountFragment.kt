/*
 * The screen's state comes from the presenter: attaching the view starts the load, and the
 * presenter answers through showNoDemoContests or showDemoContests, which set the message and
 * enable or disable the join button. Joining checks the nickname field only when the cached
 * profile has no contest nickname. It then asks the presenter for an MT4 demo account flagged as a
 * contest entry. onAccountCreated shows the result dialog and closes the screen, and onDestroyView
 * releases the presenter's view.
 */
package accountcreation2

import accountcreation.CreateAccountPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.BaseFragment
import app.dialogs.AccountCreatedDialog
import com.lanrevex.R
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.model.ContestDemoAnswer
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.InfoItem
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.koin.android.ext.android.get

/**
 * Opens a demo contest account: says whether demo contests are on offer and, while one is, joins
 * with a new demo account under the profile's contest nickname, asking for one when it has none.
 */
class ContestAccountFragment : BaseFragment(), DemoContestView {

    companion object {
        fun newInstance() = ContestAccountFragment()
    }

    /**
     * Created on first use, which is the attachView call in onViewCreated; router and apiHelper
     * are read from the fragment and the middle argument is taken from Koin.
     */
    private val presenter by lazy { CreateAccountPresenter(router, get(), apiHelper) }

    override fun getScreenName(): String = "screen_contest_account"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contest_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setupNavigation()?.setTitle(getString(R.string.contest_accounts_title))
        // The field is shown only when the cached profile has no contest nickname; a missing
        // profile counts as having none.
        view.findViewById<EditText>(R.id.et_contest_nickname).isVisible = !hasNickname()
        view.findViewById<Button>(R.id.btn_join_contest).apply {
            // Starts disabled and is enabled only by showDemoContests with a non-empty list.
            isEnabled = false
            setOnClickListener { join(view) }
        }
        // Attaching loads the demo contests, since this view is a DemoContestView.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Clears the presenter's view before the base fragment tears down its views.
        presenter.clearView()
        super.onDestroyView()
    }

    private fun hasNickname() = !router.cachedUserProfile?.contestNickname.isNullOrEmpty()

    private fun join(view: View) {
        val typed = view.findViewById<EditText>(R.id.et_contest_nickname).text.toString().trim()
        // Input of only spaces trims to empty and fails here, so the field shows its error and no
        // request is sent. A profile nickname skips this check even when the field holds text.
        if (!hasNickname() && typed.isEmpty()) {
            view.findViewById<EditText>(R.id.et_contest_nickname).error = getString(R.string.error_validation_contest_nickname)
            return
        }
        presenter.createAccount(
            view,
            CreateAccount(
                platform = Platform.MT4.value,
                server = Server.DEMO.value,
                campaignContest = true,
                contestNickname = if (hasNickname()) router.cachedUserProfile?.contestNickname else typed,
            )
        )
    }

    override fun showNoDemoContests() {
        view?.findViewById<TextView>(R.id.tv_contest_message)?.text = getString(R.string.demo_contests_none)
        view?.findViewById<Button>(R.id.btn_join_contest)?.isEnabled = false
    }

    override fun showDemoContests(contests: List<ContestDemoAnswer>) {
        // An empty list returns early, leaving the message and the button as they were.
        if (contests.isEmpty()) return
        view?.findViewById<TextView>(R.id.tv_contest_message)?.text =
            resources.getQuantityString(R.plurals.demo_contests_open, contests.size, contests.size)
        view?.findViewById<Button>(R.id.btn_join_contest)?.isEnabled = true
    }

    override fun onAccountCreated(account: CreateAccount) {
        AccountCreatedDialog.show(account, activity)
        // The dialog is shown on the activity before this screen closes.
        closeWithResult()
    }

    // A contest account has no account types to choose from.
    override fun showTradingAccountInfo(its: List<InfoItem>, virtualCurrencyQuote: Double?, virtualCurrency: String?) {}
}
