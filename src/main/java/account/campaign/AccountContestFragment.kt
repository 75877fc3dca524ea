/*
 * Shows the contest status of the selected trading account. onViewCreated logs an analytics view
 * event and calls setSelectedAccount. That method fetches account details in an IO coroutine and
 * queues either rendering or error handling as a task. renderContestState then picks one of five
 * visual states from the contest flags and fills in the round and rank texts. The profile and
 * leaderboard buttons use the answer captured at render time, while the payment button looks up
 * the selected account from the router when clicked.
 */
package account.campaign

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import app.accounts.AccountCardItem
import app.base.WebViewFragment
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import app.dialogs.RechargeDialog
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.R
import databinding.FragmentAccountContestBinding
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount

class AccountContestFragment : AccountCardItem() {

  /**
   * The getter casts whatever the base class holds, so it should be read only after onCreateView
   * has assigned it through setBinding.
   */
  private var binding: FragmentAccountContestBinding
    get() = viewBinding as FragmentAccountContestBinding
    set(it) { super.setBinding(it) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = FragmentAccountContestBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Analytics.logEvent2("af_content_view", HashMap<String, Any>(mapOf("af_content_type" to "account_contest")))
    // Renders once from the currently selected account; later refreshes come through setSelectedAccount.
    setSelectedAccount(router.getSelectedTradingAccount())
    // Visibility of this button is set later by renderContestState from the contest's canRecharge
    // flag.
    binding.rechargeButton.setOnClickListener {
      RechargeDialog().show(requireFragmentManager(), "")
    }
  }

  @SuppressLint("CheckResult")
  override fun setSelectedAccount(account: TradingAccount?) {
    launchIO {
      // A null account still sends a request, using account number 0.
      val accountNumber = account?.accountNumber ?: 0L
      // Both outcomes go through addTask rather than touching views from inside the IO block.
      apiHelper.accountDetails(accountNumber)
        .onSuccess { answer ->
          addTask { renderContestState(answer) }
        }.onFailure { exception ->
          addTask { onError(exception) }
        }
    }
  }

  @SuppressLint("SetTextI18n")
  private fun renderContestState(account: AccountDetailsAnswer?) {
    // A queued task can run after the fragment is detached; getString and the binding need it
    // attached.
    if (!isAdded) {
      return
    }
    //STATE - CONTEST ENDED
    val contestEnded = account?.superchargedContest == null || account.superchargedContest?.isContestClosed == true
    val isContest = account?.superchargedContest?.isActive == true
    // Read from the router's currently selected account, not from the fetched answer.
    val contestTradeEnd = (router.getSelectedTradingAccount()?.isBannedInContest == true)
    val isMemberInCurrentRound = account?.superchargedContest?.isActiveInCurrentRound == true

    val showRecharge = account?.superchargedContest?.canRecharge == true
    binding.rechargeButton.visibility = if (showRecharge) View.VISIBLE else View.GONE

    // These defaults are applied before the state branches, and the disqualified branch relies on
    // them for its title and status visibility.
    binding.titleText.text = context?.getString(R.string.contest_with_supercharged_account)
    binding.statusText.visibility = View.VISIBLE
    binding.disqualifiedLayout.visibility = View.GONE

    // The first matching branch wins, so a closed contest shows the waiting state even when the
    // account is banned.
    if (contestEnded) {
      //STATE - FINISHING ROUND CONTEST
      binding.contestProfileButton.visibility = if (isContest) View.VISIBLE else View.GONE
      binding.contestButton.visibility = View.GONE
      binding.waitText.visibility = View.VISIBLE
      binding.paymentButton.visibility = View.GONE
      binding.roundLayout.visibility = View.GONE
      binding.statusText.visibility = View.GONE
      binding.titleText.text = context?.getString(R.string.waiting_for_the_results)

      //Current round ranks
      binding.ranksTitle.visibility = View.GONE
      binding.ranksLayout.visibility = View.GONE
      binding.ranksFooter.visibility = View.GONE
    } else if (!contestEnded && !isContest) {
      //STATE - RECHARGE
      binding.contestProfileButton.visibility = View.GONE
      binding.contestButton.visibility = View.VISIBLE
      binding.waitText.visibility = View.VISIBLE
      binding.paymentButton.visibility = View.VISIBLE
      binding.roundLayout.visibility = View.GONE
      binding.statusText.text = context?.getString(R.string.your_account_is_not_regsitered_for_the_contest)
      binding.ranksTitle.visibility = View.GONE
      binding.ranksLayout.visibility = View.GONE
      binding.ranksFooter.visibility = View.GONE
    } else if (isContest && !isMemberInCurrentRound && !contestTradeEnd) {
      //STATE - SEATS
      binding.contestProfileButton.visibility = View.VISIBLE
      binding.contestButton.visibility = View.VISIBLE
      binding.roundLayout.visibility = View.VISIBLE
      binding.titleText.text = context?.getString(R.string.contest_with_supercharged_account)
      binding.waitText.visibility = View.VISIBLE
      binding.paymentButton.visibility = View.VISIBLE
      binding.statusText.text = String.format(
        context?.getString(R.string.enter_contest).toString(),
        account?.superchargedContest?.currentRound.toString()
      )
      binding.ranksTitle.visibility = View.GONE
      binding.ranksLayout.visibility = View.GONE
      binding.ranksFooter.visibility = View.GONE
    } else if (isContest && isMemberInCurrentRound && !contestTradeEnd) {
      //STATE - CONTEST ACTIVE
      binding.contestProfileButton.visibility = View.VISIBLE
      binding.contestButton.visibility = View.VISIBLE
      binding.roundLayout.visibility = View.VISIBLE
      binding.titleText.text = context?.getString(R.string.contest_with_supercharged_account)
      binding.waitText.visibility = View.GONE
      binding.paymentButton.visibility = View.GONE
      binding.statusText.text = String.format(
        context?.getString(R.string.enter_contest).toString(),
        account?.superchargedContest?.currentRound.toString()
      )
      binding.ranksTitle.visibility = View.VISIBLE
      binding.ranksLayout.visibility = View.VISIBLE
      binding.ranksFooter.visibility = View.VISIBLE
    } else if (contestTradeEnd) {
      //STATE DISQUALIFIED
      binding.contestButton.visibility = View.VISIBLE
      binding.disqualifiedLayout.visibility = View.VISIBLE
      binding.statusText.text = context?.getString(R.string.your_account_is_not_regsitered_for_the_contest)
      binding.disqualifiedInfoButton.setOnClickListener {
        MessageDialog(
          getString(R.string.what_is_this),
          getString(R.string.how_this_works_dummy_text),
          null,
          arrayOf(ButtonConfig(getString(R.string.close), {}))
        ).show(requireFragmentManager(), "")
      }
    }
    // With no contest data the round and rank texts are left as they were.
    val contest = account?.superchargedContest
    if (contest != null) {
      // Round 3 renders as "3/12".
      binding.roundText.text = contest.currentRound.toString() + "/12"
      binding.overallRankText.text = contest.overallRank
      binding.gainRankText.text = contest.gainRank
      binding.profitFactorRankText.text = contest.profitFactorRank
      binding.tradedVolumeRankText.text = contest.tradedVolumeRank
    }
    val titleContest = getString(R.string.contest_profile)
    val titleLeaderboard = getString(R.string.contest)
    // The listener captures this render's answer; a missing link becomes an empty URL.
    binding.contestProfileButton.setOnClickListener {
      onAttachInnerFragment(
        WebViewFragment.newInstance(
          account?.superchargedContest?.memberLink ?: "",
          titleContest
        ),
        WebViewFragment::class.java.simpleName
      )
    }
    binding.contestButton.setOnClickListener {
      onAttachInnerFragment(
        WebViewFragment.newInstance(
          account?.superchargedContest?.link ?: "",
          titleLeaderboard
        ),
        WebViewFragment::class.java.simpleName
      )
    }
    // Resolves the account from the router at click time rather than from the rendered answer.
    binding.paymentButton.setOnClickListener {
      onAttachInnerFragment(
        AbstractPaymentsBankFragment.newInstance(router.getSelectedTradingAccount()),
        AccountSummaryFragment::class.java.simpleName
      )
    }
  }

  companion object {
    /**
     * Takes no arguments; the account comes from the router in onViewCreated.
     */
    fun newInstance(): AccountContestFragment {
      return AccountContestFragment()
    }
  }
}
