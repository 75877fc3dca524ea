/*
 * Shows the campaign contest card for the selected trading account. It fetches account details on
 * a background coroutine, then switches to the main thread to bind them into a
 * ScrollContentBinding layout. bindAccountDetails first resets the rank frames, the subtitle and
 * the message, and then exactly one branch of an ordered if-else chain chooses the visible contest
 * state. After that it fills in the round number, ranks and dates, and sets click handlers that
 * open web pages, a payments screen or dialogs. onCreateView must store the binding before
 * onViewCreated starts the load, because every setter here reads binding.
 */
package account.campaign

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.accounts.AccountCardItem
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import app.dialogs.RechargeContestDialog
import app.payments.AbstractPaymentsBankFragment
import app.resources2.ResourceIds2
import app.ui.binding.ScrollContentBinding
import app.base.WebViewFragment
import analytics.Analytics
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CampaignContestResponse
import java.text.DateFormat
import java.util.Date

class AccountCampaignContestFragment : AccountCardItem() {

    @SuppressLint("CheckResult")
    override fun setSelectedAccount(account: TradingAccount?) {
        launchIO {
            // A null account is requested as account number 0L, not skipped.
            apiHelper.accountDetails(account?.accountNumber ?: 0L)
                .onSuccess { answer -> launchOnMain { bindAccountDetails(answer) } }
                .onFailure { e ->
                    Log.e("ACCOUNT_DETAILS", e.message.toString())
                    // Failures are only logged here; the message for the user is left to onError,
                    // which runs on the main thread.
                    launchOnMain { onError(e) }
                }
        }
    }

    /**
     * A null title hides the whole row and leaves the old text in valueText2; the text is set
     * before the row is made visible.
     */
    fun setSubtitle(title: String?) {
        binding.apply {
            if (title == null) {
                rowLayout1.visibility = View.GONE
            } else {
                valueText2.text = title
                rowLayout1.visibility = View.VISIBLE
            }
        }
    }

    fun setContestTitle(title: String?, contestInfo: CampaignContestResponse?) {
        binding.apply {
            if (title == null) {
                contentLayout.visibility = View.GONE
            } else {
                contentLayout.visibility = View.VISIBLE
                labelText3.text = title
                // cardFrame1 and cardFrame2 always take opposite visibility: a true
                // isCurrentRoundNotStarted shows cardFrame2, while false or a null contestInfo
                // shows cardFrame1.
                cardFrame1.visibility = if (contestInfo?.isCurrentRoundNotStarted == true) View.GONE else View.VISIBLE
                cardFrame2.visibility = if (contestInfo?.isCurrentRoundNotStarted == true) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each argument drives its own view independently, so showMessage(null, null, false) hides the
     * deposit button, the title and the message row together; bindAccountDetails relies on this as
     * a reset.
     */
    fun showMessage(title: String?, message: String?, showDepositButton: Boolean) {
        binding.apply {
            actionButton.visibility = if (showDepositButton) View.VISIBLE else View.GONE
            if (title == null) {
                valueText4.visibility = View.GONE
            } else {
                valueText4.visibility = View.VISIBLE
                valueText4.text = title
            }
            if (message == null) {
                rowLayout2.visibility = View.GONE
            } else {
                labelText7.text = message
                rowLayout2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * All four rank frames are shown or hidden together.
     */
    fun setRankVisible(show: Boolean) {
        binding.apply {
            cardFrame4.visibility = if (show) View.VISIBLE else View.GONE
            cardFrame3.visibility = if (show) View.VISIBLE else View.GONE
            cardFrame5.visibility = if (show) View.VISIBLE else View.GONE
            cardFrame6.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * The getter casts whatever getBinding2 returns, so reading it only works once onCreateView
     * has stored a ScrollContentBinding.
     */
    var binding: ScrollContentBinding
        get() = getBinding2() as ScrollContentBinding
        set(value) {
            setBinding(value)
        }

    @SuppressLint("SetTextI18n")
    private fun bindAccountDetails(account: AccountDetailsAnswer?) {
        // The result can arrive after the fragment is detached, and getString or
        // requireFragmentManager below would throw on a detached fragment.
        if (!isAdded) return
        val contestClosed = account?.campaignContest?.isContestClosed == true
        // Validity is judged by contestNickname, while contestName is what gets displayed; a null
        // or empty nickname counts as invalid.
        val contestNameValid = (account?.campaignContest?.contestNickname?.length ?: 0) > 0
        // The ban flag comes from router.tradingAccount, not from the fetched answer.
        val accountBannedInContest = router.tradingAccount?.isBannedInContest == true
        val showPersonalStats = account?.campaignContest?.showPersonalStatsLink == true
        val showNoticeIcon = account?.campaignContest?.showNoticeIcon == true
        binding.apply {
            rechargeFrame.visibility = if (account?.campaignContest?.canRecharge == true) View.VISIBLE else View.GONE
            sectionFrame2.visibility = if (account?.campaignContest?.showPersonalStatsLink == true) View.VISIBLE else View.GONE
            sectionFrame1.visibility = if (account?.campaignContest?.showLeaderBoard == true) View.VISIBLE else View.GONE
            actionButton.visibility = if (showNoticeIcon) View.VISIBLE else View.GONE
            setRankVisible(false)

            setSubtitle(null)
            showMessage(null, null, false)
            setContestTitle(account?.campaignContest?.contestName, account?.campaignContest)
            // Only the first matching branch runs; for example, a closed contest on a banned
            // account shows just the closed message and never sets up the ban dialog.
            if (contestClosed) {
                // If context is null the message is null, and showMessage then hides the message
                // row.
                showMessage(null, context?.getString(ResourceIds2.contest_closed_message)
                    ?.format(account?.campaignContest?.contestName), showNoticeIcon)
                setContestTitle(null, null)
            } else if (!contestClosed && !contestNameValid) {
                // The raw contestName becomes the message; if it is null, the row stays hidden.
                showMessage(null, account?.campaignContest?.contestName, showNoticeIcon)
                setContestTitle(null, null)
            } else if (contestNameValid && showNoticeIcon && !accountBannedInContest) {
                // For example, currentRoundNumber 3 fills round_title with "3", and the notice
                // text appears below it.
                showMessage(
                    getString(ResourceIds2.round_title).format(account?.campaignContest?.currentRoundNumber.toString()),
                    getString(ResourceIds2.contest_notice_message),
                    showNoticeIcon)
            } else if (contestNameValid && showPersonalStats && !accountBannedInContest) {
                showMessage(getString(ResourceIds2.round_title)
                    .format(account?.campaignContest?.currentRoundNumber.toString()), null, showNoticeIcon)
                setRankVisible(true)
            } else if (accountBannedInContest) {
                // A banned account hides the contest title and shows the contest name as a
                // subtitle instead.
                setContestTitle(null, null)
                val subtitle = account?.campaignContest?.contestName
                setSubtitle(subtitle)
                headerImage.setOnClickListener {
                    // The dialog has a single button whose action is empty, so pressing it only
                    // dismisses the dialog.
                    MessageDialog(
                        getString(ResourceIds2.banned_title),
                        getString(ResourceIds2.banned_message),
                        null,
                        arrayOf(ButtonConfig(getString(ResourceIds2.banned_dialog_button), { }))
                    ).show(requireFragmentManager(), "")
                }
            }

            // This runs whatever branch was taken, so the rank and date views are filled even when
            // they are hidden.
            account?.campaignContest?.apply {
                labelText6.text = currentRoundNumber.toString()
                labelText8.text = rankOverall
                // An empty rank string hides its view instead of showing blank text.
                if (rankGain.isNotEmpty()) { labelText2.text = rankGain; labelText2.visibility = View.VISIBLE } else labelText2.visibility = View.GONE
                if (rankProfFactor.isNotEmpty()) { labelText9.text = rankProfFactor; labelText9.visibility = View.VISIBLE } else labelText9.visibility = View.GONE
                if (rankTradedVolume.isNotEmpty()) { valueText5.text = rankTradedVolume; valueText5.visibility = View.VISIBLE } else valueText5.visibility = View.GONE
                val df = DateFormat.getDateInstance(DateFormat.MEDIUM)
                // Round dates are given in seconds
                val startDate = Date(roundStartDate * 1000L)
                // Multiplying by the Long 1000L keeps the millisecond value in Long range.
                val stopDate = Date(roundStopDate * 1000L)
                labelText4.text = df.format(startDate)
                roundDatesText.text = "${df.format(startDate)} - ${df.format(stopDate)}"
            }

            // Both titles are resolved now, while the fragment is attached, rather than inside the
            // click listeners.
            val titleMyStats = getString(ResourceIds2.my_stats_title)
            val titleLeaderBoard = getString(ResourceIds2.leaderboard_title)
            sectionFrame2.setOnClickListener {
                // A missing memberLink is passed on as an empty URL.
                openFragment(
                    WebViewFragment.newInstance(
                        account?.campaignContest?.memberLink ?: "",
                        titleMyStats,
                        "campaign_contest_my_stat"
                    ),
                    WebViewFragment::class.java.simpleName
                )
            }
            sectionFrame1.setOnClickListener {
                // A missing roundLink is passed on as an empty URL.
                openFragment(
                    WebViewFragment.newInstance(
                        account?.campaignContest?.roundLink ?: "",
                        titleLeaderBoard,
                        "campaign_contest_leaderboard"
                    ),
                    WebViewFragment::class.java.simpleName
                )
            }
            actionButton.setOnClickListener {
                // The payments screen opens for router.tradingAccount, and the deposit event then
                // logs the campaign code, or an empty string when none is present.
                openFragment(
                    AbstractPaymentsBankFragment.newInstance(router.tradingAccount),
                    AbstractPaymentsBankFragment::class.java.simpleName
                )
                Analytics.logEvent(
                    "campaign_contest_deposit",
                    HashMap(hashMapOf("campaign_contest" to account?.campaignContest?.campaignCode.orEmpty()))
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored here before onViewCreated, which reads it.
        binding = ScrollContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent(
            "af_content_view",
            HashMap(hashMapOf("af_content_type" to "account_campaign_contest"))
        )
        // Loading starts only after the view exists, so bindAccountDetails always has a binding to
        // write to.
        setSelectedAccount(router.tradingAccount)
        // The recharge dialog is available whenever rechargeFrame is visible, which
        // bindAccountDetails ties to canRecharge.
        binding.rechargeFrame.setOnClickListener {
            RechargeContestDialog().show(requireFragmentManager(), "")
        }
    }

    companion object {
        /**
         * Takes no arguments; the account is read from router when the view is created.
         */
        fun createContest() = AccountCampaignContestFragment()
    }
}
