/*
 * Drives a header menu status view. bindUserStatus chooses one of three blocks from two facts:
 * whether the plan is activated and whether its level is above zero. It then fills that block and
 * routes its clicks to the ActionListener. A repeating 3-second tick rotates benefit help titles
 * into primaryText, using an Rx interval or a coroutine ticker depending on a remote feature flag.
 * Both paths call getCurrentBenefitText, which advances the shared currentBenefitPosition under a
 * lock on this controller. Until bindUserStatus stores userStatusInfo, every tick yields an empty
 * string and is dropped.
 */
package com.lanrevex.screens

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import com.lanrevex.model.user.UserDisplayStatusInfo
import com.lanrevex.network.api.models.user_status.UserBenefitInfo
import databinding.HeaderMenuStatusBinding
import feature.flags.FeatureValueProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.consumeAsFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.plans.IconTier
import app.plans.PlanTier
import resources.R
import status.PlanActions

class UserStatusMenuController(
    private val binding: HeaderMenuStatusBinding,
) : KoinComponent, CoroutineLauncher by DefaultCoroutineSupport() {

    interface ActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    private val viewModel: FeatureValueProvider by inject()

    /**
     * Read once, on first use, so startBenefitAnimation and stopTimer always pick the same timer
     * path even if the remote value changes later.
     */
    private val refactorRemoveRxJava by lazy {
        viewModel.getFeatureBooleanValue(RemoteConfigFeature.REFACTORING_REMOVE_RX_JAVA)
    }

    /**
     * Latest value passed to bindUserStatus, read on every tick by either timer path.
     */
    private var userStatusInfo: UserDisplayStatusInfo? = null
    private var listener: ActionListener? = null
    private var timerDisposable: Disposable? = null
    /**
     * Ticker channel of the coroutine path; cancelling it makes the collecting coroutine end with
     * CancellationException.
     */
    private var animationJob: ReceiveChannel<Unit>? = null
    /**
     * Index into the dictBenefits key order of the title shown last; null means none shown yet, so
     * the next search starts at index 0.
     */
    private var currentBenefitPosition: Int? = null

    fun setTimerLabel(string: String) {
        binding.primaryText?.text = string
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    fun startBenefitAnimation() {
        if (isRefactorRemoveRxJavaEnabled()) {
            startBenefitAnimationRefactoring()
        } else {
            startTimerCountdown()
        }
    }

    fun startTimerCountdown() {
        // A subscription is created only when none exists or isDisposed is true. Otherwise the
        // running one is kept.
        if (timerDisposable?.isDisposed != false) {
            // Emits at once and then every 3 seconds on RxJava's default computation scheduler, so
            // the title lookup runs off the main thread and only setTimerLabel runs on it; empty
            // titles are filtered out, leaving the previous label on screen.
            timerDisposable = Observable.interval(0L, 3L, TimeUnit.SECONDS)
                .map { userStatusInfo?.getCurrentBenefitText() ?: "" }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setTimerLabel(it!!) }
        }
    }

    fun startBenefitAnimationRefactoring() {
        launchIO {
            try {
                // Each call launches a new coroutine, so the old ticker is cancelled first;
                // otherwise two tickers would both advance currentBenefitPosition and the rotation
                // would skip titles.
                animationJob?.cancel()
                // First tick after 0 ms, then 3000 ms after each tick is received (FIXED_DELAY),
                // so slow label updates stretch the interval rather than queueing ticks.
                animationJob = ticker(3000L, 0L, mode = TickerMode.FIXED_DELAY)
                animationJob?.consumeAsFlow()?.map { userStatusInfo?.getCurrentBenefitText() ?: "" }
                    ?.filter { it.isNotEmpty() }
                    ?.collect {
                        // The label write is handed to launchInScope instead of being done inside
                        // the launchIO coroutine that reads the ticker.
                        launchInScope {
                            setTimerLabel(it)
                        }
                    }
            } catch (e: CancellationException) {
                Log.d(this@UserStatusMenuController.javaClass.simpleName, "Timer stopped")
            } catch (e: Exception) {
                Log.e(this@UserStatusMenuController.javaClass.simpleName, "Timer error $e")
            }
        }
    }

    /**
     * After dispose, startTimerCountdown sees isDisposed and can subscribe again; the coroutine
     * path restarts through a fresh ticker.
     */
    fun stopTimer() {
        if (isRefactorRemoveRxJavaEnabled()) {
            animationJob?.cancel()
        } else {
            timerDisposable?.dispose()
        }
    }

    private fun onPrimaryBlockClick(view: View?) {
        listener?.onPrimaryAction()
    }

    private fun onNotActivatedWithStatusClick(view: View?) {
        listener?.onPrimaryAction()
    }

    /**
     * Only the activated-without-level block maps to the secondary action; the other three
     * handlers use the primary one.
     */
    private fun onActivatedWithoutStatusClick(view: View?) {
        listener?.onSecondaryAction()
    }

    private fun onActivatedWithStatusClick(view: View?) {
        listener?.onPrimaryAction()
    }

    /**
     * Each call advances the shared rotation position, because getCurrentBenefitText stores the
     * index it finds.
     */
    fun bindActivatedWithoutStatus(view: View, userStatusInfo: UserDisplayStatusInfo) {
        view.findViewById<TextView>(R.id.title).text =
            view.context.getString(R.string.UserStatusMenuController_to_receive)

        view.findViewById<TextView>(R.id.benefitText)?.text =
            userStatusInfo.getCurrentBenefitText()
    }

    fun bindActivatedWithStatus(view: View, userStatusInfo: UserDisplayStatusInfo) {

        val statusTextView = view.findViewById<TextView>(R.id.statusTextView)
        val statusImageView = view.findViewById<ImageView>(R.id.statusImageView)

        val statusInfoTextView = view.findViewById<TextView>(R.id.statusInfoTextView)
        val infoTextView = view.findViewById<TextView>(R.id.infoTextView)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        // Fields are blanked first so that, when userPlan is null, no text or icon from an earlier
        // bind stays on a reused view.
        statusTextView.text = ""
        statusImageView.setImageResource(R.drawable.ic_status_empty)
        statusInfoTextView.text = ""
        infoTextView.text = ""


        userStatusInfo.userPlan?.let {
            val tier = PlanTier.fromSlug(it.slugPlan)
            val icon = IconTier.fromIcon(userStatusInfo.userPlanCurrentInfo?.icon)

            PlanActions.getTitleRes(tier)?.let { res ->
                statusTextView.text = view.context.getString(res)
            }

            statusImageView.setImageResource(PlanActions.getIconRes(icon))

            val infoTextStringFormat =
                view.context.getString(R.string.text_info_format_optional) ?: ""

            val statusInfo = view.findViewById<LinearLayout>(R.id.statusInfo)

            // The next-level line stays hidden unless the next plan has balanceInfo.
            statusInfo?.visibility = View.GONE

            progressBar?.progress = 0
            progressBar?.progressDrawable =
                view.context.getDrawable(PlanActions.getProgressDrawableRes(tier))

            // Amounts are divided by 100 before formatting; for example, activate 150000 shows as
            // 1500 in text_info_format_optional.
            userStatusInfo.userPlanNextInfo?.balanceInfo?.let { nextBalance ->
                statusInfoTextView.text =
                    String.format(infoTextStringFormat, nextBalance.activate?.div(100))
                statusInfo?.visibility = View.VISIBLE
            }

            // Worked example: downgrade 100000, activate 500000 and amount 300000 become 1000,
            // 5000 and 3000, so the progress is (2000*100)/4000 = 50.
            userStatusInfo.balance?.let { balance ->
                val currentRate = balance.amount?.div(100)

                infoTextView.text = String.format(infoTextStringFormat, currentRate)

                progressBar?.apply {
                    val downgrade =
                        userStatusInfo.userPlanCurrentInfo?.balanceInfo?.downgrade?.div(100) ?: 0
                    val activate = userStatusInfo.userPlanNextInfo?.balanceInfo?.activate?.div(
                        100
                    ) ?: 0
                    val progressValue: Int = calculateProgress(downgrade, activate, currentRate ?: 0)

                    progress = progressValue
                }
            }

            binding.tagText.text = ""
            binding.badgeLayout.visibility = View.GONE

            // holdTo is compared with the current epoch time in seconds and the difference is
            // truncated to whole days, so 2.5 days ahead gives 2 and the days string.
            if ((it.holdTo ?: 0) > 0) {
                val days =
                    TimeUnit.SECONDS.toDays((it.holdTo ?: 0) - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
                if (days >= 0) {
                    statusInfo.visibility = View.GONE
                    binding.tagText.text = when (days) {
                        0L -> view.context.getString(R.string.tooltip_mission_reset_today)
                        1L -> view.context.getString(R.string.summary_hold_text_tomorrow)
                        else -> String.format(
                            view.context.getString(R.string.summary_hold_text_days) ?: "",
                            days
                        )
                    }
                    // While a hold is shown, the badge replaces the next-level line and the bar
                    // switches to the hold drawable, keeping the progress value set above.
                    binding.badgeLayout.visibility = View.VISIBLE
                    progressBar.progressDrawable =
                        view.context.getDrawable(R.drawable.progress_hold)
                }
            }
        }
    }

    fun bindNotActivatedWithoutStatus(view: View, userStatusInfo: UserDisplayStatusInfo) {
        view.findViewById<TextView>(R.id.title)?.apply {
            text = view.context.getString(R.string.UserStatusMenuController_activate_level)
        }

        view.findViewById<TextView>(R.id.benefitText)?.text =
            userStatusInfo.getCurrentBenefitText()
    }

    fun bindNotActivatedWithStatus(view: View, userStatusInfo: UserDisplayStatusInfo) {
        val statusTextView = view.findViewById<TextView>(R.id.statusTitle)
        val statusImageView = view.findViewById<ImageView>(R.id.statusIcon)

        statusTextView.text = ""
        statusImageView.setImageResource(R.drawable.ic_status_empty)

        userStatusInfo.userPlan?.let {
            val tier = PlanTier.fromSlug(it.slugPlan)
            val icon = IconTier.fromIcon(userStatusInfo.userPlanCurrentInfo?.icon)

            PlanActions.getTitleRes(tier)?.let { res ->
                statusTextView.text = view.context.getString(res)
            }
            statusImageView.setImageResource(PlanActions.getIconRes(icon))
        }
    }

    /**
     * The index selects by iteration order of the dictBenefits keys, so rotation depends on that
     * order staying the same between ticks; an index past the end makes elementAt throw, and a
     * missing map or title gives "".
     */
    fun getBenefitHelpTitle(userStatusInfo: UserDisplayStatusInfo, index: Int): String {
        val helpTitle: UserBenefitInfo? =
            userStatusInfo.dictBenefits?.let { it[it.keys.elementAt(index)] }

        return helpTitle?.helpTitle ?: ""
    }

    /**
     * The search and the store happen under one lock, so the Rx thread, the IO coroutine and bind
     * calls never read the same position and show the same title twice.
     */
    fun UserDisplayStatusInfo.getCurrentBenefitText(): String {
        val index = synchronized(this@UserStatusMenuController) {
            findNextBenefitPosition(currentBenefitPosition).also { currentBenefitPosition = it }
        }

        return if (index != null) {
            getBenefitHelpTitle(this, index)
        } else {
            ""
        }
    }

    // Searches forward (wrapping around) for the next benefit that has a help title.
    fun UserDisplayStatusInfo.findNextBenefitPosition(currentPosition: Int?): Int? {
        // The search starts one past the last shown index, or at 0 on the first call.
        var currentPositionTemp: Int = currentPosition?.plus(1) ?: 0

        val keys = dictBenefits?.keys ?: return null
        if (keys.isEmpty()) return null
        // Without a previous position the search ends at the last key instead of cycling forever
        val stopPosition = currentPosition ?: (keys.size - 1)

        var helpText = ""
        // The loop ends on a non-empty title or when it comes back to stopPosition without
        // checking it; for example, with 3 keys, current 1 and only key 1 titled, it tries 2 and
        // then 0 and returns 1 again. With no titles at all it returns stopPosition, whose title
        // is "".
        while (helpText.isEmpty() && stopPosition != currentPositionTemp) {
            // Happens when the previous index was the last one, for example 3 keys, current 2,
            // giving temp 3, which is reset to 0.
            if (currentPositionTemp > keys.size - 1) {
                currentPositionTemp = 0
            }
            helpText = getBenefitHelpTitle(this, currentPositionTemp)
            if (helpText.isEmpty()) currentPositionTemp = (currentPositionTemp + 1) % keys.size
        }
        return currentPositionTemp
    }


    /**
     * Result always lies in 1..100: below rangeStart gives 1, at or past rangeEnd gives 100, and a
     * rounded 0 becomes 1 so the bar never looks empty. When rangeEnd is not greater than
     * rangeStart, the 100 branch is taken before any division, so there is no division by zero.
     */
    fun calculateProgress(rangeStart: Long, rangeEnd: Long, currentRate: Long): Int {
        val userRateProgress = currentRate - rangeStart

        if (userRateProgress < 0) return 1

        val progressRange = rangeEnd - rangeStart

        if (userRateProgress >= progressRange) return 100

        return ((userRateProgress * 100) / progressRange).toInt().takeIf { it > 0 } ?: 1
    }

    fun hideBlocks() {
        binding.blockUserNotActivatedWithoutStatus?.visibility = View.GONE
        binding.blockUserNotActivatedWithStatus?.visibility = View.GONE
        binding.blockUserActivatedWithStatus?.visibility = View.GONE
    }

    /**
     * All four activation/level cases are covered; an activated plan without a level reuses the
     * not-activated-without-status block with its own title and secondary click. Each call
     * replaces the earlier click listener.
     */
    fun bindUserStatus(userStatusInfo: UserDisplayStatusInfo) {
        this.userStatusInfo = userStatusInfo
        val activatedPlan: Boolean = userStatusInfo.userPlan?.isActivated ?: false
        val hasLevel = (userStatusInfo.userPlan?.level ?: 0) > 0

        binding.blockUserNotActivatedWithoutStatus.visibility =
            if (!activatedPlan && !hasLevel || activatedPlan && !hasLevel) View.VISIBLE else View.GONE
        binding.blockUserNotActivatedWithStatus.visibility =
            if (!activatedPlan && hasLevel) View.VISIBLE else View.GONE
        binding.blockUserActivatedWithStatus.visibility =
            if (activatedPlan && hasLevel) View.VISIBLE else View.GONE

        if (!activatedPlan && !hasLevel) {
            bindNotActivatedWithoutStatus(binding.blockUserNotActivatedWithoutStatus, userStatusInfo)
            binding.blockUserNotActivatedWithoutStatus.setOnClickListener { onPrimaryBlockClick(it) }
        }
        if (!activatedPlan && hasLevel) {
            bindNotActivatedWithStatus(binding.blockUserNotActivatedWithStatus, userStatusInfo)
            binding.blockUserNotActivatedWithStatus.setOnClickListener { onNotActivatedWithStatusClick(it) }
        }
        if (activatedPlan && !hasLevel) {
            bindActivatedWithoutStatus(binding.blockUserNotActivatedWithoutStatus, userStatusInfo)
            binding.blockUserNotActivatedWithoutStatus.setOnClickListener { onActivatedWithoutStatusClick(it) }
        }
        if (activatedPlan && hasLevel) {
            bindActivatedWithStatus(binding.blockUserActivatedWithStatus, userStatusInfo)
            binding.blockUserActivatedWithStatus.setOnClickListener { onActivatedWithStatusClick(it) }
        }
    }

    fun isRefactorRemoveRxJavaEnabled(): Boolean {
        return refactorRemoveRxJava
    }
}
