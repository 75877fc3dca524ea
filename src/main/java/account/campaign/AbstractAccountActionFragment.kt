/*
 * Renders the action panel for one trading account and routes taps on it to dialogs, screens,
 * links and the presenter. setSelectedAccount is the central render pass. It reads the account's
 * label, contest status and capability flags, sets visibility and click listeners on the binding's
 * views, runs color and icon animations, and starts or replaces a countdown. onCreateView inflates
 * the binding and seeds tradingAccount from the router, onViewCreated renders it and then attaches
 * the presenter, and onDestroyView cancels the countdown and detaches the presenter. Subclasses
 * supply updateActions and may override the icon, trade, copy-trade and dialog hooks.
 */
package account.campaign

import androidx.core.content.ContextCompat
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import analytics.AnalyticsServices.appendAfidQuery
import app.accounts.AccountCardItem
import app.accounts.AccountDetailsFragment
import app.base.DialogResultListener
import app.base.WebViewFragment
import app.copytrade.commission.CopyTradeInfoFragment
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.ButtonConfig
import app.dialogs.DemoDepositDialog
import app.dialogs.MessageDialog
import app.payments.AbstractPaymentsBankFragment
import app.payments.PaymentsBankFragment
import app.tradingaccount.TradingAccountsStore
import app.util2.AppConfig2
import app.util2.SealedParcelable
import app.util2.TradingAppLauncher
import app.util2.formatEpochSecondsEet
import app.util2.showDialogFragment
import app.platform.MainPlatformFragment
import com.lanrevex.R
import com.lanrevex.databinding.FragmentAccountActionBinding
import com.lanrevex.domain.tradingaccounts.model.Label
import com.lanrevex.model.CheckAddMasterAnswer
import com.lanrevex.network.api.models.trading_account.ContestStatus
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import screens.dialogs.demodeposit.TopUpDemoDialog

/**
 * Abstract base that implements AccountActionPresenter.AccountActionView and overrides its
 * onAccountEnabled. It is attached to the presenter only between onViewCreated and onDestroyView.
 */
@Suppress("TooManyFunctions")
abstract class AbstractAccountActionFragment : AccountCardItem(), AccountActionPresenter.AccountActionView {

    /**
     * Resolved from Koin on first access rather than at construction.
     */
    private val presenter: AccountActionPresenter by lazy {
        get<AccountActionPresenter>()
    }

    /**
     * Store that receives the account before trading; resolved lazily from Koin like the
     * presenter.
     */
    private val tradeUseCase: TradingAccountsStore by lazy {
        get<TradingAccountsStore>()
    }

    /**
     * Taken from the router's trading account when the fragment is constructed. It is refreshed in onCreateView
     * and on every setSelectedAccount call.
     */
    var tradingAccount: TradingAccount? = router.tradingAccount

    /**
     * Holds the one live countdown. isTimerStarted cancels it before creating another, and the
     * Finished branch and onDestroyView cancel it, so at most one timer writes to binding.w.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Drawable resource handed to animateIconChange through getLayoutId during a contest render.
     */
    private val layoutId = R.drawable.ic_contest

    /**
     * The getter casts whatever getBinding2 returns, so it must only be read after onCreateView
     * has assigned a binding. setSelectedAccount checks getBinding2 for null before reading it.
     */
    var binding: FragmentAccountActionBinding
        get() = getBinding2() as FragmentAccountActionBinding
        set(value) {
            setBinding(value)
        }

    /**
     * Open so a subclass can supply a different drawable for the contest icon swap.
     */
    open fun getLayoutId(): Int = layoutId

    /**
     * The store update runs in a coroutine tied to the view lifecycle and is not awaited;
     * onButtonTradeClick is called straight away.
     */
    private fun onTradeClick(account: TradingAccount, view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            tradeUseCase.updateAccount(account)
        }
        onButtonTradeClick(account)
    }

    /**
     * Temp demo accounts skip platform selection: the store is updated and the main platform
     * screen opens with the default environment. Every other account gets the platform selection
     * bottom dialog for that account.
     */
    open fun onButtonTradeClick(account: TradingAccount) {
        if (account.isTempDemo) {
            viewLifecycleOwner.lifecycleScope.launch {
                tradeUseCase.updateAccount(account)
            }
            openFragment(
                MainPlatformFragment.newInstance(AppConfig2.defaultEnvironment),
                backStackName = MainPlatformFragment::class.java.simpleName
            )
        } else {
            AbstractSelectPlatformBottomDialog.newInstance(account)
                .show(childFragmentManager, AbstractSelectPlatformBottomDialog::class.java.simpleName)
        }
    }

    /**
     * Full render pass for one account, called from onViewCreated and onAccountEnabled as well as
     * through the AccountCardItem override. It can run repeatedly for the same account, which is
     * why the animations below compare against the current color or tag before starting.
     */
    @SuppressLint("SetTextI18n", "CyclomaticComplexMethod", "LongMethod", "NestedBlockDepth")
    override fun setSelectedAccount(account: TradingAccount?) {
        // Returns quietly when there is no account, the fragment is detached or the view has not
        // been inflated, since every later line reads the binding.
        if (account == null || !isAdded || getBinding2() == null) return
        val binding = this.binding
        // Starts a delayed transition on binding.t before any visibility change, so the GONE and
        // VISIBLE changes made in the rest of this call animate together.
        TransitionManager.beginDelayedTransition(this.binding.t)
        tradingAccount = account

        // binding.d shows only when the account can deposit or top up. Its listener set here is
        // replaced later for temp demo and for unmatched labels.
        with(binding.d) {
            visibility = if (account.canDepositOrTopUp()) View.VISIBLE else View.GONE
            setOnClickListener { onDemoAccountClick(account, it) }
        }
        // Label.from maps the raw label. TEMP_DEMO and DEMO set the binding.u text, CONTEST runs
        // animations and link listeners, and any other label takes the copy-trade path.
        when (Label.from(account.label)) {
            Label.TEMP_DEMO -> {
                binding.u.text = getString(R.string.label_demo)
                // Temp demo hides binding.i and shows binding.c, whose tap goes to
                // onTempDemoHelpClick.
                binding.i.visibility = View.GONE
                binding.c.apply {
                    visibility = View.VISIBLE
                    // Replaces the listener set on binding.d just above, so for temp demo accounts
                    // binding.d opens the temp demo deposit dialog instead.
                    binding.d.setOnClickListener { onTempDemoCreateClick(it) }
                    binding.c.setOnClickListener { onTempDemoHelpClick(it) }
                }
            }

            Label.DEMO -> {
                binding.u.text = getString(R.string.label_demo)
            }

            Label.CONTEST -> {
                // The color animations skip themselves when the text already holds the target
                // color, so repeated renders do not replay them.
                val textSecondary = Color.parseColor("#82ABBF")
                val textContestColor = Color.parseColor("#848B9D")
                val currentRoundColor: Int? = binding.v.currentTextColor
                if (currentRoundColor != textContestColor) {
                    ValueAnimator.ofObject(ArgbEvaluator(), textSecondary, textContestColor).apply {
                        duration = 400
                        addUpdateListener { binding.v.setTextColor(it.animatedValue as Int) }
                        start()
                    }
                }

                val white = Color.parseColor("#FF000000")
                val textContest = Color.parseColor("#FF000000")

                val currentStatusColor: Int? = binding.w.currentTextColor
                if (currentStatusColor != textContest) {
                    ValueAnimator.ofObject(ArgbEvaluator(), white, textContest).apply {
                        duration = 400
                        addUpdateListener { binding.w.setTextColor(it.animatedValue as Int) }
                        start()
                    }
                }

                // Fades the binding.q icon out and swaps in the drawable from getLayoutId.
                animateIconChange(getLayoutId())

                // The round and member link listeners are bound only for contest accounts.
                binding.h.setOnClickListener {
                    onContestRoundLinkClick(account, it)
                }
                binding.j.setOnClickListener {
                    onContestMemberLinkClick(account, it)
                }
            }

            else -> {
                // Only labels outside TEMP_DEMO, DEMO and CONTEST refresh binding.b's visibility
                // and route binding.d to onDemoOrTradeClick.
                updateCopyTradeButton(account)
                binding.d.setOnClickListener { onDemoOrTradeClick(account, it) }
            }
        }

        // binding.k shows only when the account can go to trade. Its listener is cleared further
        // down for a contest that has not yet started.
        with(binding.k) {
            visibility = if (account.canGoToTrade()) View.VISIBLE else View.GONE
            setOnClickListener { onTradeClick(account, it) }
        }

        with(binding.e) {
            visibility = if (account.canEnable()) View.VISIBLE else View.GONE
            setOnClickListener { onEnableClick(account, it) }
        }

        // Contest status drives three branches matched against ContestStatus status values. Any
        // other value leaves binding.v, binding.w and binding.x as the last render set them.
        if (account.contestRoundStatus == ContestStatus.Active.status) {
            binding.v.text =
                "${getString(R.string.contest_round)} ${account.contestRoundNumber}:"
            binding.v.visibility = View.VISIBLE
            binding.f.animate().alpha(1f).start()
            binding.x.animate().alpha(1f).start()
            // A position of 0 shows as a dash. For example, position 0 renders the position label
            // followed by "-", and position 7 renders it followed by "7".
            val contestRoundPosition = if (account.contestRoundPosition != 0) {
                account.contestRoundPosition.toString()
            } else {
                "-"
            }
            binding.x.text = "${getString(R.string.contest_position)} $contestRoundPosition"
            val textSecondary3 = Color.parseColor("#FF848B9D")
            val textContest3 = Color.parseColor("#FF1B4CC2")

            // binding.p gets a color filter, which cannot be read back as an int, so its tag
            // records the last target color. A second Active render finds the tag equal and skips
            // the animation.
            val currentColor: Int? = binding.p.tag as? Int
            if (currentColor != textContest3) {
                binding.p.tag = textContest3
                ValueAnimator.ofObject(ArgbEvaluator(), textSecondary3, textContest3).apply {
                    duration = 400
                    addUpdateListener { binding.p.setColorFilter(it.animatedValue as Int) }
                    start()
                }
            }

            // If a countdown starts, it owns binding.w's text. Otherwise the fixed end time is
            // shown, formatted by formatEpochSecondsEet and uppercased with Locale.ROOT.
            if (!isTimerStarted(account.contestRoundStopDate, resources.getString(R.string.contest_ends_in))) {
                binding.w.text =
                    "${resources.getString(R.string.contest_ends_at)} ${
                        account.contestRoundStopDate?.formatEpochSecondsEet()
                            ?.uppercase(Locale.ROOT)
                    }"
            }
        } else if (account.contestRoundStatus == ContestStatus.Finished.status) {
            // Cancels any running countdown first, so a late tick cannot overwrite the finished
            // text.
            countdownTimer?.cancel()
            binding.v.text =
                "${getString(R.string.contest_round)} ${account.contestRoundNumber}:"
            binding.v.visibility = View.VISIBLE

            // Text is assigned only when it differs, so repeated renders leave binding.w
            // untouched.
            if (binding.w.text != getString(R.string.contest_finished))
                binding.w.text = getString(R.string.contest_finished)

            val contestRoundPosition = if (account.contestRoundPosition != 0) {
                account.contestRoundPosition.toString()
            } else {
                "-"
            }
            binding.x.text = "${getString(R.string.contest_position)} $contestRoundPosition"
            binding.x.animate().alpha(1f).start()
        } else if (account.contestRoundStatus == ContestStatus.NotYetStarted.status) {
            binding.v.visibility = View.GONE
            binding.f.animate().alpha(0f).start()
            binding.x.animate().alpha(0f).start()
            // Clears the binding.k listener set above, so taps on it do nothing before the round
            // starts even while it is visible.
            binding.k.setOnClickListener(null)
            val textContest2 = Color.parseColor("#FF1B4CC2")
            val textSecondary2 = Color.parseColor("#FF848B9D")
            val currentColor: Int? = binding.p.tag as? Int
            if (currentColor != textSecondary2) {
                binding.p.tag = textSecondary2
                ValueAnimator.ofObject(ArgbEvaluator(), textContest2, textSecondary2).apply {
                    duration = 400
                    addUpdateListener { binding.p.setColorFilter(it.animatedValue as Int) }
                    start()
                }
            }

            // Same fallback as the Active branch, but counting down to the start date or showing
            // it.
            if (!isTimerStarted(account.contestRoundStartDate, resources.getString(R.string.contest_starts_in))) {
                binding.w.text =
                    "${resources.getString(R.string.contest_starts_at)} ${
                        account.contestRoundStartDate?.formatEpochSecondsEet()
                            ?.uppercase(Locale.ROOT)
                    }"
            }
        }

        // binding.l depends only on canWithdraw. Subclasses then adjust their own actions in
        // updateActions.
        binding.l.visibility = if (account.canWithdraw()) View.VISIBLE else View.GONE
        updateActions(account)
        // binding.m appears only for an account banned in a demo contest. isBannedInContest is
        // nullable, and null counts as not banned.
        if (account.isBannedInContest == true && account.isDemoContest)
            binding.m.visibility = View.VISIBLE
        else binding.m.visibility = View.GONE

        // The current time is compared with a fixed cutoff parsed below. SimpleDateFormat parses
        // that day at midnight in the default time zone.
        val currentDate: Date = Calendar.getInstance().time

        val specifiedDateg = "2021-08-17"
        @SuppressLint("SimpleDateFormat")
        val sdfg = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val parsedg = sdfg.parse(specifiedDateg)

        // binding.n shows only when a campaign contest is available, the account is real and
        // enabled, and now is before the cutoff. After the cutoff it stays GONE whatever the
        // account holds.
        binding.n.apply {
            visibility =
                if (account.availableCampaignContest != null && account.isReal && !account.isDisabled && currentDate.before(
                        parsedg
                    )
                ) View.VISIBLE else View.GONE
        }
        // binding.y gets the contest name only for real accounts; otherwise its text is left
        // unchanged.
        account.availableCampaignContest?.let { availableContest ->
            if (account.isReal) binding.y.text =
                String.format(getString(R.string.campaign_contest_button), availableContest.contestName)
        }

        // These listeners are rebound on every render whatever the visibility, so the ones that
        // take an account use this one.
        binding.n.setOnClickListener {
            onCampaignContestClick(account, it)
        }

        binding.m.setOnClickListener {
            onInfoClick(it)
        }

        with(binding.g) {
            visibility = if (account.canTransfer()) View.VISIBLE else View.GONE
            setOnClickListener { onTransferClick(account, it) }
        }

        binding.i.setOnClickListener {
            onHistoryClick(account, it)
        }

        // Passes the binding so onSyncClick can toggle the clickability of binding.b while the
        // check runs.
        binding.b.setOnClickListener {
            onSyncClick(binding, it)
        }
    }

    private fun onCampaignContestClick(account: TradingAccount, view: View) {
        openFragment(AccountSignUpCampaignContestFragment.newInstance(account), AccountSignUpCampaignContestFragment::class.java.simpleName)
    }

    /**
     * Demo accounts top up through TopUpDemoDialog, keyed by account number. Others open the bank
     * payments screen built from router.tradingAccount, not from the account argument.
     */
    private fun onDemoAccountClick(account: TradingAccount, view: View) {
        if (account.isDemo) {
            appActivity?.showDialogFragment(TopUpDemoDialog.newInstance(account.accountNumber))
        } else {
            openFragment(
                AbstractPaymentsBankFragment.newInstance(router.tradingAccount),
                PaymentsBankFragment::class.java.simpleName
            )
        }
    }

    /**
     * A tap on binding.m only shows the contest-banned message through showNoActions.
     */
    private fun onInfoClick(view: View) {
        showNoActions()
    }

    private fun onTransferClick(account: TradingAccount, view: View) {
        navigationHost.openInternalTransfer(account)
    }

    /**
     * A tap on binding.i opens the account settings screen for this account.
     */
    private fun onHistoryClick(account: TradingAccount, view: View) {
        openFragment(AccountSettingFragment.newInstance(account), AccountSettingFragment::class.java.simpleName)
    }

    /**
     * Both link handlers append the afid query through appendAfidQuery before handing the link to
     * TradingAppLauncher.
     */
    private fun onContestRoundLinkClick(account: TradingAccount, view: View) {
        TradingAppLauncher.openLink(account.contestRoundLink.toString().appendAfidQuery())
    }

    private fun onContestMemberLinkClick(account: TradingAccount, view: View) {
        TradingAppLauncher.openLink(account.contestMemberLink.toString().appendAfidQuery())
    }

    /**
     * Called near the end of every render, after the shared visibility rules, so a subclass can
     * override what was set for its own actions.
     */
    abstract fun updateActions(account: TradingAccount)

    /**
     * Only asks the presenter to enable the account. The panel is re-rendered solely in
     * onAccountEnabled.
     */
    private fun onEnableClick(account: TradingAccount, view: View) {
        presenter.enableAccount(account)
    }

    /**
     * Re-renders from the router's trading account rather than the last shown account, then lets the parent
     * refresh its list.
     */
    override fun onAccountEnabled() {
        setSelectedAccount(router.tradingAccount)
        (parentFragment as? AccountDetailsFragment)?.notifyAccountsChanged()
    }

    /**
     * Opens the demo deposit dialog for a temp user. On a result, it copies the returned balance
     * onto both router.tradingAccount and router.webSocketResponse on the dialog activity's UI
     * thread, then asks the parent to refresh its list. If the dialog has no activity by then, the
     * update is skipped.
     */
    private fun onTempDemoCreateClick(view: View) {
        val fragment = DemoDepositDialog.create(platformType = PlatformType.TempUser)
        fragment.setListener(object : DialogResultListener {
            override fun onResult(results: Any?, results2: Any?) {
                fragment.activity?.runOnUiThread {
                    router.tradingAccount?.balance = (results as? TradingAccountWebSocketResponse)?.balance!!
                    router.webSocketResponse?.balance = (results as? TradingAccountWebSocketResponse)?.balance!!
                    (parentFragment as? AccountDetailsFragment)?.notifyAccountsChanged()
                }
            }
        })
        fragment.show(childFragmentManager, "")
    }

    private fun onTempDemoHelpClick(view: View) {
        // Sets the menu to Loading first. A temp demo user is then logged out without callbacks;
        // anyone else, or a missing view model, leads to the main tab.
        updateMenu(SealedParcelable.Loading)
        val viewModel = appViewModel
        if (viewModel != null && viewModel.isTempDemo()) {
            viewModel.logoutUserWithoutCallbacks()
        } else
            selectMenuItem(R.id.tab_main)
    }

    /**
     * Same routing as onDemoAccountClick, bound to binding.d for labels outside TEMP_DEMO, DEMO
     * and CONTEST.
     */
    private fun onDemoOrTradeClick(account: TradingAccount, view: View) {
        if (account.isDemo) {
            appActivity?.showDialogFragment(TopUpDemoDialog.newInstance(account.accountNumber))
        } else {
            openFragment(
                AbstractPaymentsBankFragment.newInstance(router.tradingAccount),
                PaymentsBankFragment::class.java.simpleName
            )
        }
    }

    /**
     * binding.b shows only for an enabled account that is not yet a master but can become one. For
     * example, isMaster true hides it even when canBecomeMaster is true.
     */
    open fun updateCopyTradeButton(account: TradingAccount) {
        binding.b.visibility =
            if (!account.isDisabled && !account.isMaster && account.canBecomeMaster) View.VISIBLE else View.GONE
    }

    /**
     * Contest-banned notice with a single no-op button, shown through requireFragmentManager
     * rather than childFragmentManager.
     */
    open fun showNoActions() {
        MessageDialog(
            getString(R.string.contest_banned_title),
            getString(R.string.contest_banned_message),
            null,
            arrayOf(
                ButtonConfig(getString(R.string.contest_banned_ok), { })
            )
        ).show(requireFragmentManager(), "")
    }

    /**
     * Only the verify button acts, switching the menu to the profile tab; the later button just
     * dismisses the dialog.
     */
    open fun showVerifyDialog() {
        MessageDialog(
            getString(R.string.verification_required_title),
            getString(R.string.verification_required_message),
            null,
            arrayOf(
                ButtonConfig(getString(R.string.verification_later), { }),
                ButtonConfig(
                    getString(R.string.verification_verify),
                    {
                        selectMenuItem(R.id.tab_profile)
                    },
                    ContextCompat.getColor(requireContext(), R.color.color_accent)
                )
            )
        ).show(childFragmentManager, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned first because every read below goes through the getter.
        binding = FragmentAccountActionBinding.inflate(inflater, container, false)
        // Reseeds tradingAccount from the router, so onViewCreated renders whatever the router
        // holds at this point.
        tradingAccount = router.tradingAccount
        // Contest-only views are made visible once here, not in setSelectedAccount. Nothing hides
        // them again, so they stay visible for the life of this view even if a later render passes
        // a non-contest account.
        if (Label.from(tradingAccount?.label) == Label.CONTEST) {
            binding.h.visibility = View.VISIBLE
            binding.j.visibility = View.VISIBLE
            binding.o.visibility = View.VISIBLE
        }

        return binding.root
    }

    /**
     * Forwards results to the parent fragment instead of calling super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        parentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Cancels the countdown before the view is torn down, so no tick writes to binding.w
        // afterwards.
        countdownTimer?.cancel()
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders the seeded account before attaching to the presenter.
        tradingAccount?.let { account ->
            setSelectedAccount(account)
        }
        presenter.attachView(this)
    }

    /**
     * Three outcomes, checked in order. Unverified users get the verification dialog. Verified
     * users at or over a nonzero master limit get the limit dialog. Everyone else opens
     * CopyTradeInfoFragment. A limit of 0 counts as no limit: count 5 with limit 0 opens
     * CopyTradeInfoFragment, while count 3 with limit 3 shows the limit dialog.
     */
    private fun handleMasterCheck(answer: CheckAddMasterAnswer) {
        if (!answer.isUserVerified) {
            showVerifyDialog()
        } else if (answer.masterCount >= answer.masterCountLimit && answer.masterCountLimit != 0) {
            MessageDialog(
                resources.getString(R.string.master_limit_title),
                resources.getString(R.string.master_limit_message),
                null,
                arrayOf(
                    ButtonConfig(
                        getString(R.string.master_limit_more),
                        {
                            // The "more" button opens mapiBaseUrl in a WebViewFragment titled with
                            // the limit web title.
                            val url = AppConfig2.mapiBaseUrl
                            val title = getString(R.string.master_limit_web_title)
                            openFragment(
                                WebViewFragment.newInstance(url, title),
                                WebViewFragment::class.java.simpleName
                            )
                        }
                    ),
                    ButtonConfig(getString(R.string.dismiss), { })
                )
            ).show(requireFragmentManager(), "")
        } else {
            openFragment(CopyTradeInfoFragment.newInstance(answer), CopyTradeInfoFragment::class.java.simpleName)
        }
    }

    private fun onSyncClick(binding: FragmentAccountActionBinding, view: View) {
        // Disables binding.b so repeat taps cannot start overlapping checks while this one runs.
        binding.b.isClickable = false
        // checkAddMaster runs inside launchIO, and its outcome is handed back through addTask
        // blocks.
        launchIO {
            addTask { setProgressVisible(true) }
            // getOrNull and exceptionOrNull split the outcome between handleMasterCheck and
            // onError.
            apiHelper.checkAddMaster().apply {
                getOrNull()?.let { addTask { handleMasterCheck(it) } }
                exceptionOrNull()?.let { error ->
                    addTask { onError(error) }
                }
                // Queued after the outcome task on both paths, so the progress hides and binding.b
                // is re-enabled whether the check succeeded or failed.
                addTask {
                    setProgressVisible(false)
                    binding.b.isClickable = true
                }
            }
        }
    }

    /**
     * Fades binding.q to 0.1 alpha over 300 ms, then swaps the image and fades back to full over
     * 150 ms. The update listener's animated value runs up to 1f, so the swap fires on the final
     * frame. The listener is cleared before the second fade so it cannot fire again. If the
     * fragment is not resumed on that frame, the icon stays faded and unchanged.
     */
    @Suppress("MagicNumber")
    private fun animateIconChange(image: Int) {
        binding.q.animate()
            .alpha(0.1f)
            .setDuration(300)
            .setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
            .setUpdateListener {
                if ((it.animatedValue == 1f) && isResumed) {
                    binding.q.setImageResource(image)
                    binding.q.animate()
                        .setUpdateListener(null)
                        .setDuration(150)
                        .alpha(1f)
                        .start()
                }
            }.start()
    }

    /**
     * Returns true only when a countdown was started. time is in epoch seconds and is converted to
     * milliseconds against the current instant; the EET zone given to Calendar does not change
     * timeInMillis. Example: a time 3600 s ahead gives 3,600,000 ms, inside 1..86,400,000, so a
     * timer starts. A past time, or one 25 hours away, returns false and the caller shows fixed
     * text. Any previous timer is cancelled whenever time is non-null, even when no new one
     * starts.
     */
    private fun isTimerStarted(time: Long?, apperant: String): Boolean {
        if (time != null) {
            countdownTimer?.cancel()

            val remainingTime: Long = (time * 1000) - Calendar
                .getInstance(TimeZone.getTimeZone("EET")).timeInMillis

            // The countdown is only started when the remaining time lies within 1440 minutes. Past or
            // further-off times fall back to the fixed text.
            if (remainingTime in 1..1440L * 60 * 1000) {
                // Ticks every second. sec is the remaining milliseconds, formatted as a UTC time
                // of day so it reads as hours, minutes and seconds; for example, 5,025,000 ms
                // shows as 01:23:45. This holds only below 24 hours, which the range check
                // guarantees.
                countdownTimer = object : CountDownTimer(remainingTime, 1000) {
                    override fun onTick(sec: Long) {
                        @SuppressLint("SimpleDateFormat")
                        val timeFormat = SimpleDateFormat("HH:mm:ss").apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                        binding.w.text = "$apperant ${timeFormat.format(Date(sec))}"
                    }

                    // On finish, binding.w keeps its last tick text; no re-render is triggered
                    // here.
                    override fun onFinish() {
                        countdownTimer?.cancel()
                    }
                }.start()
                return true
            }
        }
        return false
    }

    /**
     * Logs a content-view analytics event each time the fragment becomes visible to the user;
     * becoming hidden logs nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Analytics.logEvent(
                "af_content_view",
                hashMapOf(
                    "af_content_type" to "trading_account",
                    "af_content_id" to "trading_account_action"
                )
            )
        }
    }

    companion object {
        /**
         * Returns a concrete AccountActionFragment with an empty arguments bundle.
         */
        fun newInstance(): AccountActionFragment {
            return AccountActionFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
