/*
 * Shows the account list and, on the real-account page, adds checklist cards, a bonuses risks card
 * and dialog, a segmented stories view and one-time routing driven by UserPreferences flags.
 * onViewCreated attaches the presenter and starts flow collectors tied to the view lifecycle.
 * onResume wires the click listeners and acts on the pending flags. The presenter calls back into
 * showSegments. Each UserPreferences flag is cleared before its action runs, so it fires once, and
 * risksPending limits the risks dialog to opening by itself once.
 */
package accounts

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.PeltedorSegmentation
import com.lanrevex.domain.peltedor.model.UserSegments
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import app.tradingaccount.TradingAccountsStore
import app.ui.style.AppTheme
import app.feed3.SetupStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.AppConfig2
import app.util2.DefaultPeltedorListener
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.SpacingItemDecoration
import app.util2.PeltedorSegmentProvider
import app.util2.setViewVisible
import app.util2.showDialog
import org.koin.android.ext.android.inject
import androidx.compose.material.MaterialTheme
import app.resources2.R
import app.bonuses.risks.BonusesRisksBottomDialog
import app.ui.components.ProgressCircle
import accountcreation2.AccountTypeChooserFragment
import unnamed.progressTrackColor
import checklist2.ChecklistFragment
import app.dialogs.ThemedBottomSheetDialog
import app.dialogs.AccountSelectDialog2
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog
import app.dialogs.KycVerificationPrompt
import app.dialogs.UpdateDialog
import app.prefs.UserPreferences
import java.util.Locale

/**
 * Receives presenter callbacks through View2 and account picks through AccountSelectListener;
 * onResume passes this fragment to AccountSelectDialog2.
 */
class AccountsSingleListFragment : AbstractAccountsSingleListFragment(), AccountsSingleListPresenter.View2, AccountSelectDialog.AccountSelectListener {
    private val presenter = AccountsSingleListPresenter(this)
    private val viewModel by inject<TradingAccountsStore>()

    // Whether the risks dialog may still be opened automatically
    private var risksPending = true

    /**
     * Read from the store on every access; null makes onResume open the account-opening menu item
     * instead of a dialog.
     */
    private val currentAccount: TradingAccount?
        get() = viewModel.currentAccount

    /**
     * Opens the same dialog that showRisks can open by itself, but only after tracking the tap.
     */
    private fun onRisksCardClick(view: View) {
        analytics.trackUiEvent(getScreenName(), InteractionEvent.CLICK, ElementType.VIEW, "bonuses_risks_card")
        showAccountInfoDialog()
    }

    private fun onChecklistClick(view: View) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "checklist_open")
        openScreen(ChecklistFragment.create(), AppConfig2.checklistTag)
    }

    /**
     * Clearing the checklist bonus flag keeps the done card hidden from then on, because that card
     * needs the flag to be true.
     */
    private fun onGetBonusClick(view: View) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "get_bonus")
        UserPreferences.setShowChecklistBonus(false)
        selectMenuItem(R.id.menu_bonuses)
    }

    /**
     * Hides both cards at once instead of waiting for the next checklistState emission.
     */
    private fun onCollapseChecklistClick(view: View) {
        sendAnalyticsUiEvent(InteractionEvent.EVENT_SHOW, ElementType.VIEW, "collapse_checklist")
        UserPreferences.setShowChecklistBonus(false)
        updateChecklistVisibility(isChecklistVisible = false, isChecklistDoneVisible = false)
    }

    @SuppressLint("CheckResult")
    fun showPromo() {
        // Used by onAccountChosen when no account was picked.
        openScreen(AccountTypeChooserFragment.createDefault(), AppConfig2.accountTypeChooserTag)
    }

    private fun showAccountInfoDialog() {
        val dialog = BonusesRisksBottomDialog.newInstance()
        val fragmentTag = BonusesRisksBottomDialog::class.java.simpleName
        showDialog(dialog, fragmentTag)
    }

    /**
     * Suspends while presenter.bonusesRisksFlow is collected. The card shows when either risk list
     * is non-empty, for example an empty current list and one delayed entry.
     */
    private suspend fun showRisks() {
        presenter.bonusesRisksFlow.collect {
            val showButton = !it.risks?.current.isNullOrEmpty() || !it.risks?.delayed.isNullOrEmpty()
            binding.cvFoundsRisks.visibility = if (showButton) View.VISIBLE else View.GONE
            // risksPending becomes false after the first emission whether or not the dialog
            // opened, so later emissions only update the card.
            if (UserPreferences.getNeedShowRisks() && risksPending && showButton) {
                showAccountInfoDialog()
            }
            risksPending = false
        }
    }

    override fun onDetailsClick(account: TradingAccount) {
        // A null profile counts as not needing KYC, so the platform dialog opens.
        if (router.userProfile?.isKycVerificationRequired == true) {
            baseActivity?.let { KycVerificationPrompt.showKycPrompt("screen_account_list", it, router) }
        } else {
            sendAnalyticsUiEvent(
                InteractionEvent.CLICK,
                ElementType.BUTTON,
                "trade",
                account.accountNumber
            )
            AbstractSelectPlatformBottomDialog.newInstance(account)
                .show(childFragmentManager, ThemedBottomSheetDialog::class.java.simpleName)
        }
    }

    override fun onViewInflated() {
        // Stories stay hidden until the segments are known
        binding.peltedorView.visibility = View.GONE
        // On other pages and below API 26, segments are never loaded, so peltedorView stays GONE.
        if (accountPageType == AccountPageType.REAL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter.loadSegments()
        }
    }

    /**
     * Unlocks the drawer and hides the keyboard whatever the outcome.
     */
    override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
        (activity as? AppActivityImpl)?.setDrawerLocked(false)
        app.util2.UiUtils.hideKeyboard(activity)
        if (account != null) {
            // The store update runs in a coroutine that is not awaited, so the menu header and the
            // dialog below use the chosen account directly.
            lifecycleScope.launch {
                viewModel.updateAccount(account)
            }
            (activity as? AppActivityImpl)?.onUpdateMenuHeaderAccount(account)
            AbstractSelectPlatformBottomDialog.newInstance(account, null)
                .show(requireActivity().supportFragmentManager, ThemedBottomSheetDialog::class.java.simpleName)
        } else {
            showPromo()
        }
    }

    override fun showSegments(segment: UserSegments?) {
        // The presenter can answer after the view is gone, and binding would then be unusable.
        if (!isAdded || getBinding2() == null) {
            return
        }

        with(binding.peltedorView) {
            // toMutableSet copies the segments, so the additions do not touch the UserSegments
            // value. A null segment gives null tags. Example: segments {"A"} with language tags
            // {"en"} under STUB gives {"A", "en"}, and "Feed available" is removed if present.
            val segmentTags = segment?.segments?.toMutableSet()?.apply {
                addAll(PeltedorSegmentProvider.languageTags)
                when (SetupStatus.loadFrom(reporter)) {
                    SetupStatus.STUB, SetupStatus.STUB_SUBSCRIBED -> remove("Feed available")
                    else -> Unit
                }
            }

            setPeltedorInit(
                PeltedorInit(
                    AppConfig2.peltedorToken,
                    PeltedorSegmentation(segmentTags)
                )
            )

            setPeltedorListener(DefaultPeltedorListener())
            // The view becomes visible only after init and listener are set.
            visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners are set again on every resume, replacing the earlier ones.
        binding.btnOpenChecklist.setOnClickListener(::onChecklistClick)
        binding.btnGetBonus.setOnClickListener(::onGetBonusClick)
        binding.btnCollapseChecklist.setOnClickListener(::onCollapseChecklistClick)

        if (accountPageType == AccountPageType.REAL) {
                presenter.loadBonusesRisks()
                binding.cvFoundsRisks.setOnClickListener { onRisksCardClick(it) }
            // The flag is cleared before acting, so the routing happens once. A non-demo account
            // opens the platform dialog, a demo account offers the real accounts, and no account
            // opens the account-opening menu item.
            if(UserPreferences.getShowTrading()) {
                UserPreferences.setShowTrading(false)
                currentAccount?.let { account ->
                    if (account.accountType != PlatformType.Demo){
                        AbstractSelectPlatformBottomDialog.newInstance(account, null)
                            .show(requireActivity().supportFragmentManager, ThemedBottomSheetDialog::class.java.simpleName)
                    } else {
                        try {
                            lifecycleScope.launch {
                                // A null account list or one with no real accounts shows no
                                // dialog.
                                val newList = viewModel.accounts?.filterTo(ArrayList()) { it.isReal }
                                if (!newList.isNullOrEmpty()) {
                                    withContext(Dispatchers.Main) {
                                        activity?.supportFragmentManager?.let {
                                            AccountSelectDialog2(this@AccountsSingleListFragment, newList).show(it, "")
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                } ?: run {
                    selectMenuItem(R.id.menu_open_account)
                }
            }
            // Consumed once, like the trading flag.
            if(UserPreferences.getShowSoftUpdate()) {
                UserPreferences.setShowSoftUpdate(false)
                selectMenuItem(R.id.menu_soft_update)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the presenter to this view before any presenter-driven collector starts.
        presenter.attachView(this)

        if(accountPageType == AccountPageType.REAL) {
            appViewModel?.showLoggedOutState()
            // The checklist's card below shows what the host loads now, as the checklist screen asks it
            appViewModel?.loadChecklist()
        }

        // Gives the list a large start and end margin and small spacing between vertical items.
        binding.accountRecyclerView.addItemDecoration(
            SpacingItemDecoration()
                .setStartMargin(R.dimen.spacing_large)
                .setEndMargin(R.dimen.spacing_large)
                .setMargin(R.dimen.spacing_small)
                .setSpacing(R.dimen.spacing_small)
                .setOrientation(SpacingItemDecoration.Orientation.VERTICAL)
        )

        // Runs only while RESUMED; pausing cancels it and resuming restarts it. While showRisks is
        // collecting, this collector does not take the next showRisksFlow value.
        if (accountPageType == AccountPageType.REAL) {
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    appViewModel?.showRisksFlow?.collect {
                        if (it) {
                            showRisks()
                        }
                    }
                }
            }
        }


        // The update dialog opens once per set flag, which is cleared before show, using the file
        // size and link from the emission.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                presenter.updateFlow.collect {
                    if(UserPreferences.shouldShowUpdateDialog) {
                        UserPreferences.shouldShowUpdateDialog = false
                        UpdateDialog.newInstance(it.sizeOfFile, it.linkToFile)
                            .show(requireActivity().supportFragmentManager, UpdateDialog::class.java.simpleName)
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected while STARTED; null states leave the cards as they are.
                appViewModel?.checklistState?.collect { checklist ->
                    checklist?.let {
                        // A disabled checklist hides both cards. The done card also needs
                        // the checklist bonus flag.
                        val isChecklistVisible = it.isEnabled && it.isCompleted.not()
                        val isChecklistDoneVisible = it.isEnabled && it.isCompleted && UserPreferences.getShowChecklistBonus()
                        updateChecklistVisibility(
                            isChecklistVisible = isChecklistVisible,
                            isChecklistDoneVisible = isChecklistDoneVisible
                        )
                        val progressPercent = it.getPercentage()
                        // Truncates toward zero: 0.456 gives 45, while ProgressCircle gets the
                        // unscaled value.
                        val progress = (progressPercent * 100).toInt()
                        // Locale.ROOT lowercasing avoids locale-specific case rules in the label.
                        binding.tvChecklistProgress.text = "$progress% ${getString(R.string.checklist_progress_label).lowercase(Locale.ROOT)}"
                        binding.composeChecklistProgress.setContent {
                            AppTheme {
                                ProgressCircle(
                                    Modifier.padding(app.theme.AppTheme.dimens.spacingMedium),
                                    progressPercent,
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.progressTrackColor
                                )
                            }
                        }
                    }
                }
            }
        }

        // Falls back to the device locale's three-letter country code when the profile or its code
        // is null.
        presenter.updateCountryCode(router.userProfile?.countryCode ?: Locale.getDefault().isO3Country)
    }

    /**
     * Sends the completed event on every call with the done card visible, even though the card
     * visibility only changes on the real-account page.
     */
    private fun updateChecklistVisibility(isChecklistVisible: Boolean, isChecklistDoneVisible: Boolean) {
        if(isChecklistDoneVisible) {
            sendAnalyticsUiEvent(InteractionEvent.EVENT_SHOW, ElementType.VIEW, "checklist_completed")
        }
        if (accountPageType == AccountPageType.REAL) {
            binding.cvChecklist.setViewVisible(isChecklistVisible)
            binding.cvChecklistDone.setViewVisible(isChecklistDoneVisible)
        }
    }
}
