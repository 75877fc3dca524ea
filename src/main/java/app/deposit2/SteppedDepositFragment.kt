/*
 * Hosts the stepped deposit flow: a Compose screen driven by SteppedDepositViewModel, which is
 * built from a payment answer, a bonus list and a transaction type that create4 stores before the
 * view model exists. Once the view is created, observeChanges subscribes to the view model's flows
 * and turns each emission into UI work: per-step toolbar icons, instruction dialogs, the photo
 * picker, web or browser navigation, error messages and the pending-result sheet or dialog.
 * Photo-picker callbacks are passed back into the view model, and a picker error travels through
 * uploadProofAlerts to a permission dialog. The shared toolbar's back button is rebound in
 * onResume and cleaned up in onDestroyView.
 */
package app.deposit2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import app.dialogs.ButtonConfig
import app.dialogs.DepositInstructionDialog
import app.dialogs.DepositResultDialog
import app.dialogs.showPermissionDialog
import app.deposit6.NotificationDelegate
import app.deposit6.PhotoPickerDelegate
import app.di.FileStorageQualifier
import app.model.ServerError
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.ui.CameraImageFiles
import app.util2.ToastDuration
import app.util2.TransactionType
import app.util2.TradingAppLauncher
import util.resolveColor
import util.getString
import app.util2.getPhotoPermissions
import app.util2.hasDeniedPhotoPermissions
import app.util2.hideKeyboard
import app.util2.parseErrorResponse
import app.util2.showSnapMessageWithOk
import app.util2.showSupportFragment
import app.wallet.ui.AbstractWalletFragment
import app.deposit.stepped.SteppedDepositScreen
import analytics.Analytics
import promo.bonuses.PromoBonusItem
import app.analytics.events.DepositCryptoWalletBtnClickedEvent
import app.analytics.AnalyticsListener
import feature.flags.FeatureFlagProvider2
import deposit.result.DepositResultBottomSheet
import deposit.result.DepositResultBottomSheetConfig
import deposit.result.DepositResultStatus
import deposit.result.ResultOutcome
import screens.base.mvvm.BaseMvvmFragment
import com.lanrevex.App
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.BaseAccount
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.payments.deposit.banks.DepositWebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class SteppedDepositFragment : BaseMvvmFragment<SteppedDepositViewModel>(
    viewModelClass = SteppedDepositViewModel::class
), PhotoPickerDelegate {

    companion object {
        /**
         * The setters only fill the nullable fields below. createViewModel reads those fields
         * later and falls back to defaults for any that are still null.
         */
        fun create4(
            answer: DepositPaymentsAnswer,
            bonuses: List<PromoBonusItem>,
            paymentType: TransactionType,
        ) = SteppedDepositFragment().apply {
            setDepositAnswer(answer)
            setBonuses(bonuses)
            setPaymentType(paymentType)
        }
    }

    /**
     * Used only to report the crypto-wallet button event before a browser link is opened.
     */
    private val stepsCoordinator: AnalyticsListener by inject()
    private val featureFlags: FeatureFlagProvider2 by inject()
    /**
     * Satisfies PhotoPickerDelegate with the storage injected under FileStorageQualifier.
     */
    override val fileStorage: CameraImageFiles by inject(FileStorageQualifier)

    private var depositAnswer: DepositPaymentsAnswer? = null
    private var bonuses: List<PromoBonusItem>? = null
    private var paymentType: TransactionType? = null

    /**
     * Coroutines started with launch in this fragment, such as the one in showPickerError, run in
     * the view model's context rather than in a fragment-owned one.
     */
    override val coroutineContext: CoroutineContext get() = viewModel.coroutineContext

    @Composable
    override fun renderScreen(viewModel: SteppedDepositViewModel) {
        SteppedDepositScreen(viewModel = viewModel)
    }

    /**
     * A missing answer becomes an empty DepositPaymentsAnswer, missing bonuses become an empty
     * list, and a missing type becomes TransactionType.Deposit.
     */
    override fun createViewModel(arguments: Bundle) = SteppedDepositViewModel(
        answer = depositAnswer ?: DepositPaymentsAnswer(),
        bonuses = bonuses ?: emptyList(),
        paymentType = paymentType ?: TransactionType.Deposit
    ).apply {
        this.cancelPayment()
    }

    override fun onFileReady(intent: Intent, filePath: String?) {
        viewModel.handleActivityResult(intent, filePath)
    }

    /**
     * This does not show anything directly. It emits on uploadProofAlerts, and the collector in
     * observeChanges decides whether a permission dialog is needed.
     */
    override fun showPickerError() {
        launch {
            viewModel.uploadProofAlerts.emit(Unit)
        }
    }

    fun showDepositResult(
        isPakOnline: Boolean = false,
        account: BaseAccount? = null,
        amount: Double? = null,
        currency: String? = null
    ) {
        // If the fragment is not attached to an activity, nothing happens at all: no navigation,
        // no dialog and no tracking.
        val fragmentManager = activity?.supportFragmentManager ?: return

        // Navigation happens before the result is shown. A null account opens wallet history, and
        // any account selects the accounts menu item.
        navigateToWallet(account == null)

        // This is true only for a TradingAccount whose isFixedRate is true. A null account or any
        // other BaseAccount gives false.
        val isFixedRate = (account as? TradingAccount)?.isFixedRate ?: false
        @StringRes val messageRes = if (isPakOnline) ResourceIds2.resId2131952320 else ResourceIds2.resId2131952318

        // The remote flag chooses between the bottom sheet and the older DepositResultDialog. Both
        // show a PENDING status with the same title and message.
        val useNewDialog = featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)

        if (useNewDialog) {
            val config = DepositResultBottomSheetConfig(
                ResultOutcome.SUCCESS,
                DepositResultStatus.PENDING,
                getString(ResourceIds2.resId2131952319),
                getString(messageRes),
                amount,
                currency,
                null,
                null,
                isFixedRate,
                false,
                null,
                account != null,
                false
            )

            val bottomSheet = DepositResultBottomSheet()
            val args = Bundle()
            // The sheet receives its whole configuration as a single parcelable argument stored
            // under this key.
            args.putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
            bottomSheet.arguments = args

            // If the fragment is not resumed, the sheet is built but never shown, and no "pending"
            // event is logged.
            if (isResumed) {
                bottomSheet.show(fragmentManager, "DepositResultBottomSheetFragment")
                trackResultShown("pending")
            }
        } else {
            // The choice follows the same rule as navigateToWallet. For example, a null account
            // gives one button that opens wallet history, while a non-null account gives one
            // button that selects the accounts menu.
            val actions = if (account == null) buildWalletHistoryActions() else buildAccountActions()

            val statusDialog = DepositResultDialog(
                DepositResultStatus.PENDING,
                getString(ResourceIds2.resId2131952319),
                getString(messageRes),
                amount,
                currency,
                null,
                null,
                false,
                false,
                null,
                *actions
            )
            if (isResumed) {
                statusDialog.show(fragmentManager, "")
                trackResultShown("pending")
            }
        }
    }

    private fun observeChanges(viewModel: SteppedDepositViewModel) {
        // Each progress value is treated as an index into stepsState, so the toolbar icons follow
        // the step currently shown.
        collect2(viewModel.progress) { progress ->
            selectItem(viewModel, progress)
        }

        collect2(viewModel.checkoutInstructions) {
            // The instruction dialog opens only when slides is non-null; the video URL may still
            // be null.
            it.slides?.run {
                requireActivity().showSupportFragment(
                    DepositInstructionDialog(
                        slides = this,
                        video = it.video?.url,
                        showButtonOnDismissCallback = {}
                    )
                )
            }
        }

        collect2(viewModel.uploadProofClicks) {
            onOpenPicker()
        }

        collect2(viewModel.instantSuccesses) {
            baseActivity?.openFragment(
                DepositWebFragment.newInstance(it),
                DepositWebFragment::class.java.simpleName
            )
        }

        // The result is built from the view model's current account, amount and currency.
        // isPakOnline keeps its default of false, so the standard pending message is used.
        collect2(viewModel.localSuccesses) {
            val account = viewModel.tradingAccount
            val amount = viewModel.availableAmount?.toDouble()
            val currency = viewModel.currencyItem
            showDepositResult(
                account = account,
                amount = amount,
                currency = currency?.name
            )
        }

        collect2(viewModel.depositFailures) {
            showError(it)
        }

        // The analytics event is sent with the current payment code before the link is opened.
        collect2(viewModel.browserUrls) {
            stepsCoordinator.onEvent(
                event = DepositCryptoWalletBtnClickedEvent(
                    paysystemCode = viewModel.paymentCode
                )
            )
            TradingAppLauncher.openLink(it, getString(ResourceIds2.resId2131952379))
        }

        collect2(viewModel.validationFailures) {
            activity.hideKeyboard()
            showSnapMessageWithOk(it.message.toString(), ToastDuration.LONG)
        }
        collect2(viewModel.uploadProofAlerts) {
            // Switches to the main dispatcher before touching the UI, because the emission may
            // come from the view model's coroutine context.
            withContext(Dispatchers.Main) { showNetworkDialog() }
        }
    }

    /**
     * Icons are cleared first so that an icon from the previous step does not remain. Only a step
     * that is a NotificationDelegate and has shouldShowNotification set gets an icon. The value
     * must be a valid index into stepsState.value.
     */
    private fun selectItem(viewModel: SteppedDepositViewModel, value: Int) {
        toolbar?.apply {
            clearActionIcons()
            when (val step = viewModel.stepsState.value[value]) {
                is NotificationDelegate -> {
                    if (step.shouldShowNotification) {
                        addActionIcon(StringIds.notificationIcon) { step.showNotification() }
                    }
                }
            }
        }
    }

    private fun navigateToWallet(isWallet: Boolean) {
        if (isWallet) {
            (App.currentActivity() as? AppActivityImpl)?.openFragment(
                AbstractWalletFragment.newInstance("wallet_history")
            )
        } else {
            (App.currentActivity() as? AppActivityImpl)?.selectMenuItem(ResourceIds.accountsMenuItem)
        }
    }

    /**
     * Logs an "af_content_view" event with fixed content type and id; only the deposit_result
     * parameter changes between calls.
     */
    private fun trackResultShown(result: String) {
        val params = HashMap<String, String>()
        params["af_content_type"] = "deposit"
        params["af_content_id"] = "deposit_result_screen_shown"
        params["deposit_result"] = result
        Analytics.logEvent2("af_content_view", params)
    }

    fun setDepositAnswer(answer: DepositPaymentsAnswer) {
        this.depositAnswer = answer
    }

    fun setBonuses(bonuses: List<PromoBonusItem>) {
        this.bonuses = bonuses
    }

    fun setPaymentType(type: TransactionType) {
        paymentType = type
    }

    /**
     * The button makes this fragment the activity's content fragment and then selects the accounts
     * menu item. It does nothing if the activity is not an AppActivityImpl.
     */
    private fun buildAccountActions() = arrayOf(
        ButtonConfig(
            getString(ResourceIds2.resId2131952652),
            { _ ->
                (activity as? AppActivityImpl)?.let {
                    it.setContentFragment(this@SteppedDepositFragment)
                    it.selectMenuItem(ResourceIds.accountsMenuItem)
                }
            },
            requireContext().resolveColor(DimenIds.accentColor)
        )
    )

    private fun buildWalletHistoryActions() = arrayOf(
        ButtonConfig(
            getString(ResourceIds2.resId2131952652),
            { _ ->
                (activity as? AppActivityImpl)?.openFragment(
                    AbstractWalletFragment.newInstance("wallet_history")
                )
            },
            requireContext().resolveColor(DimenIds.accentColor)
        )
    )

    /**
     * Shows the first message of the first coded error parsed from the throwable. If parsing gives
     * nothing, or the list or its messages are empty, it falls back to a generic string resource.
     */
    private fun showError(throwable: Throwable) {
        val errorModel: ServerError? = throwable.parseErrorResponse()

        val error: ServerError.ErrorsWithCode? =
            errorModel?.errorsWithCode?.firstOrNull()

        val message = error?.messages?.firstOrNull()
            ?: getString(ResourceIds2.resId2131952310)
        showSnapMessageWithOk(message, ToastDuration.LONG)
    }

    /**
     * A dialog appears only when photo permissions have been denied; otherwise the alert is
     * silently dropped.
     */
    private fun showNetworkDialog() {
        val activity = requireActivity()
        if (hasDeniedPhotoPermissions(activity)) {
            activity.showPermissionDialog(
                getPhotoPermissions(),
                title = activity.getString(ResourceIds2.photoPermissionMessage)
            )
        }
    }

    override fun onDestroyView() {
        // While a payment is pending, the step-aware listener from onResume is replaced with one
        // that only performs the current activity's back action.
        if (viewModel.hasPendingState) {
            toolbar?.setBackButtonListener {
                App.currentActivity()?.onBackPressed()
            }
        }
        // Removes the icons and subtitle this fragment placed on the toolbar, so they are not left
        // behind for the next screen.
        toolbar?.clearActionIcons()
        toolbar?.setSubtitle(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume, overriding whatever onDestroyView or another
        // screen installed.
        toolbar?.setBackButtonListener {
            // On any step past the first, back returns to the previous step (confirmPayment steps
            // the stepper back); only on step 0 does it reset the title and leave the screen.
            if (viewModel.progress.value > 0) {
                viewModel.confirmPayment()
            } else {
                toolbar?.let {
                    it.clearActionIcons()
                    it.setTitle(it.getString(ResourceIds2.resId2131952242))
                }
                App.currentActivity()?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.activity?.window?.setSoftInputMode(32)
        // The subtitle is a formatted string resource that includes the view model's payment name.
        toolbar?.setSubtitle(getString(ResourceIds2.resId2131953741, viewModel.paymentName))
        // Collectors are registered only after the view exists, so each new view gets a fresh set
        // of subscriptions.
        observeChanges(viewModel)
    }
}
