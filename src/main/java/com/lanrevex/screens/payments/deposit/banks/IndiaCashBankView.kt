/*
 * Builds a bank-transfer deposit form and submits it. getRootView wires the fragment's amount
 * field, the phone input, the steps and the notification block. A click on the action button
 * copies the amount, phone, first bank, first transfer type and today's date into
 * fragment.router.attributes, logs an analytics event and sends that map through doDeposit. The
 * request shows progress and disables the button, then opens the success dialog or shows an error.
 * The attributes map is shared state: fillDepositData must fill it before the request, and the
 * success and error handlers read amount and currency back from it.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.payments.DepositMethodsFragment
import app.deposit3.PromoBonusHolder
import app.ui.binding.IndiaCashDepositBinding
import app.util2.UiUtils
import app.util2.showSnackbarWithOk
import analytics.Analytics
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.utils.network.NoConnectivityException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import app.support.DefaultCoroutineSupport
import app.support.CoroutineLauncher

@SuppressLint("ViewConstructor")
class IndiaCashBankView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder,
) : BaseDepositCommonView(
    fragment = fragment,
    depositPaymentsAnswer = depositPaymentsAnswer,
    account = account,
    promoSources = promoBonusesSource
), CoroutineLauncher by DefaultCoroutineSupport() {

    /**
     * Inflated once on first access, so every method below works on the same view tree that
     * getRootView returns.
     */
    val binding: IndiaCashDepositBinding by lazy { IndiaCashDepositBinding.inflate(LayoutInflater.from(context)) }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getRootView(): View {
        val depositContainer = findViewById<ConstraintLayout>(R.id.cv_init_deposit_view)

        binding.actionButton.isEnabled = true
        // A cached profile phone pre-fills the field. Without one, the field stays empty and
        // fillDepositData substitutes its placeholder.
        val userProfile = fragment.router.cachedUserProfile
        val userProfilePhone = userProfile?.phone
        if (userProfilePhone != null) {
            binding.inputField.setText(userProfilePhone)
        }

        // The amount field belongs to the fragment, not this binding. It is limited to digits,
        // mirrored into the balance line as the user types, and tracked when focus leaves it.
        fragment.titleView?.let { et ->
            et.inputType = InputType.TYPE_CLASS_NUMBER
            et.addTextChangedListener(AmountTextWatcher(et, this))
            et.setOnFocusChangeListener(::onAmountFocusChanged)
        }

        depositContainer?.setBackgroundResource(R.drawable.rect_white_10)
        initViews()

        // This runs after initViews, so it replaces the onAmountSubmit listener that initViews
        // attached. A click therefore goes to onDepositClick.
        binding.actionButton.setOnClickListener(::onDepositClick)
        binding.root.setOnClickListener(::onRootClick)

        binding.stepsView.setSteps(depositPaymentsAnswer.depositSteps)

        with(binding.notification) {
            setDepositNotifications(depositPaymentsAnswer.paysystemNotifications)
            setHeaderText(context.getString(R.string.global_na492))
            render()
        }
        return binding.root
    }

    fun setPaymentIcons() {
        binding.imageFirst.setImageResource(R.drawable.ic_payment_step_one)
        binding.imageSecond.setImageResource(R.drawable.ic_payment_step_two)
        binding.imageThird.setImageResource(R.drawable.ic_payment_step_three)
    }

    fun fillDepositData() {
        fragment.router.apply {
            // Only whole numbers parse. For example, "500" becomes 500, while "" or "5.5" becomes
            // 0.
            attributes["amount"] = fragment.titleView?.text?.toString()?.toIntOrNull() ?: 0
            // A placeholder number is sent when the field is left empty
            attributes["mobileNumber"] = if (binding.inputField.text?.isEmpty() == true) "+1111111111"
                else binding.inputField.text.toString()

            // Only the first bank and the first transfer type id are sent. Each is null when its
            // list is null or empty.
            attributes["beneficiaryBank"] = depositPaymentsAnswer.banks?.firstOrNull()

            attributes["transferType"] =
                depositPaymentsAnswer.transferTypes?.firstOrNull()?.id
            // Today's date is written as a four-digit year, month and day joined by hyphens. The
            // ENGLISH locale keeps the digits Latin whatever the device locale is.
            attributes["paymentDate"] = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        }
    }

    fun setInstructionTexts() {
        binding.captionOne.text = context.getString(R.string.global_umfn)
        binding.captionTwo.text = context.getString(R.string.global_umpu)
        binding.captionThree.text = context.getString(R.string.global_umz9)
    }

    fun processSendBankInstructions(view: View) {
        // The whole router.attributes map is sent, so fillDepositData must run first. Every UI
        // change is posted through launchInScope instead of being made directly in this block.
        launchIO {
            try {
                launchInScope {
                    fragment.setProgressVisible(true)
                    view.isClickable = false
                }
                // getOrThrow turns a failed result into an exception. The catch below handles that
                // exception like any other.
                fragment.apiHelper.doDeposit(
                    depositRequest = fragment.router.attributes,
                    photo = null
                ).getOrThrow().also {
                    launchInScope {
                        showDepositSuccess(it)
                    }
                }
            } catch (e: Exception) {
                launchInScope {
                    handleDepositError(e)
                }
            } finally {
                // This runs after success and after failure alike, so the button becomes clickable
                // again and the progress indicator is hidden in both cases.
                launchInScope {
                    view.isClickable = true
                    fragment.setProgressVisible(false)
                }
            }
        }
    }

    /**
     * A connectivity failure only shows a snackbar. Any other error goes to showFieldErrors, with
     * the amount converted from its stored Int, for example 500 becomes "500" and then 500.0.
     */
    fun handleDepositError(it: Throwable) {
        if (it is NoConnectivityException) {
            fragment.view?.showSnackbarWithOk(
                resources.getString(R.string.alert_internet_connection)
            )
        } else {
            fragment.showFieldErrors(
                throwable = it,
                rootView = binding.root,
                amount = fragment.router.attributes["amount"].toString().toDouble(),
                currencyStr = fragment.router.attributes["currency"].toString()
            )
        }
    }

    /**
     * A null answer does nothing. sendEvent defaults to false, so the call from
     * processSendBankInstructions opens the dialog without logging the checkout event.
     */
    fun showDepositSuccess(dopAnswer: DoDepositAnswer?, sendEvent: Boolean = false) {
        dopAnswer?.let { answer ->
            if (sendEvent) {
                Analytics.logEvent2(
                    eventName = "af_initiated_checkout",
                    rawParams = mapOf(
                        "af_receipt_id" to dopAnswer.depositRequestId.toString(),
                        "af_revenue" to fragment.router.attributes["amount"].toString().toFloat(),
                        "af_purchase_currency" to fragment.router.attributes["currency"].toString(),
                        "af_currency" to fragment.router.attributes["currency"].toString(),
                    ),
                    firebaseEventName = "ecommerce_purchase_request"
                )
            }
            Log.d("Success, requestID = ", answer.depositRequestId.toString())

            fragment.onSuccessDialog(
                account = account,
                amountSent = fragment.router.attributes["amount"].toString().toDouble(),
                currency = fragment.router.attributes["currency"].toString(),
                isIndiaCash = true,
                requestId = dopAnswer.depositRequestId.toString()
            )
        }
    }

    /**
     * Stores the current amount and clears the confirmation container. It is reached only if the
     * listener set in initViews is still in place.
     */
    private fun onAmountSubmit(view: View) {
        fragment.router.attributes
            .put("amount", zeroIfEmpty(fragment.titleView?.text.toString()).toIntOrNull() ?: 0)
        findViewById<FrameLayout>(R.id.deposit_confirmation_container)?.removeAllViews()
    }

    private fun onDepositClick(view: View) {
        // The button is disabled before any work starts, which stops repeated taps from sending
        // duplicate deposits. The finally block in processSendBankInstructions re-enables it.
        view.isClickable = false
        // The attributes are filled before logging, so deposit_data in the event carries the
        // values that are about to be sent.
        fillDepositData()
        Analytics.logEvent2(
            eventName = "af_content_view",
            rawParams = HashMap(
                mapOf(
                    "af_content_type" to "deposit",
                    "af_content_id" to "make_deposit_btn_clicked",
                    "deposit_data" to fragment.router.attributes
                )
            )
        )
        processSendBankInstructions(view)
    }

    private fun onRootClick(view: View) {
        UiUtils.hideKeyboard(fragment.activity)
    }

    private fun onAmountFocusChanged(view: View, hasFocus: Boolean) {
        // The amount is tracked only when the field loses focus, not on every keystroke.
        if (!hasFocus) {
            trackDepositAmount(amount = fragment.titleView?.text.toString())
        }
    }

    fun initViews() {
        binding.actionButton.setOnClickListener(::onAmountSubmit)
        setPaymentIcons()
        setInstructionTexts()
    }

    class AmountTextWatcher(
        private val view: TextView,
        private val bank: IndiaCashBankView
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * The when has only an else branch, so the same update runs whatever view id the watcher
         * is attached to.
         */
        override fun afterTextChanged(s: Editable?) {
            when (view.id) {
                else -> {
                    val amountInput = s.toString()
                    // The currency comes from the view's currentCurrencyIndex. If the currency
                    // list is null, the name prints as "null".
                    val currency = bank.depositPaymentsAnswer.currencies?.get(bank.currentCurrencyIndex)

                    val underlineBalance = bank.findViewById<TextView>(R.id.balance_under_line)
                    // Shows the typed amount followed by the currency name. For example, input
                    // "500" with a currency named "INR" gives "500 INR".
                    underlineBalance?.text = "$amountInput ${currency?.name}"
                    bank.setUpUnderLineBalance(currency)
                }
            }
        }
    }
}
