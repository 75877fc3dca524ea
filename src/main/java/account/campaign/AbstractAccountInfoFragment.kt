/*
 * Shows a trading account's details in a scrolling view. onViewCreated sets tradingAccount and
 * starts a lifecycle-bound collector on a state flow, then calls setSelectedAccount. For the
 * TempUser platform type, setSelectedAccount builds the answer locally from the router's websocket
 * response; for any other type it fetches it through apiHelper.accountDetails. bindAnswer then
 * writes each emitted answer into labels, toggles frames, and adds contest and locked-amount rows.
 * tradingAccount must be assigned before bindAnswer runs, because bindAnswer reads it directly.
 */
package account.campaign

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.accounts.AccountCardItem
import accounts.AccountsPagesFragment
import analytics.Analytics
import app.ui.binding.ScrollDetailsBinding
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.network.api.models.trading_account.ContestStatus
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import app.util2.ContestResources
import app.util2.UiUtils
import app.util2.setViewVisible
import java.text.NumberFormat
import java.util.HashMap

abstract class AbstractAccountInfoFragment : AccountCardItem() {

    var binding: ScrollDetailsBinding
        get() = getBinding2() as ScrollDetailsBinding
        set(value) {
            setBinding(value)
        }

    /**
     * Holds the latest answer and starts as null. A new collector receives the current value at
     * once, so bindAnswer must handle a null answer.
     */
    private val accountDetailsFlow = MutableStateFlow<AccountDetailsAnswer?>(null)

    lateinit var tradingAccount: TradingAccount

    /**
     * Read once from the fragment arguments written by newInstance. It is null when there are no
     * arguments, and the pre-Tiramisu cast also gives null for a value that is not a PlatformType.
     */
    private val platformType: PlatformType? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    PLATFORM_TYPE,
                    PlatformType::class.java
                )
            } else {
                it.getSerializable(PLATFORM_TYPE) as? PlatformType
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun setSelectedAccount(account: TradingAccount?) {
        // Ignores null accounts and unattached fragments, so the answer is only requested while
        // the fragment is added.
        if (account == null) return
        if (!isAdded) return
        tradingAccount = account

        // A null platform type falls into the else branch, as any non-TempUser type does, and so
        // requests details from the API.
        when (platformType) {
            PlatformType.TempUser -> {
                launchIO {
                    // The balance, equity and free margin are built with string templates, so a
                    // null websocket equity becomes the text "null", which formatBalance later
                    // shows as "0.00".
                    val answer = AccountDetailsAnswer(
                        router.webSocketResponse!!.regdate,
                        null,
                        account.leverage,
                        false,
                        null,
                        "USD",
                        "${account.balance}",
                        "${router.webSocketResponse?.equity}",
                        "${router.webSocketResponse?.freeMargin}"
                    )
                    emitAnswer(answer)
                }

            }

            else -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Falls back to account number 0 when the router has no account.
                    val accountNumber = router.tradingAccount?.accountNumber ?: 0L
                    val answer = apiHelper.accountDetails(accountNumber)
                    answer.onSuccess {
                        emitAnswer(it)
                    }
                    // Success and failure are handled independently, so exactly one of the two
                    // callbacks acts on the result.
                    answer.onFailure {
                        addTask {
                            onError(it)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun emitAnswer(it: AccountDetailsAnswer?) = accountDetailsFlow.emit(it)

    /**
     * Returns a two-decimal string in the default locale, with grouping, for numeric input. For
     * example, "1234.5" becomes "1,234.50" in an English locale. Null, empty or non-numeric input
     * gives "0.00".
     */
    private fun formatBalance(balance: String?): String {
        return if (!balance.isNullOrEmpty() && balance.toDoubleOrNull() != null) {
            val formatter = NumberFormat.getNumberInstance().apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
            formatter.format(balance.toDouble())
        } else {
            "0.00"
        }
    }

    private fun bindAnswer(it: AccountDetailsAnswer?) {
        TransitionManager.beginDelayedTransition(binding.scrollView)
        // USD and EUR map to symbols, and any other code is used as the prefix itself, so "GBP"
        // with equity "10" shows "GBP10.00". A null currency interpolates as "null".
        val equityCurrency = it?.currency?.let { currency ->
            when (currency) {
                "USD" -> "$"
                "EUR" -> "€"
                else -> currency
            }
        }
        binding.labelNine.text = "$equityCurrency${formatBalance(it?.equity)}"
        val freeMarginCurrency = it?.currency?.let { currency ->
            when (currency) {
                "USD" -> "$"
                "EUR" -> "€"
                else -> currency
            }
        }
        binding.labelEleven.text = "$freeMarginCurrency${formatBalance(it?.freeMargin)}"
        // The platform row is shown only when the answer names a platform.
        if (it?.platform == null) {
            binding.frameNinth.visibility = View.GONE
        } else {
            binding.frameNinth.visibility = View.VISIBLE
        }

        // Hides the frame only when there is no platform and equity parses to exactly 0.0. It is
        // never made visible again here.
        if (it?.platform == null && it?.equity?.toDoubleOrNull() == 0.0) {
            binding.frameEighth.visibility = View.GONE
        }

        // A leverage of 500 shows as "1:500".
        binding.labelTwelve.text = "1:${it?.leverage}"

        val accountInfo = router.tradingAccountInfo
        // The router's per-platform no-swap flag takes priority over the answer's own isSwapFree
        // value. labelOne is only set in this branch.
        if (accountInfo?.getInfoByPlatformName(it?.platform?.shortLabel)?.isNoSwap == true) {
            binding.labelOne.text = getString(ResourceIds2.pref_preference_no_swap)
            binding.labelFourteen.text = getString(ResourceIds2.fragment_metatrader_yes)
        } else {
            if (it?.isSwapFree == true) {
                binding.labelFourteen.text = getString(ResourceIds2.fragment_metatrader_yes)
            } else {
                binding.labelFourteen.text = getString(ResourceIds2.fragment_metatrader_no)
            }
        }

        binding.frameFirst.setViewVisible(it?.showFixedRate == true)

        if (it?.isFixedRate == true) {
            binding.labelTen.text = getString(ResourceIds2.fragment_metatrader_yes)
        } else {
            binding.labelTen.text = getString(ResourceIds2.fragment_metatrader_no)
        }

        binding.labelEight.text = "${it?.currency}"

        // registered is formatted as epoch seconds. A null date sets the text to null.
        binding.labelThirteen.text = it?.registered?.let { date ->
            UiUtils.formatEpochSecondsEet(date)
        }

        // The server row is shown only when a title exists; otherwise it is hidden.
        if (tradingAccount.tradeServerInstance != null && tradingAccount.tradeServerInstance?.title != null) {
            binding.frameEleventh.visibility = View.VISIBLE
            binding.labelFifteen.text = tradingAccount.tradeServerInstance?.title
        } else {
            binding.frameEleventh.visibility = View.GONE
        }

        // Contest rows are only filled for demo contest accounts. For other accounts they keep
        // whatever visibility they already had.
        if (tradingAccount.isDemoContest) {
            showContestInfo()
        }

        bindLockedAmount(it)

    }

    private fun showContestInfo() {

        binding.labelThree.setText(ContestResources.getContestTitleRes(tradingAccount.contestCode))
        val startDate = tradingAccount.contestRoundStartDate?.let {
            UiUtils.formatEpochSecondsEet(it)
        }
        val stopDate = tradingAccount.contestRoundStopDate?.let {
            UiUtils.formatEpochSecondsEet(it)
        }
        binding.labelTwo.text = "$startDate - $stopDate"
        binding.labelFour.text = tradingAccount.contestNickname
        binding.frameSecond.visibility = View.VISIBLE
        binding.frameThird.visibility = View.VISIBLE
        binding.frameFourth.visibility = View.VISIBLE

        // The round status is compared against each ContestStatus value's status field. Any status
        // outside the three listed leaves the round and position frames unchanged.
        when (tradingAccount.contestRoundStatus) {

            ContestStatus.Active.status,
            ContestStatus.Finished.status,
                -> {
                binding.frameSixth.visibility = View.VISIBLE
                binding.labelSix.text = "${tradingAccount.contestRoundNumber}"
                binding.labelSix.movementMethod = LinkMovementMethod.getInstance()
                // A position of 0 is shown as "-".
                binding.labelFive.text = if (tradingAccount.contestRoundPosition == 0)
                    "-" else "${tradingAccount.contestRoundPosition}"
                binding.labelFive.movementMethod = LinkMovementMethod.getInstance()
                binding.frameFifth.visibility = View.VISIBLE
            }

            ContestStatus.NotYetStarted.status -> {
                binding.frameSixth.visibility = View.GONE
                binding.frameFifth.visibility = View.GONE
            }

        }
    }

    /**
     * Open, so subclasses can replace how the locked amount is displayed. Only exactly 0.0 gives
     * "No". A null locked amount takes the else branch and shows the currency prefix with "0.00",
     * and 150.0 in USD shows "$150.00".
     */
    open fun bindLockedAmount(accountDetailsAnswer: AccountDetailsAnswer?) {
        val lockedAmount = accountDetailsAnswer?.lockedAmount

        val text: String = if (lockedAmount == 0.0) "No"
        else {
            val lockedCurrency = accountDetailsAnswer?.currency?.let { currency ->
                when (currency) {
                    "USD" -> "$"
                    "EUR" -> "€"
                    else -> currency
                }
            }
            "$lockedCurrency${
                formatBalance(
                    accountDetailsAnswer?.lockedAmount?.toString())
            }"
        }

        binding.labelSeven.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ScrollDetailsBinding.inflate(
            inflater,
            container,
            false
        )
        // Stored through the property setter, so the binding getter can later read it back through
        // getBinding2 and cast it.
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a router account, the accounts pages fragment is attached and the method returns
        // before the collector starts or any details are requested.
        if (router.tradingAccount == null) {
            onAttachInnerFragment(
                AccountsPagesFragment()
            )
            return
        }

        if (!AppConfig2.premiumEnabled) {
            binding.frameTenth.visibility = View.GONE
        }

        // Assigned before the collector starts, because the flow's initial null emission already
        // calls bindAnswer, which reads tradingAccount.
        tradingAccount = router.tradingAccount!!

        // flowWithLifecycle stops collecting below STARTED and restarts above it. Each restart
        // re-delivers the current answer, so the views are rebound after the fragment returns to
        // the foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            accountDetailsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(::bindAnswer)
        }

        router.tradingAccount?.let {
            setSelectedAccount(it)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Logs the content-view event only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            Analytics.logEvent(
                "af_content_view",
                HashMap(
                    mapOf(
                        "af_content_type" to "trading_account",
                        "af_content_id" to "trading_account_info"
                    )
                )
            )
        }
    }

    companion object {
        private const val PLATFORM_TYPE = "platformType"

        /**
         * Builds the concrete DefaultAccountContestScreen and stores the optional platform type
         * for the lazy platformType property. Passing no type leads to the API branch of
         * setSelectedAccount.
         */
        fun newInstance(type: PlatformType? = null): DefaultAccountContestScreen {
            return DefaultAccountContestScreen().apply {
                val bundle = Bundle()
                bundle.putSerializable(PLATFORM_TYPE, type)
                this.arguments = bundle
            }
        }

    }

}
