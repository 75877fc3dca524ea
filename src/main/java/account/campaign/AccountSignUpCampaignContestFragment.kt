/*
 * Confirms a trading account's entry into the campaign contest that the account carries. The
 * screen reads the account from the arguments set by newInstance and fills the banner, contest
 * name, description and a linked footer. It keeps the submit button disabled until the agreement
 * checkbox is checked. On submit it may save a typed nickname, then sends the contest request, and
 * finish refreshes the shared TradingAccountsStore. finish then re-points router.tradingAccount at
 * the refreshed account and queues a task that leaves the screen and shows a result dialog.
 */
package account.campaign

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.R
import analytics.Analytics
import app.base.BaseFragment
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.ScrollFormBinding2
import app.util2.AppConfig2
import com.lanrevex.network.api.models.trading_account.CampaignContestInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.AddToCampaignContestResponse
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.inject

class AccountSignUpCampaignContestFragment : BaseFragment() {

    /**
     * Injected through Koin; finish refreshes this store and reads its accountsFlow so the router
     * gets the account's updated data.
     */
    private val viewModel by inject<TradingAccountsStore>()

    /**
     * Stays 0 when the arguments hold no account; onSubmitClicked sends whatever value is held
     * here.
     */
    var accountNumber = 0L
        private set

    /**
     * The getter casts what the base class stores, so it is only usable after onCreateView has
     * assigned the inflated binding.
     */
    var binding: ScrollFormBinding2
        get() = getBinding2() as ScrollFormBinding2
        set(value) {
            setBinding(value)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        toolbar?.setTitle(getString(R.string.button_confirm))

        binding = ScrollFormBinding2.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "sign_up_contest",
                "af_content_id" to "confirm_recharge_real_account_to_contest"
            )
        )

        // The typed getSerializable overload exists only from API 33. Older versions use the
        // deprecated call with a safe cast, so a value of another type gives null instead of
        // throwing.
        val account = arguments?.let { args ->
            val local = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("account", TradingAccount::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("account") as? TradingAccount
            }
            local
        }
        // Null when no account was passed, so the text fields below fall back to an empty string
        // or null.
        val contest = account?.availableCampaignContest

        account?.let { accountNumber = it.accountNumber }

        val bannerUrl = contest?.contestBannerUrl
        // The banner view is hidden unless a non-empty URL exists, which avoids an empty gap in
        // the form.
        if (!bannerUrl.isNullOrEmpty()) {
            Picasso.Builder(binding.imageView.context)
                .build()
                .load(bannerUrl)
                .into(binding.imageView)

            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }

        // The nickname input is shown only while the profile has no contest nickname yet
        binding.layout.visibility = if (router.cachedUserProfile?.contestNickname.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.subtitleView.text = contest?.contestName ?: ""
        // The contest name and rules URL are formatted into the footer string resource, and the
        // result is parsed as HTML.
        binding.footerView.text = HtmlCompat.fromHtml(
            String.format(
                getString(R.string.txt_contest_footer),
                contest?.contestName, contest?.contestRulesUrl
            ),
            0
        )
        // Without this movement method, links in the parsed HTML footer would render but not
        // respond to taps.
        binding.footerView.movementMethod = LinkMovementMethod.getInstance()

        binding.titleView.text = contest?.contestDescription

        binding.imageButton.setOnClickListener { v -> showTermsDialog(v) }

        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked -> onAgreeToggled(binding, buttonView, isChecked) }

        // Clears the nickname error once the user types, after a failed validation set it in
        // onSubmitClicked.
        binding.textInput.addTextChangedListener(NicknameTextWatcher(binding.textInput, binding))

        binding.button.setOnClickListener { onSubmitClicked(binding, contest, it) }
        binding.button.isEnabled = false
    }

    /**
     * Shows an informational dialog whose single OK button has an empty action; the clicked view
     * is not used.
     */
    private fun showTermsDialog(view: View) {
        MessageDialog(
            getString(R.string.title_fund_account_submitted),
            getString(R.string.txt_campaign_contest_note_1),
            null,
            listOfButton = arrayOf(ButtonConfig(getString(R.string.button_ok), {}))
        )
            .show(requireFragmentManager(), "")
    }

    private fun onAgreeToggled(
        binding: ScrollFormBinding2,
        button: CompoundButton,
        checked: Boolean
    ) {
        binding.button.isEnabled = checked
    }

    /**
     * There are three outcomes. If the profile already has a nickname, the request goes out with a
     * null nickname. If not, and the field has text, that text is sent too; for example, an empty
     * profile nickname and input "ace" calls changeContestNickname("ace") before joining. If
     * neither holds, only a validation error is shown and nothing is sent.
     */
    private fun onSubmitClicked(
        binding: ScrollFormBinding2,
        contestInfo: CampaignContestInfo?,
        view: View
    ) {
        val nickname = router.cachedUserProfile?.contestNickname
        if (nickname.isNullOrEmpty()) {
            if (binding.textInput.text?.isNotEmpty() == true) {
                launchIO {
                    // Progress visibility touches views, so it is switched to the main dispatcher
                    // before the network calls run.
                    withContext(Dispatchers.Main) { setProgressVisible(true) }
                    finish(
                        addToCampaignContest(
                            accountNumber,
                            contestInfo,
                            binding.textInput.text.toString()
                        )
                    )
                }
            } else {
                binding.inputLayout.error = getString(R.string.error_validation_contest_nickname)
            }
        } else {
            launchIO {
                withContext(Dispatchers.Main) { setProgressVisible(true) }
                finish(addToCampaignContest(accountNumber, contestInfo, null))
            }
        }
    }

    /** A typed nickname goes to the profile first; then the account joins the contest. A failed request throws. */
    private suspend fun addToCampaignContest(
        accountNumber: Long,
        contestInfo: CampaignContestInfo?,
        nickname: String?,
    ): AddToCampaignContestResponse {
        nickname?.let { apiHelper.changeContestNickname(it).getOrThrow() }
        return apiHelper.addToCampaignContest(accountNumber, contestInfo?.contestCode.orEmpty()).getOrThrow()
    }

    private fun finish(response: AddToCampaignContestResponse) {
        // Runs in lifecycleScope, so this work is cancelled if the fragment's lifecycle ends
        // before it completes.
        lifecycleScope.launch {
            try {
                viewModel.update()
                val accounts = viewModel.accountsFlow
                // Awaits the first value the flow emits after update() and uses it as the
                // refreshed account list.
                val accountsAll = accounts.first()
                val haveReal = accountsAll?.filter { it.isReal }

                // Re-selects the router's current account from the refreshed real accounts by
                // account number. If the current account is 1001 and the refreshed list holds
                // 1001, the router gets the new object. If the current account is null or not
                // real, the router account becomes null.
                router.tradingAccount = haveReal?.find {
                    val current = router.tradingAccount
                    current != null && it.accountNumber == current.accountNumber
                }

                // Add event Sign Up For Contest
                Analytics.logEvent(
                    "sign_up_real_account_to_contest",
                    mapOf(
                        "accountId" to router.tradingAccount.toString(),
                        "campaign_contest" to router.tradingAccount?.contestCode.orEmpty()
                    )
                )

                // The navigation and dialog steps are handed to addTask rather than run directly
                // at this point.
                addTask {
                    val appConfig = AppConfig2
                    appConfig.syncEnabled = true

                    // parentFragmentManager throws when the fragment is not attached, so the pop
                    // only happens while it is added, and a state error is logged instead of
                    // crashing.
                    if (isAdded) {
                        try {
                            parentFragmentManager.popBackStack(appConfig.accountDetailsScreen, 2)
                        } catch (e: IllegalStateException) {
                            Log.e(
                                AccountSignUpCampaignContestFragment::class.java.simpleName,
                                "Failed to pop back stack", e
                            )
                        }
                    }
                    // isFundsRequired is checked first, so it wins when both flags are set; when
                    // neither flag is set, no dialog appears.
                    if (response.isFundsRequired) {
                        MessageDialog(
                            getString(R.string.lbl_contest_registering_success_rule),
                            response.message,
                            null,
                            listOfButton = arrayOf(
                                ButtonConfig(getString(R.string.btn_text_contest_add_funds_no), {}),
                                ButtonConfig(
                                    getString(R.string.btn_text_contest_add_funds_yes),
                                    {
                                        // The add-funds choice opens the payments screen for the
                                        // router's refreshed account, which may be null if it was
                                        // not found among the real accounts.
                                        openFragment(
                                            AbstractPaymentsBankFragment.newInstance(router.tradingAccount),
                                            AccountSummaryFragment::class.java.simpleName
                                        )
                                    },
                                    ContextCompat.getColor(requireContext(), R.color.positive_button)
                                )
                            )
                        ).show(requireFragmentManager(), "")
                    } else if (response.isRegistered) {
                        MessageDialog(
                            getString(R.string.caption_contest_you_are_register_right_now),
                            response.message,
                            null,
                            listOfButton = arrayOf(ButtonConfig(getString(R.string.button_ok), {}))
                        ).show(parentFragmentManager, "")
                    }
                }
            } catch (e: Exception) {
                // Any exception from the refresh, the account lookup or the analytics call is
                // passed to onError on the main thread.
                withContext(Dispatchers.Main) { onError(e) }
            }
        }
    }

    /**
     * Holds the input and binding so the error can be cleared without reaching back into the
     * fragment.
     */
    private class NicknameTextWatcher(
        private val input: TextView,
        private val binding: ScrollFormBinding2
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Reads the view's current text rather than the Editable argument, and only clears the
            // error, never sets it.
            if (input.text.isNotEmpty()) {
                binding.inputLayout.error = null
            }
        }
    }

    companion object {

        /**
         * Stores the account under the "account" key that onViewCreated reads back.
         */
        fun newInstance(tradingAccount: TradingAccount) =
            AccountSignUpCampaignContestFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("account", tradingAccount)
                }
            }
    }
}
