/*
 * Collects a deposit amount and currency, builds a form that depends on the payment method, and
 * sends the view model's outcome streams to screens, dialogs and error display. onCreate restores
 * the three inputs that onSaveInstanceState saved, and createViewModel wraps them with defaults.
 * onViewCreated then picks a ViewFactory from the view model's paymentHandler, fills the form
 * through setupContent, and only after that subscribes in observeChanges. The promo bonus block is
 * rebuilt whenever a factory hands over its PromoBonuses binding or a promo code is loaded; the
 * chosen bonus slug and the last code live in the DataManager shared with the view model. Pending
 * results appear as a bottom sheet or a dialog, depending on a remote config flag, and only while
 * the fragment is resumed.
 */
package app.deposit.details

import app.analytics.AnalyticsListener
import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import app.screens.base.BaseMvvmFragment
import promo.bonuses.PromoBonusItem
import promo.bonuses.PromoBonusListener
import promo.bonuses.PromoBonusesSlider
import app.deposit3.DefaultDepositConfirmationFragment
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.network.api.models.trading_account.BaseAccount
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.payments.deposit.banks.DepositWebFragment
import app.di.DataManager
import app.ui.binding.FormScrollBinding
import app.ui.binding.PromoBonuses
import app.dialogs.ButtonConfig
import app.dialogs.DepositResultDialog
import app.dialogs.showPermissionDialog
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.PromocodeEnterCodeClickedEvent
import feature.flags.FeatureFlagProvider2
import filters.DecimalInputFilter
import app.payments.deposit.CombinedBanksUseCase
import app.payments.deposit.IndiaCashBanksUseCase
import app.payments.deposit.InstantBanksUseCase
import app.payments.deposit.InstantWithInstructionBanksUseCase
import app.payments.deposit.LocalBanksUseCase
import app.payments.deposit.LocalNotifyUseCase
import app.wallet.ui.AbstractWalletFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import app.promo.promocode.PromoCodeDialog
import app.promo.promocode.Callback
import promo.view.AdaptiveViewFactory
import promo.view.AmountFieldViewFactory
import promo.view.AmountViewFactory
import promo.view.BonusListViewFactory
import promo.view.BonusSummaryViewFactory
import promo.view.BonusViewFactory
import promo.view.PromoBonusViewFactory
import promo.view.ViewFactory
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import deposit.result.DepositResultBottomSheet
import deposit.result.DepositResultBottomSheetConfig
import deposit.result.DepositResultStatus
import deposit.result.ResultOutcome
import app.deposit.payments.DepositTextProvider
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.TransactionType
import app.util2.UiUtils.hideKeyboard
import app.util2.openTelegramBot
import app.util2.parseErrorResponse
import app.util2.getPhotoPermissions
import util.resolveColor
import android.graphics.Rect
import app.util2.hasDeniedPhotoPermissions
import app.util2.showFieldErrors
import app.util2.showChildFragment
import app.util2.showSnackbarWithOk
import app.offer.binding.bindNextView
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import androidx.lifecycle.lifecycleScope
import app.core.Result
import app.resources.R
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest

/**
 * The view model class and the binding's inflate function are passed to BaseMvvmFragment, on which
 * the viewModel and binding members used below are built.
 */
class DepositDetailsFragment : BaseMvvmFragment<DepositDetailsViewModel, FormScrollBinding>(
    DepositDetailsViewModel::class,
    FormScrollBinding::inflate
) {

    companion object {}

    /**
     * Each of these injected dependencies is resolved lazily from Koin on first access, not when
     * the fragment is constructed.
     */
    private val remoteConfig: FeatureFlagProvider2 by inject()
    private val dataManager: DataManager by inject()
    private val apiHelper: ApiHelper by inject()
    private val eventBus: AnalyticsListener by inject()
    private val eventFactory: AnalyticsEventFactory by inject()
    /**
     * Supplies the label of the button built in createTelegramButtons.
     */
    private val promoTextProvider = DepositTextProvider()

    /**
     * Registered while the fragment is constructed, because the Activity Result API only allows
     * registration before the fragment starts. Intents from dvm.intentEvents are launched through
     * it, and every result, whatever its result code, is passed to onDepositSuccess.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleActivityResult(it)
    }

    // Forwards the data of the picked photo to the view model.
    private val photoSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                // emit may suspend, so it runs in a coroutine rather than directly in the result
                // callback. A result without data is not forwarded.
                result.data?.let { viewModel.externalIntents.emit(it) }
            }
        }

    /**
     * Forwards the dialog's request and its response callback to asyncTryPromoCode without
     * changing them.
     */
    private val promoCodeOperation = object : PromoCodeDialog.PromoCodeOperation {
        override fun requestPromoCode(
            promoCode: String,
            responseHandlerOperation: (
                promoCode: String,
                errorMessage: String?,
                acceptAccountSettings: PromoCodeDialog.SuccessOfferActions?,
            ) -> Unit
        ) {
            asyncTryPromoCode(promoCode, responseHandlerOperation)
        }
    }

    /**
     * Handles the request to validate the promo code entered by the user.
     */
    private fun asyncTryPromoCode(
        promoCode: String,
        responseHandlerOperation: (
            promoCode: String,
            errorMessage: String?,
            acceptAccountSettings: PromoCodeDialog.SuccessOfferActions?,
        ) -> Unit
    ) {
        // The use case runs on the IO dispatcher. Each branch below switches to Main before it
        // touches views or the callback.
        lifecycleScope.launch(Dispatchers.IO) {
            val request = TryPromoCodeRequest(promoCode)
            // The response handler is always invoked on the main thread.
            when (val result = viewModel.promoController.tryPromoCodeUseCase.execute(request)) {
                is Result.Success<TryPromoCodeResult> -> {
                    withContext(Dispatchers.Main) {
                        // Only an explicit true counts as accepted, so a null flag takes the
                        // rejection path. An accepted code goes on to reload the bonus list, and
                        // that reload reports success to the dialog.
                        if (result.value.accepted == true) {
                            loadPromoBonuses(promoCode, responseHandlerOperation)
                        } else {

                            // The server's messages for the "promocode" key are joined with
                            // spaces, so ["Expired", "Invalid"] becomes "Expired Invalid". A
                            // missing key or an empty list falls back to the generic failure text.
                            // If the fragment has no context, the message is null.
                            val errorMessage = result.value.errors?.get("promocode")?.joinToString(" ") { it }.let {
                                it.takeIf { !it.isNullOrEmpty() } ?: context?.getString(R.string.try_promo_code_failed)
                            }
                            responseHandlerOperation.invoke(promoCode, errorMessage, null)
                        }
                    }
                }

                else -> withContext(Dispatchers.Main) {
                    // Any non-Success result is reported with the same generic failure text, and
                    // no offer actions are passed.
                    responseHandlerOperation.invoke(promoCode, context?.getString(R.string.try_promo_code_failed), null)
                }
            }
        }
    }

    /**
     * These three inputs are set through the public setters before the view model exists, or
     * restored in onCreate. createViewModel reads them, and onSaveInstanceState writes them back
     * out.
     */
    private var depositPaymentsAnswer: DepositPaymentsAnswer? = null
    private var paymentType: TransactionType? = null
    private var promoBonusesAnswer: ListPromoBonusesAnswer? = null

    /**
     * Assigned in onViewCreated before setupContent, and replaced by the depositFailedEvents
     * handler. attachViewProvider fails with UninitializedPropertyAccessException if it runs
     * before the first assignment.
     */
    private lateinit var viewProvider: ViewFactory

    /**
     * These hold the views from the last bindPromoBonuses call so that loadPromoBonuses can
     * re-render into them. While they are null, rendering changes no visible view.
     */
    private var promoBonusesContainer: ViewGroup? = null
    private var promoBonusesControl: ViewGroup? = null

    /**
     * The launch uses the view model's scope, so onDepositSuccess is not tied to this fragment's
     * view.
     */
    private fun handleActivityResult(activityResult: ActivityResult) {
        viewModel.viewModelScope.launch {
            viewModel.onDepositSuccess(activityResult)
        }
    }

    /**
     * A deposit request is made each time the amount field loses focus. Gaining focus does
     * nothing.
     */
    private fun onAmountFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            viewModel.requestDeposit()
        }
    }

    private fun observeChanges(dvm: DepositDetailsViewModel) {

        // These three streams are subscribed with no-op handlers, so nothing in this fragment
        // reacts to their values.
        observeChange(dvm.amount, onChange = {})

        observeChange(dvm.selectedCurrencyIndex, onChange = {})

        observeChange(dvm.summaryText, onChange = {})

        // setupContent seeds this flow with the bank name resource text, and this handler copies
        // it into the input.
        observeChange(
            flow = dvm.bankNameFlow,
            onChange = { binding.bankNameInput.setText(it) }
        )

        observeChange(
            flow = dvm.amountDescription,
            onChange = { binding.amountInputLayout.helperText = it }
        )

        observeChange(
            flow = dvm.minAmountHint,
            onChange = { binding.minAmountHint.text = it }
        )

        // The progress indicator is toggled only when the host activity is an AppActivityImpl;
        // otherwise loading changes nothing on screen.
        observeChange(
            flow = dvm.loadingFlag,
            onChange = {
                val activityLoadable = baseActivity as? AppActivityImpl
                activityLoadable?.setProgressVisible(it)
            }
        )

        // A cash deposit's request, once made (IndiaCashBanksUseCase sends it on this stream),
        // switches the form to LocalNotifyUseCase, the payment's notice, and uses the same factory
        // createViewProvider maps to that case. Both viewProvider and depositForm must be set
        // before attachViewProvider, which reads them to rebuild the form.
        observeChange(
            flow = dvm.depositFailedEvents,
            onChange = {
                viewProvider = BonusListViewFactory { bindPromoBonusesBlock(it) }
                dvm.paymentHandler = LocalNotifyUseCase(viewModel)
                attachViewProvider(binding)
            }
        )

        // Each success event opens the web deposit screen with the event's value.
        observeChange(
            flow = dvm.depositSuccessEvents,
            onChange = {
                baseActivity?.openFragment(
                    DepositWebFragment.newInstance(it),
                    DepositWebFragment::class.java.simpleName
                )
            }
        )

        // The amount is parsed from the field's text again, so non-numeric text shows no amount.
        // With no selected currency, the currency is an empty string.
        observeChange(
            flow = dvm.depositResults,
            onChange = {
                val account = dvm.tradingAccount
                val amount = dvm.amount.value.toDoubleOrNull()
                val currency = dvm.selectedCurrency?.name ?: ""
                showPendingResult(
                    account = account,
                    amount = amount,
                    currency = currency,
                    requestId = it.depositRequestId.toString()
                )
            }
        )

        // Every error on this channel goes to onError, which shows either field errors or a
        // snackbar.
        observeChange(
            flow = dvm.errorChannel,
            onChange = { onError(it) }
        )

        // The launch is moved to the main thread before resultLauncher runs, and a null intent is
        // ignored.
        observeChange(
            flow = dvm.intentEvents,
            onChange = {
                withContext(Dispatchers.Main) {
                    it?.let { intent -> resultLauncher.launch(intent) }
                }
            }
        )

        // A close event shows the pending result through showDepositResult, with the PakOnline
        // message turned off.
        observeChange(
            flow = dvm.closeEvents,
            onChange = {
                showDepositResult(
                    account = dvm.tradingAccount,
                    amount = dvm.amount.value.toDoubleOrNull(),
                    currency = dvm.selectedCurrency?.name
                )
            }
        )

        // Each checkout answer opens the confirmation screen for the current trading account.
        observeChange(
            flow = dvm.checkoutEvents,
            onChange = { forwardCheckoutAnswer(it) }
        )

    }

    /**
     * This is the callback that every factory in createViewProvider receives. It passes the
     * binding's llPromoBonuses and flPromoBonuses views as the container and the control.
     */
    fun bindPromoBonusesBlock(promoBonusesBinding: PromoBonuses) =
        with(promoBonusesBinding) {
            bindPromoBonuses(
                promoBonusesContainer = llPromoBonuses,
                promoBonusesControl = flPromoBonuses
            )
        }

    /**
     * The host is looked up through App.currentActivity rather than this fragment's activity. If
     * that activity is not an AppActivityImpl, nothing is shown.
     */
    fun forwardCheckoutAnswer(checkoutAnswer: CheckoutAnswer) {
        val activity = App.currentActivity() as? AppActivityImpl
        activity?.showFragment(
            DefaultDepositConfirmationFragment.create(viewModel.tradingAccount, checkoutAnswer),
            DefaultDepositConfirmationFragment::class.java.simpleName
        )
    }

    /**
     * When isWallet is true, the wallet history screen opens; otherwise the transaction history
     * menu item is selected. showDepositResult passes true when there is no account.
     */
    fun openHistoryScreen(isWallet: Boolean) {
        if (isWallet) {
            val activity = App.currentActivity() as? AppActivityImpl
            activity?.showFragment(AbstractWalletFragment.newInstance("wallet_history"))
        } else {
            val activity = App.currentActivity()
            val actImpl = activity as? AppActivityImpl
            actImpl?.selectMenuItem(ResourceIds.transactionHistory)
        }
    }

    /**
     * The result string, such as "pending", is wrapped into an analytics event and sent on the
     * injected bus.
     */
    fun sendPaymentEvent(result: String) {
        val event = eventFactory.depositResultShown(result)
        eventBus.onEvent(event)
    }

    fun setDepositPaymentsAnswer(answer: DepositPaymentsAnswer?) {
        depositPaymentsAnswer = answer
    }

    fun setPromoBonusesAnswer(answer: ListPromoBonusesAnswer?) {
        promoBonusesAnswer = answer
    }

    /**
     * The bottom padding is 16 dp converted with the system display density, so a density of 2.75
     * gives (16 * 2.75).toInt() = 44 px.
     */
    fun applyLargePadding() {
        val scale = Resources.getSystem().displayMetrics.density
        val container = binding.contentContainer
        container.setPadding(0, 0, 0, (16 * scale).toInt())
        container.setBackgroundResource(DrawableIds.contentBackground)
    }

    fun setPaymentType(type: TransactionType?) {
        paymentType = type
    }

    /**
     * This uses the same conversion with 8 dp, so a density of 2.75 gives 22 px.
     */
    fun applySmallPadding() {
        val scale = Resources.getSystem().displayMetrics.density
        binding.contentContainer.setPadding(0, 0, 0, (8 * scale).toInt())
        binding.contentContainer.setBackgroundResource(DrawableIds.contentBackground)
    }

    /**
     * Filters are applied before the form is attached, and the amount field is bound to
     * viewModel.amount. The currency picker is enabled only when there is more than one currency,
     * and a null currency appears as an empty option.
     */
    fun setupContent(binding: FormScrollBinding) {
        with(binding) {
            applyBinpayFilters()
            attachViewProvider(binding)
            viewModel.bankNameFlow.value = context?.getString(ResourceIds2.bankNameText) ?: ""
            bindTextChange(etAmount, viewModel.amount)
            description.visibility = if (viewModel.isLocal) View.VISIBLE else View.GONE
            etAmount.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                onAmountFocusChanged(hasFocus)
            }
            currencyInputLayout.isEnabled = (viewModel.currencies?.size ?: 0) > 1
            bindToIndex(
                currencyView,
                options = viewModel.currencies?.map { it?.name ?: "" }
                    ?: emptyList(),
                index = viewModel.selectedCurrencyIndex
            )
            bindNextView(this@DepositDetailsFragment, depositWarningBlock, contentContainer, dataManager)
        }
    }

    fun applyBinpayFilters() {
        // Only BinPay switches the amount field to a decimal keyboard and installs
        // DecimalInputFilter with these arguments. Other methods keep the input type and filters
        // set by the layout.
        val isBinPay = viewModel.depositPaymentsAnswer.isBinpay
        if (isBinPay) {
            val amountField = binding.etAmount
            amountField.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            amountField.filters = arrayOf<InputFilter>(
                DecimalInputFilter(9, 8, 20)
            )
        }
    }

    /**
     * Stores the views for later re-renders, then draws the bonuses the controller currently
     * holds.
     */
    fun bindPromoBonuses(promoBonusesContainer: LinearLayout, promoBonusesControl: FrameLayout) {
        this.promoBonusesContainer = promoBonusesContainer
        this.promoBonusesControl = promoBonusesControl
        renderPromoBonusList(
            promoBonuses = viewModel.promoController.availablePromoBonuses,
            containerView = promoBonusesContainer,
            controlView = promoBonusesControl
        )
    }

    fun renderPromoBonusList(
        promoBonuses: ArrayList<PromoBonusItem>,
        containerView: ViewGroup?,
        controlView: ViewGroup?
    ) {
        // The previous slider is removed on every render, so repeated calls never stack sliders.
        controlView?.removeAllViews()
        // A container tagged as slider stays visible even without bonuses
        val modeSlider = containerView?.tag.toString() == "mode_slider"
        // For example, zero bonuses in a container without the slider tag hides both views, and no
        // slider is built.
        if (promoBonuses.size > 0 || modeSlider) {
            containerView?.visibility = View.VISIBLE
            controlView?.visibility = View.VISIBLE
            val slider =
                PromoBonusesSlider(
                    context = requireContext(),
                    bonuses = promoBonuses,
                    promoBonusUsageListener = object : PromoBonusListener {
                        override fun onApply(
                            promoBonusSlug: String
                        ) {
                            Log.d("deposit_bonus", "selected deposit bonus [$promoBonusSlug]")
                            // Applying a bonus stores its slug under "bonusSlug" and clears the
                            // remembered promo code, which otherwise prefills the slider.
                            viewModel.dataManager.attributes.put("bonusSlug", promoBonusSlug)
                            viewModel.dataManager.promoBonusesSlug = ""
                        }

                        override fun onDiscard() {
                            Log.d("deposit_bonus", "discarded deposit bonus")
                            // Discarding removes the slug and also clears the remembered code.
                            viewModel.dataManager.attributes.remove("bonusSlug")
                            viewModel.dataManager.promoBonusesSlug = ""
                        }
                    },
                    promoCodeUsageListener = createPromoCodeListener(),
                    lastEnteredPromCode = viewModel.dataManager.promoBonusesSlug
                )
            // The slider is created on every render, and only its root view is kept in the
            // control.
            controlView?.addView(slider.rootView)
        } else {
            containerView?.visibility = View.GONE
            controlView?.visibility = View.GONE
        }
    }

    /**
     * The photo permission dialog appears only when photo permissions have been denied; otherwise
     * this method does nothing.
     */
    fun showNoInternetError() {
        val activity = requireActivity()
        if (hasDeniedPhotoPermissions(activity)) {
            val buttonText = activity.getString(ResourceIds2.photoPermissionMessage)
            activity.showPermissionDialog(getPhotoPermissions(), title = buttonText)
        }
    }

    private fun createPromoCodeListener(): Callback =
        object : Callback {
            // Logs the click, sends the enter-code analytics event, and opens the promo code
            // dialog as a child fragment, with launchPromoCodeCheck as its check.
            override fun execute() {
                Log.d("promo_code", "have promo code click handled")
                val event = PromocodeEnterCodeClickedEvent()
                eventBus.onEvent(event)
                val promoCodeDialog = PromoCodeDialog(this@DepositDetailsFragment::launchPromoCodeCheck)
                this@DepositDetailsFragment.showChildFragment(
                    promoCodeDialog,
                    PromoCodeDialog::class.java.simpleName
                )
            }
        }

    // Always reports the code as accepted; the bonuses are reloaded in the background
    private fun launchPromoCodeCheck(
        promoCode: String,
        onResult: (String, String?, PromoCodeDialog.SuccessOfferActions?) -> Unit
    ): Boolean {
        // The work moves straight onto Main because loadPromoBonuses updates views. The function
        // returns true before the loading finishes.
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                loadPromoBonuses(
                    promoCode = promoCode,
                    onResult = onResult
                )
            }
        }
        return true
    }

    /**
     * Missing inputs fall back to empty answers and TransactionType.Deposit, so the view model never
     * receives nulls.
     */
    override fun createViewModel(arguments: Bundle): DepositDetailsViewModel {
        // Each call builds a new view model from the stored inputs, the injected DataManager and
        // ApiHelper.
        return DepositDetailsViewModel(
            depositPaymentsAnswer = depositPaymentsAnswer ?: DepositPaymentsAnswer(),
            paymentType = paymentType ?: TransactionType.Deposit,
            availablePromoBonuses = promoBonusesAnswer ?: ListPromoBonusesAnswer(),
            dataManager = dataManager,
            baseApi = apiHelper
        )
    }

    private fun attachViewProvider(binding: FormScrollBinding) {
        with(binding) {
            // The old form is cleared first, so only one form view is ever attached.
            formContainer.removeAllViews()
            // The form is built for whichever paymentHandler is current, so the handler must be
            // set before this call.
            val view = viewProvider.createView(formContainer.context, viewModel.paymentHandler)
            val parent = view?.parent
            if (parent is ViewGroup) {
                // Removing the view from an existing parent keeps addView from throwing
                // IllegalStateException for a child that already has a parent.
                parent.removeAllViews()
            }
            // A null view leaves the form container empty.
            view?.let(formContainer::addView)
        }
    }

    private fun onError(throwable: Throwable) {
        val response = throwable.parseErrorResponse()
        // An empty error map is treated like no map, so the code falls through to the snackbar.
        val errors = response?.errors?.takeIf { it.isNotEmpty() }
        if (errors != null) {
            view?.showFieldErrors(errors)
            // Fields are found by a tag equal to the error key; for example, an "amount" error
            // scrolls to the view tagged "amount". Only the first key is used.
            val field = view?.findViewWithTag<View>(errors.keys.firstOrNull())
            if (field != null) {
                field.requestRectangleOnScreen(Rect(0, 0, field.width, field.height), false)
                // When a tagged field is found, no snackbar is shown. If no field matches, the
                // message is shown as well.
                return
            }
        }
        // A throwable without a message shows nothing beyond any field errors.
        throwable.message?.let { view?.showSnackbarWithOk(it) }
    }

    private fun createHistoryButtons(): Array<ButtonConfig> {
        // This is the button set for results without an account; it opens the wallet history
        // screen.
        return arrayOf(
            ButtonConfig(
                buttonText = getString(ResourceIds2.historyButton),
                click = {
                    (activity as? AppActivityImpl)?.showFragment(AbstractWalletFragment.newInstance("wallet_history"))
                },
                textColor = requireContext().resolveColor(DimenIds.buttonText)
            )
        )
    }

    private fun createSupportButtons(): Array<ButtonConfig> {
        // This set uses the same label, but it closes this fragment and then selects the
        // transaction history menu item.
        return arrayOf(
            ButtonConfig(
                buttonText = getString(ResourceIds2.historyButton),
                click = {
                    (activity as? AppActivityImpl)?.removeFragment(this)
                    (activity as? AppActivityImpl)?.selectMenuItem(ResourceIds.transactionHistory)
                },
                textColor = requireContext().resolveColor(DimenIds.buttonText)
            )
        )
    }

    private fun createTelegramButtons(): Array<ButtonConfig> {
        // The button closes this fragment, opens the bot through openTelegramBot, and records a
        // click UI event.
        return arrayOf(
            ButtonConfig(
                buttonText = promoTextProvider.telegramButtonText(requireContext()),
                click = {
                    (activity as? AppActivityImpl)?.removeFragment(this)
                    requireContext().openTelegramBot()
                    sendAnalyticsUiEvent(
                        action = InteractionEvent.CLICK,
                        viewType = ElementType.BUTTON,
                        name = "telegram_bot"
                    )
                },
                textColor = requireContext().resolveColor(DimenIds.telegramButton)
            )
        )
    }

    private fun loadPromoBonuses(promoCode: String, onResult: (String, String?, PromoCodeDialog.SuccessOfferActions?) -> Unit) {
        // The code is stored before loading, so the rebuilt slider receives it as
        // lastEnteredPromCode.
        viewModel.dataManager.promoBonusesSlug = promoCode
        viewModel.promoController
            .loadPromoBonuses
            .invoke { answer: ListPromoBonusesAnswer? ->
                val newItems = answer?.createListItems() ?: arrayListOf()
                viewModel.promoController.availablePromoBonuses = newItems
                renderPromoBonusList(newItems, promoBonusesContainer, promoBonusesControl)
                // The dialog is always told the code succeeded, with no error and no offer
                // actions, once the list has been redrawn.
                onResult.invoke(promoCode, null, null)
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result other than 0 (the granted code), or an empty result, shows the denied toast.
        // Other request codes are ignored.
        if (requestCode == AppConfig2.permissionRequestCode()) {
            if (grantResults.isEmpty() || grantResults.any { it != 0 }) {
                Toast.makeText(context, getString(ResourceIds2.permissionDenied), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inputs are restored only on re-creation; a fresh instance keeps whatever the setters
        // stored.
        if (savedInstanceState != null) {
            depositPaymentsAnswer = savedInstanceState.getParcelable("answer")
            paymentType = savedInstanceState.getParcelable("paymentType")
            promoBonusesAnswer = savedInstanceState.getParcelable("bonuses")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On destroy, the keyboard is hidden and the toolbar is made visible again.
        hideKeyboard(activity)
        toolbar?.setToolbarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. viewProvider must exist before setupContent attaches the form, and
        // streams are observed only after the form exists.
        viewProvider = createViewProvider()
        setupContent(binding)
        observeChanges(viewModel)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These three inputs are the state that lets createViewModel rebuild the same form after
        // re-creation.
        outState.putParcelable("answer", depositPaymentsAnswer)
        outState.putParcelable("paymentType", paymentType)
        outState.putParcelable("bonuses", promoBonusesAnswer)
        super.onSaveInstanceState(outState)
    }

    private fun createViewProvider(): ViewFactory {
        // The first matching handler type decides the factory, and any other handler gets
        // BonusSummaryViewFactory. Only the InstantBanksUseCase, IndiaCashBanksUseCase and
        // InstantWithInstructionBanksUseCase factories change the container padding.
        return when (viewModel.paymentHandler) {
            is InstantBanksUseCase -> AmountFieldViewFactory(
                onPromoBonusesCreated = { bindPromoBonusesBlock(it) },
                adaptAmountField = { applyLargePadding() }
            )
            is CombinedBanksUseCase -> BonusViewFactory { bindPromoBonusesBlock(it) }
            is IndiaCashBanksUseCase -> AmountViewFactory { applyLargePadding() }
            is InstantWithInstructionBanksUseCase -> AdaptiveViewFactory(
                onPromoBonusesCreated = { bindPromoBonusesBlock(it) },
                adaptAmountField = { applySmallPadding() }
            )
            is LocalBanksUseCase -> PromoBonusViewFactory { bindPromoBonusesBlock(it) }
            is LocalNotifyUseCase -> BonusListViewFactory { bindPromoBonusesBlock(it) }
            else -> BonusSummaryViewFactory { bindPromoBonusesBlock(it) }
        }
    }

    private fun showDepositResult(
        isPakOnline: Boolean = false,
        account: BaseAccount? = null,
        amount: Double? = null,
        currency: String? = null,
    ) {
        // Without an activity nothing happens, not even navigation.
        val fm = activity?.supportFragmentManager ?: return
        // The history screen opens before the result is shown, and it opens even when the fragment
        // is not resumed. A null account leads to wallet history.
        openHistoryScreen(account == null)
        // Only a TradingAccount whose isFixedRate is true marks the result as fixed rate; null
        // counts as false.
        val fixedRate = (account as? TradingAccount)?.isFixedRate == true
        val descriptionRes = if (isPakOnline) {
            ResourceIds2.depositPendingPakOnlineMessage
        } else {
            ResourceIds2.depositPendingMessage
        }

        // The flag chooses between the bottom sheet, which receives its config through arguments,
        // and the older dialog, which receives buttons.
        if (remoteConfig.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
            val config = DepositResultBottomSheetConfig(
                depositRequestResult = ResultOutcome.SUCCESS,
                depositProcessingStatus = DepositResultStatus.PENDING,
                bodyTitle = getString(ResourceIds2.depositPendingTitle),
                bodyText = getString(descriptionRes),
                amountSent = amount,
                currency = currency,
                isFixedRate = fixedRate,
                isAccountExists = account != null
            )

            val bottomSheet = DepositResultBottomSheet()
            val args = Bundle()
            args.putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
            bottomSheet.arguments = args

            // When the fragment is not resumed, nothing is shown and no analytics event is sent.
            if (isResumed) {
                bottomSheet.show(fm, "DepositResultBottomSheetFragment")
                sendPaymentEvent("pending")
            }
        } else {
            // Without an account, the dialog offers wallet history; with one, it offers the
            // support buttons, which close this fragment.
            val buttons = if (account == null) {
                createHistoryButtons()
            } else {
                createSupportButtons()
            }
            val dialog = DepositResultDialog(
                status = DepositResultStatus.PENDING,
                bodyTitle = getString(ResourceIds2.depositPendingTitle),
                bodyText = getString(descriptionRes),
                amountSent = amount,
                currency = currency,
                listOfButton = *buttons
            )
            if (isResumed) {
                dialog.show(fm, "")
                sendPaymentEvent("pending")
            }
        }
    }

    /**
     * Unlike showDepositResult, this path does not navigate, has no title, and shows the request
     * id. The one caller in this file leaves bodyText null.
     */
    private fun showPendingResult(
        account: BaseAccount?,
        amount: Double? = null,
        currency: String? = null,
        bodyText: String? = null,
        requestId: String? = null
    ) {
        val bankAccount = account as? TradingAccount
        val fixedRate = bankAccount?.isFixedRate == true
        val activity = activity ?: return
        // The method returns early when there is no activity, so nothing is shown or logged.
        val fm = activity.supportFragmentManager ?: return

        if (remoteConfig.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
            val config = DepositResultBottomSheetConfig(
                depositRequestResult = ResultOutcome.SUCCESS,
                depositProcessingStatus = DepositResultStatus.PENDING,
                bodyTitle = null,
                bodyText = bodyText,
                amountSent = amount,
                currency = currency,
                isFixedRate = fixedRate,
                requestId = requestId,
                isAccountExists = account != null
            )

            val bottomSheet = DepositResultBottomSheet()
            val args = Bundle()
            args.putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
            bottomSheet.arguments = args

            if (isResumed) {
                bottomSheet.show(fm, "DepositResultBottomSheetFragment")
                sendPaymentEvent("pending")
            }
        } else {
            // On the older dialog path, the only button is the bot button.
            val buttons = createTelegramButtons()
            val dialog = DepositResultDialog(
                status = DepositResultStatus.PENDING,
                bodyTitle = null,
                bodyText = bodyText,
                amountSent = amount,
                currency = currency,
                isFixedRate = fixedRate,
                requestId = requestId,
                listOfButton = *buttons
            )

            // This path has the same resumed guard, and the event is sent only together with the
            // dialog.
            if (isResumed) {
                dialog.show(fm, "")
                sendPaymentEvent("pending")
            }
        }
    }

}
