/*
 * Shared base for deposit payment screens. It turns a deposit outcome into a result screen, maps
 * server field errors onto the form, picks the deposit view for a payment method and formats the
 * minimum-amount hint. Each show method picks one of two presentations on every call, using the
 * PAYMENTS_FRAGMENT_NEW_DIALOG remote flag. One is a DepositResultBottomSheet configured through a
 * parcelable argument; the other is a DepositResultDialog whose buttons are built here or by
 * subclasses. Both the display and the trackResult analytics event happen only while the fragment
 * is resumed, so a call made at any other time shows and records nothing. Subclasses must supply
 * createSuccessActions and may override getExtraActions, createPaymentView and openWalletOrHome.
 */
package app.payments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.base.BaseFragment
import app.deposit.payments.DepositBankItemView
import app.deposit.payments.DepositResult
import app.deposit3.PromoBonusHolder
import app.dialogs.ButtonConfig
import app.dialogs.DepositResultDialog
import app.promo2.TryPromoCodeUseCase
import app.resources2.DimenIds
import app.resources2.R
import app.util2.UiUtils
import app.util2.getColor
import app.wallet.ui.AbstractWalletFragment
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.network.api.models.trading_account.BaseAccount
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import com.lanrevex.screens.payments.deposit.banks.InstantBanksView
import com.lanrevex.screens.payments.deposit.banks.BankDepositView3
import com.lanrevex.screens.payments.deposit.banks.CombinedBankView
import com.lanrevex.screens.payments.deposit.banks.DepositWebFragment
import com.lanrevex.screens.payments.deposit.banks.InstantBanksWithInstructionView
import deposit.result.DepositResultBottomSheet
import deposit.result.DepositResultBottomSheetConfig
import deposit.result.DepositResultStatus
import deposit.result.ResultOutcome
import feature.flags.FeatureFlagProvider2
import org.koin.android.ext.android.inject

abstract class AbstractBasePaymentFragment : BaseFragment() {

    /**
     * Public view references with no initial value; nothing in this class assigns them, so they
     * stay null until the hosting screen sets them.
     */
    var titleView: TextView? = null
    var rootLayout: ConstraintLayout? = null
    var containerLayout: FrameLayout? = null
    var currencyInput: AutoCompleteTextView? = null
    var scrollView: NestedScrollView? = null
    /**
     * fieldLayout and scrollView are force-unwrapped when an "amount" error arrives. If either is
     * still null, the exception ends showFieldErrors through its catch, and error keys after it
     * are not shown.
     */
    var fieldLayout: TextInputLayout? = null
    var footerView: TextView? = null
    var resultListener: BaseFragment.ActivityResultCallback? = null

    // Koin inject
    val analyticsTracker: TryPromoCodeUseCase by inject()

    /**
     * Read by every result method below; the PAYMENTS_FRAGMENT_NEW_DIALOG flag chooses between the
     * bottom sheet and the legacy dialog.
     */
    val featureFlags: FeatureFlagProvider2 by inject()
    /**
     * Receives the events that trackResult builds with paymentResultFactory; the two are used
     * together only there.
     */
    private val resultDispatcher: AnalyticsListener by inject()
    private val paymentResultFactory: AnalyticsEventFactory by inject()

    /**
     * Rewritten by updateHeaderPaymentInfo; while it is null the text calls there are skipped, but
     * the font lookup still runs.
     */
    var hintView: TextView? = null

    /**
     * Parses the throwable into an error response and routes each field error to a matching view,
     * or to the failure dialog. Any exception during parsing or routing is printed and swallowed,
     * so a bad response never propagates to the caller.
     */
    fun showFieldErrors(
        throwable: Throwable?,
        rootView: View,
        amount: Double?,
        currencyStr: String?,
    ) {
        // Hides the progress indicator before anything else, so it is cleared even when parsing
        // throws.
        setProgressVisible(false)
        try {
            // A null throwable leaves error and errors null, which leads to the else branch with a
            // null message. onErrorDepDialog passes that null on, and showFailureDialog then falls
            // back to the failure_body string.
            val error = throwable?.let { UiUtils.parseErrorResponse(it) }
            val errors: Map<String, List<String>>? = error?.errors
            if (errors != null) {
                for ((key, value) in errors.entries) {
                    // Only the first message of each field is shown. An empty list throws here,
                    // and the catch ends the whole loop.
                    val message = value[0]
                    when (key) {
                        "amount" -> {
                            // The amount field and the scroll are the ones the form's fragment
                            // hands over (fieldLayout, scrollView); the scroll goes to the top.
                            fieldLayout!!.error = Html.fromHtml(message)
                            val nestedScrollView = scrollView!!
                            nestedScrollView.scrollTo(0, nestedScrollView.top)
                        }

                        "state" -> {
                            // Unlike the else branch, these lookups have no safe call. A missing
                            // view tagged "state", or a missing parent_scroll, throws and is
                            // caught below, skipping the remaining keys.
                            rootView.findViewWithTag<TextInputLayout>(key)
                                .error = Html.fromHtml(message)
                            val nestedScrollView =
                                rootView.rootView.findViewById<NestedScrollView>(R.id.parent_scroll)
                            nestedScrollView.scrollTo(0, nestedScrollView.top)
                        }

                        "document" -> {
                            // Both views are looked up by tag from the top of the view hierarchy,
                            // not from rootView itself. The error text is set and its container
                            // revealed; absent views are skipped by the safe calls.
                            rootView.rootView.findViewWithTag<TextView>("twPaymentProofError")
                                ?.text = Html.fromHtml(message)
                            rootView.rootView.findViewWithTag<View>("llPaymentProofError")
                                ?.visibility = View.VISIBLE
                        }

                        "_" -> {
                            // A general error under "_" goes to the failure dialog with the
                            // server's own message.
                            onErrorDepDialog(message, amount, currencyStr)
                        }

                        "message" -> {
                            // Here the server text is not passed, so bodyText takes its default
                            // failure_body string. Several general keys in one response can each
                            // open a dialog.
                            onErrorDepDialog(amount = amount, currency = currencyStr)
                        }

                        else -> {
                            // Any other field name is matched to a TextInputLayout carrying the
                            // same tag; for example, key "phone" targets the view tagged "phone".
                            // Unmatched keys are skipped.
                            rootView.findViewWithTag<TextInputLayout>(key)
                                ?.error = Html.fromHtml(message)
                        }
                    }
                }
            } else {
                // Reached when the response has no per-field map; the top-level message, possibly
                // null, becomes the dialog body.
                onErrorDepDialog(error?.message, amount, currencyStr)
            }
        } catch (e: Exception) {
            // Errors are only printed; the caller gets no signal that routing failed.
            e.printStackTrace()
        }
    }

    /**
     * Shows the deposit failure result on the given manager. A null bodyText becomes failure_body,
     * which also covers callers that pass null explicitly.
     */
    fun showFailureDialog(
        childFragmentManager: FragmentManager,
        bodyText: String?,
        amountSent: Double?,
        currency: String?,
    ) {
        val body = bodyText ?: getString(R.string.failure_body)

        // The bottom sheet is built with isAccountExists = false regardless of any account,
        // because no account is passed to this method.
        if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
            val config = DepositResultBottomSheetConfig(
                depositRequestResult = ResultOutcome.ERROR,
                depositProcessingStatus = DepositResultStatus.FAIL,
                bodyTitle = getString(R.string.failure_header),
                bodyText = body,
                amountSent = amountSent,
                currency = currency,
                isAccountExists = false
            )
            // The config reaches the sheet only through this argument key, so the same key is used
            // for every bottom sheet in this class.
            val bottomSheet = DepositResultBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                }
            }
            // When the fragment is not resumed, the sheet is dropped and no "fail" event is
            // recorded.
            if (isResumed) {
                bottomSheet.show(
                    childFragmentManager, "DepositResultBottomSheetFragment"
                )
                trackResult("fail")
            }
        } else {
            // Legacy dialog with two buttons. Report acts only when this fragment is a
            // DepositWebFragment and otherwise does nothing; Close goes back to the account
            // summary.
            val result = DepositResultDialog(
                DepositResultStatus.FAIL,
                getString(R.string.failure_header),
                body,
                amountSent,
                currency,
                listOfButton = *arrayOf(
                    ButtonConfig(
                        getString(R.string.ReportTitle),
                        {
                            (this@AbstractBasePaymentFragment as? DepositWebFragment)
                                ?.setContentFragment(this@AbstractBasePaymentFragment)
                        },
                        getColor(
                            requireContext(),
                            DimenIds.button_secondary
                        )
                    ),
                    ButtonConfig(
                        getString(R.string.close_balance),
                        {
                            // With flag 0, popBackStack removes every entry above the one named
                            // after AccountSummaryFragment and keeps that entry; nothing happens
                            // when appActivity is null.
                            appActivity?.supportFragmentManager
                                ?.popBackStack(
                                    AccountSummaryFragment::class.java.simpleName,
                                    0
                                )
                        },
                        getColor(
                            requireContext(),
                            DimenIds.button_primary
                        )
                    )
                )
            )
            if (isResumed) {
                result.show(childFragmentManager, "")
                trackResult("fail")
            }
        }
    }

    /**
     * Shows the pending result for a local-bank deposit. The body text depends on
     * isApplyPakistanOnline, and the buttons depend on whether an account was given.
     */
    fun showPendingDialog(
        childFragmentManager: FragmentManager,
        isApplyPakistanOnline: Boolean,
        account: BaseAccount?,
        amountSent: Double?,
        currency: String?,
    ) {
        // Only a TradingAccount can report a fixed rate; a null account or any other BaseAccount
        // gives false.
        val fixedRate = (account as? TradingAccount)?.isFixedRate ?: false
        // The online variant is picked when isApplyPakistanOnline is true; both variants are
        // resource IDs, resolved in each branch below.
        val description: Int = if (isApplyPakistanOnline) {
            R.string.deposit_succes_msg_pakistan_online
        } else {
            R.string.deposit_succes_msg_pakistan
        }

        if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {

            // isAccountExists is true only when an account was passed, which lets the sheet tell
            // account deposits from wallet deposits.
            val config = DepositResultBottomSheetConfig(
                depositRequestResult = ResultOutcome.SUCCESS,
                depositProcessingStatus = DepositResultStatus.PENDING,
                bodyTitle = getString(R.string.warning_request),
                bodyText = getString(description),
                amountSent = amountSent,
                currency = currency,
                isFixedRate = fixedRate,
                isAccountExists = account != null
            )

            val bottomSheet = DepositResultBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                }
            }
            if (isResumed) {
                bottomSheet.show(
                    childFragmentManager, "DepositResultBottomSheetFragment"
                )
                trackResult("pending")
            }
        } else {
            // A null account gets the wallet-history button; otherwise it gets the account-history
            // button.
            val buttons = if (account == null) {
                createWalletActions()
            } else {
                createAccountActions(account)
            }

            val result = DepositResultDialog(
                DepositResultStatus.PENDING,
                getString(R.string.warning_request),
                getString(description),
                amountSent,
                currency,
                listOfButton = *buttons
            )
            if (isResumed) {
                result.show(childFragmentManager, "")
                trackResult("pending")
            }
        }
    }

    /**
     * Pending result for cash deposits. With isIndiaCash the title is omitted, indiaCashTextBody
     * is used as the body and requestId is shown; otherwise the fixed success header and body are
     * used.
     */
    fun showCashPendingDialog(
        manager: FragmentManager,
        account: BaseAccount?,
        amountSent: Double?,
        currency: String?,
        isIndiaCash: Boolean,
        indiaCashTextBody: String?,
        requestId: String?,
    ) {
        val fixedRate = (account as? TradingAccount)?.isFixedRate ?: false
        if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
            // requestId is forwarded only for India cash, so a value passed for other deposits is
            // dropped.
            val config = DepositResultBottomSheetConfig(
                depositRequestResult = ResultOutcome.SUCCESS,
                depositProcessingStatus = DepositResultStatus.PENDING,
                bodyTitle = if (isIndiaCash) null else getString(R.string.transaction_deposit_success_header),
                bodyText = if (isIndiaCash) indiaCashTextBody else getString(R.string.transaction_deposit_success_body),
                amountSent = amountSent,
                currency = currency,
                isFixedRate = fixedRate,
                requestId = if (isIndiaCash) requestId else null,
                isAccountExists = account != null
            )

            val bottomSheet = DepositResultBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                }
            }
            if (isResumed) {
                bottomSheet.show(
                    manager, "DepositResultBottomSheetFragment"
                )
                trackResult("pending")
            }
        } else if (isIndiaCash) {
            // The legacy India cash dialog takes its buttons from getExtraActions, which yields
            // none unless a subclass overrides it.
            val result = DepositResultDialog(
                DepositResultStatus.PENDING,
                null,
                indiaCashTextBody,
                amountSent,
                currency,
                isFixedRate = fixedRate,
                requestId = requestId,
                listOfButton = *getExtraActions()
            )
            if (isResumed) {
                result.show(manager, "")
                trackResult("pending")
            }
        } else {
            // In the legacy non-India path, a null account means no dialog is built and no event
            // is recorded.
            account?.let {
                val result = DepositResultDialog(
                    DepositResultStatus.PENDING,
                    getString(R.string.transaction_deposit_success_header),
                    getString(R.string.transaction_deposit_success_body),
                    amountSent,
                    currency,
                    isFixedRate = fixedRate,
                    listOfButton = *createAccountActions(it)
                )
                if (isResumed) {
                    result.show(manager, "")
                    trackResult("pending")
                }
            }
        }
    }

    /**
     * Hook for extra buttons on the legacy India cash pending dialog; the default adds none.
     */
    open fun getExtraActions(): Array<ButtonConfig> = emptyArray()

    /**
     * Supplies the buttons for the legacy success dialog; it is called only when showSuccessResult
     * has a non-null account.
     */
    abstract fun createSuccessActions(account: TradingAccount): Array<ButtonConfig>

    /**
     * Builds the view for India cash methods in createDepositView; the default is an empty View,
     * so subclasses that offer that method override it.
     */
    open fun createPaymentView(
        fragment: DepositMethodsFragment,
        depositPaymentsAnswer: DepositPaymentsAnswer,
        tradingAccount: TradingAccount?,
        promoSources: PromoBonusHolder
    ): View = View(context)

    /**
     * Chooses the deposit view for a method. The type checks run on the receiver, while every view
     * is built from the depositPaymentsAnswer argument, so callers normally pass the same object
     * for both.
     */
    fun DepositPaymentsAnswer.createDepositView(
        fragment: DepositMethodsFragment,
        depositPaymentsAnswer: DepositPaymentsAnswer,
        promoSources: PromoBonusHolder,
        tradingAccount: TradingAccount?
    ): View {
        // India cash is checked before the bank flags, so a method that also reports another type
        // still goes to createPaymentView. The remaining checks are tried in order, and the first
        // match wins.
        return if (isIndiaCash()) {
            createPaymentView(fragment, depositPaymentsAnswer, tradingAccount, promoSources)
        } else when {
            isInstantWithInstruction() -> InstantBanksWithInstructionView(
                fragment, depositPaymentsAnswer, tradingAccount, promoSources
            )
            isInstant() -> InstantBanksView(
                fragment, depositPaymentsAnswer, tradingAccount, promoSources
            )
            isNewFlowLocalBank() -> {
                DepositBankItemView(
                    fragment, depositPaymentsAnswer, tradingAccount, promoSources
                )
            }
            isCombinedBanks() -> CombinedBankView(fragment, depositPaymentsAnswer, tradingAccount, promoSources)
            else -> {
                // The fallback bank view also stores the method name in the router under
                // "beneficiaryBank" before it is built.
                fragment.router.attributes["beneficiaryBank"] = depositPaymentsAnswer.name
                BankDepositView3(fragment, depositPaymentsAnswer, tradingAccount, promoSources)
            }
        }
    }

    /**
     * Legacy-dialog button for account deposits: it sets this fragment as content and selects the
     * trading accounts menu item.
     */
    fun createAccountActions(account: BaseAccount) = arrayOf(
        ButtonConfig(
            getString(R.string.history_title),
            {
                setContentFragment(this@AbstractBasePaymentFragment)
                selectMenuItem(R.id.trading_accounts)
            },
            getColor(
                requireContext(),
                DimenIds.button_primary
            )
        )
    )

    /**
     * Legacy-dialog button for wallet deposits: it sets this fragment as content, then navigates
     * to the wallet history screen.
     */
    fun createWalletActions() = arrayOf(
        ButtonConfig(
            getString(R.string.history_title),
            {
                setContentFragment(this@AbstractBasePaymentFragment)

                appActivity?.navigateTo(AbstractWalletFragment.newInstance("wallet_history"))

            },
            getColor(
                requireContext(),
                DimenIds.button_primary
            )
        )
    )

    /**
     * Failure result built from a DepositResult. It always uses the fixed failure header and body
     * and takes the amount and currency from the result.
     */
    fun showFailureResult(
        account: BaseAccount?,
        depositResult: DepositResult
    ) {
        // Uses the activity's fragment manager, not a child manager; when the fragment is
        // detached, nothing is shown or tracked.
        activity?.supportFragmentManager?.let { manager ->
            if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
                val config = DepositResultBottomSheetConfig(
                    depositRequestResult = ResultOutcome.SUCCESS,
                    depositProcessingStatus = DepositResultStatus.FAIL,
                    bodyTitle = getString(R.string.failure_header),
                    bodyText = getString(R.string.failure_body),
                    amountSent = depositResult.amount,
                    currency = depositResult.currency,
                    isAccountExists = account != null
                )
                val bottomSheet = DepositResultBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                    }
                }
                if (isResumed) {
                    bottomSheet.show(
                        manager, "DepositResultBottomSheetFragment"
                    )
                    trackResult("fail")
                }
            } else {
                // In this legacy dialog the Report button has an empty action, and Close pops back
                // to the account summary entry, keeping it.
                val result = DepositResultDialog(
                    DepositResultStatus.FAIL,
                    getString(R.string.failure_header),
                    getString(R.string.failure_body),
                    depositResult.amount,
                    depositResult.currency,
                    listOfButton = *arrayOf(
                        ButtonConfig(
                            getString(R.string.ReportTitle),
                            {},
                            getColor(
                                requireContext(),
                                DimenIds.button_secondary
                            )
                        ),
                        ButtonConfig(
                            getString(R.string.close_balance),
                            {
                                manager.popBackStack(
                                    AccountSummaryFragment::class.java.simpleName,
                                    0
                                )
                            },
                            getColor(
                                requireContext(),
                                DimenIds.button_primary
                            )
                        )
                    )
                )
                if (isResumed) {
                    result.show(manager, "")
                    trackResult("fail")
                }
            }
        }
    }

    /**
     * Pending result whose body depends on the payment code and the confirmation time in minutes.
     */
    fun showPendingResult(
        account: BaseAccount?,
        depositResult: DepositResult,
        timeToConfirm: Int?,
        code: String?
    ) {
        activity?.supportFragmentManager?.let { manager ->
            val body =
                if (code == "pg10") timeToConfirm?.let {
                    // For code "pg10", a time of 5 gives deposit_pending_online_minutes filled
                    // with the plural form for 5; a null time falls back to the no-time message.
                    getString(R.string.deposit_pending_online_minutes,
                        context?.resources?.getQuantityString(
                            R.plurals.minutes_declination,
                            it, it
                        )
                    )
                } ?: getString(R.string.deposit_succes_msg_pakistan_online_no_time)
                else if (timeToConfirm != null) {
                    // For other codes, a time of 15 gives deposit_pending_minutes with the plural
                    // for 15; a null time gives the generic deposit_succes_msg.
                    getString(R.string.deposit_pending_minutes,
                        context?.resources?.getQuantityString(
                            R.plurals.minutes_declination,
                            timeToConfirm,
                            timeToConfirm
                        )
                    )
                } else getString(R.string.deposit_succes_msg)
            // Both branches share the body computed above and the deposit_pending_header title.
            if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
                val config = DepositResultBottomSheetConfig(
                    depositRequestResult = ResultOutcome.SUCCESS,
                    depositProcessingStatus = DepositResultStatus.PENDING,
                    bodyTitle = getString(R.string.deposit_pending_header),
                    bodyText = body,
                    amountSent = depositResult.amount,
                    currency = depositResult.currency,
                    isAccountExists = account != null
                )
                val bottomSheet = DepositResultBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                    }
                }
                if (isResumed) {
                    bottomSheet.show(
                        manager, "DepositResultBottomSheetFragment"
                    )
                    trackResult("pending")
                }
            } else {
                val buttons = if (account == null) {
                    createWalletActions()
                } else {
                    createAccountActions(account)
                }

                val result = DepositResultDialog(
                    DepositResultStatus.PENDING,
                    getString(R.string.deposit_pending_header),
                    body,
                    depositResult.amount,
                    depositResult.currency,
                    listOfButton = *buttons
                )
                if (isResumed) {
                    result.show(manager, "")
                    trackResult("pending")
                }
            }

        }
    }

    /**
     * Result for a deposit whose final state is not known yet; the status is UNKNOWN and the event
     * is "unknown".
     */
    fun showUnknownResult(
        account: BaseAccount?,
        depositResult: DepositResult,
        paycode: String?,
        showUPIInfo: Boolean?
    ) {
        // The UPI message takes priority over the "pg10" code. For example, showUPIInfo true with
        // paycode "pg10" still shows the UPI text, and a null showUPIInfo counts as false.
        val message = when {
            showUPIInfo == true -> R.string.deposit_pending_upi_msg
            paycode == "pg10" -> R.string.deposit_succes_msg_pakistan_online_no_time
            else -> R.string.deposit_succes_msg
        }
        activity?.supportFragmentManager?.let { manager ->
            if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
                // showUpiInfo is forwarded only on the bottom-sheet path; the legacy dialog gets
                // just the chosen message.
                val config = DepositResultBottomSheetConfig(
                    depositRequestResult = ResultOutcome.SUCCESS,
                    depositProcessingStatus = DepositResultStatus.UNKNOWN,
                    bodyTitle = getString(R.string.deposit_pending_header),
                    bodyText = getString(message),
                    amountSent = depositResult.amount,
                    currency = depositResult.currency,
                    showUpiInfo = showUPIInfo == true,
                    isAccountExists = account != null
                )
                val bottomSheet = DepositResultBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                    }
                }
                if (isResumed) {
                    bottomSheet.show(
                        manager, "DepositResultBottomSheetFragment"
                    )
                    trackResult("unknown")
                }
            } else {
                val buttons = if (account == null) {
                    createWalletActions()
                } else {
                    createAccountActions(account)
                }
                val result = DepositResultDialog(
                    DepositResultStatus.UNKNOWN,
                    getString(R.string.deposit_pending_header),
                    getString(message),
                    depositResult.amount,
                    depositResult.currency,
                    listOfButton = *buttons
                )
                if (isResumed) {
                    result.show(manager, "")
                    trackResult("unknown")
                }
            }
        }
    }

    /**
     * Success result. A null account is treated as a wallet deposit, and fixedRate falls back to
     * false.
     */
    fun showSuccessResult(
        account: TradingAccount?,
        depositResult: DepositResult
    ) {
        activity?.supportFragmentManager?.let { manager ->
            val fixedRate = account?.isFixedRate ?: false
            if (featureFlags.isFeatureFlagEnabled(RemoteConfigFlag.PAYMENTS_FRAGMENT_NEW_DIALOG)) {
                // Title and body are null here, so the sheet shows no text of its own.
                val config = DepositResultBottomSheetConfig(
                    depositRequestResult = ResultOutcome.SUCCESS,
                    depositProcessingStatus = DepositResultStatus.SUCCESS,
                    bodyTitle = null,
                    bodyText = null,
                    amountSent = depositResult.amount,
                    currency = depositResult.currency,
                    isFixedRate = fixedRate,
                    isAccountExists = account != null
                )
                val bottomSheet = DepositResultBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("DEPOSIT_RESULT_BOTTOM_SHEET_CONFIG", config)
                    }
                }
                if (isResumed) {
                    bottomSheet.show(
                        manager, "DepositResultBottomSheetFragment"
                    )
                    trackResult("success")
                }
            } else {
                val buttons = if (account == null) {
                    createWalletActions()
                } else {
                    createSuccessActions(account)
                }
                // Only the legacy dialog gets the credited amount and currency next to the sent
                // ones.
                val result = DepositResultDialog(
                    DepositResultStatus.SUCCESS,
                    null,
                    null,
                    depositResult.amount,
                    depositResult.currency,
                    depositResult.creditedAmount,
                    depositResult.creditedCurrency,
                    listOfButton = *buttons
                )
                if (isResumed) {
                    result.show(manager, "")
                    trackResult("success")
                }
            }
        }
    }

    /**
     * Navigates first, to wallet history when no account is given and to the trading accounts tab
     * otherwise, then shows the pending dialog on the activity's manager.
     */
    fun localBankSuccessDialog(
        isApplyPakistanOnline: Boolean = false,
        account: BaseAccount? = null,
        amountSent: Double? = null,
        currency: String? = null
    ) {
        // Nothing happens, not even navigation, when the fragment has no activity.
        activity?.supportFragmentManager?.let { fragmentManger ->
            openWalletOrHome(account == null)
            showPendingDialog(
                fragmentManger,
                isApplyPakistanOnline, account,
                amountSent = amountSent,
                currency = currency
            )
        }
    }

    /**
     * The default bodyText is computed at call time from resources. An explicit null is passed
     * through, and showFailureDialog turns it into the same text.
     */
    fun onErrorDepDialog(
        bodyText: String? = getString(R.string.failure_body),
        amount: Double? = null,
        currency: String? = null
    ) {
        // The dialog appears only when the activity exists and userVisibleHint is true; otherwise
        // the error is dropped silently.
        activity?.supportFragmentManager?.let { fragmentManger ->
            if (userVisibleHint) {
                showFailureDialog(
                    fragmentManger,
                    bodyText = bodyText,
                    amountSent = amount,
                    currency = currency
                )
            }
        }
    }

    /**
     * A null account means the deposit went to the wallet.
     */
    fun onSuccessDialog(
        account: BaseAccount?,
        amountSent: Double? = null,
        currency: String? = null,
        isIndiaCash: Boolean = false,
        indiaCashTextBody: String? = null,
        requestId: String? = null
    ) {
        // Same order as localBankSuccessDialog: navigation runs before the cash pending dialog is
        // requested.
        activity?.supportFragmentManager?.let { fragmentManger ->
            openWalletOrHome(account == null)
            showCashPendingDialog(fragmentManger, account, amountSent, currency, isIndiaCash, indiaCashTextBody, requestId)
        }
    }

    /**
     * Opens wallet history for wallet deposits or selects the trading accounts tab; subclasses may
     * override where the user lands.
     */
    open fun openWalletOrHome(isWallet: Boolean) {
        if (isWallet) {
            appActivity?.navigateTo(
                AbstractWalletFragment.newInstance(
                    "wallet_history"
                )
            )
        } else {
            selectMenuItem(R.id.trading_accounts)
        }
    }

    companion object

    /**
     * Rebuilds the hint as the min_amount label followed by the styled minimum amount. The hint is
     * cleared first, so repeated calls do not stack text.
     */
    fun updateHeaderPaymentInfo(rate: CurrencyItemResponse?, isOfxGa: Boolean = false) {
        hintView?.text = ""
        hintView?.append(getString(R.string.min_amount))
        // A rate with sign "$" and minAmount 10 gives " $10"; a null rate leaves a single space.
        val dottedAmount = SpannableString(" " + (rate?.sign ?: "") + (rate?.minAmount ?: ""))
        if (!isOfxGa) {
            // Only the style flags of the app font, such as bold or italic, are applied as a span;
            // the typeface itself is not set. A missing font throws.
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.app_font)!!
            dottedAmount.setSpan(
                StyleSpan(typeface.style),
                0, dottedAmount.length, 0
            )
            // A 13sp size is converted to pixels and applied to the whole amount; isOfxGa skips
            // both spans and keeps the label's styling.
            val absoluteSize = UiUtils.spToPx(13)
            dottedAmount.setSpan(AbsoluteSizeSpan(absoluteSize), 0, dottedAmount.length, 0)
        }
        hintView?.append(dottedAmount)
    }

    /**
     * Adds the inner fragment on top of frame_screen without replacing what is there.
     */
    override fun onAttachInnerFragment(
        fragment: Fragment,
        addToBackStack: String?,
        tag: String?,
        flagForAddToBackStack: Boolean
    ) {
        // Back stack entry rules: it is added when a name is given or when flagForAddToBackStack
        // is true, in which case the name may be null. Nothing happens when fragmentManager is
        // null.
        fragmentManager?.beginTransaction()?.add(
            R.id.frame_screen,
            fragment,
            tag
        )?.apply { if (addToBackStack != null || flagForAddToBackStack) addToBackStack(addToBackStack) }?.commit()
    }

    /**
     * Reloads promo bonuses off the main flow and hands the list to resultHandler.
     */
    @SuppressLint("CheckResult")
    fun onPromoBonusesReload(resultHandler: (ListPromoBonusesAnswer) -> Unit) {
        launchIO {

            // Every UI step is queued through addTask in the order written, so progress shows,
            // then the result or close, then progress hides.
            addTask { setProgressVisible(true) }
            val result =
                apiHelper.listPromoBonuses()

            // On success, only the handler runs.
            result.getOrNull()?.let { list ->
                addTask { resultHandler(list) }
            }

            // On failure the fragment closes with a result, and the handler is never called.
            result.exceptionOrNull()?.let {
                addTask { closeWithResult() }
            }
            // Queued last, so progress is hidden after either outcome.
            addTask { setProgressVisible(false) }
        }
    }

    /**
     * Sends one analytics event per shown result; the states used in this class are "success",
     * "pending", "unknown" and "fail".
     */
    fun trackResult(state: String) {
        val event = paymentResultFactory.promocodeResultShown(state)
        resultDispatcher.onEvent(event)
    }

}
