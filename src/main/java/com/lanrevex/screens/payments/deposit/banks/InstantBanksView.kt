/*
 * Builds a bank-deposit form from the server's payment settings. getRootView sets up the amount
 * input, submit button, notifications and one input per configured field, then returns the
 * inflated layout. Fields that carry per-currency values become dropdowns, and their option keys
 * are kept in maps keyed by field name; other fields become text inputs. Picking an option shows
 * that option's bank instructions. On submit, the amount and every field value are written into
 * router params, and the deposit request runs on IO, with UI changes posted through addTask.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.analytics.AnalyticsListener
import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import app.ui.binding.DepositBinding
import binding.InstantBankBinding
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DepositField
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import com.squareup.picasso.Picasso
import app.dialogs.NotificationDialog
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.DepositFormChangedEvent
import filters.DecimalInputFilter
import app.ui.input.DropdownField
import app.ui.input.EditTextField
import app.ui.input.LabeledTextInput
import org.koin.core.component.inject
import app.payments.DepositMethodsFragment
import app.deposit3.PromoBonusHolder
import resources.R
import app.deposit.payments.DepositInstructionsRenderer
import app.deposit.payments.LayoutParamsUtils
import app.util2.UiUtils
import app.util2.getInputText
import util.getString

@SuppressLint("ViewConstructor")
class InstantBanksView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder
) : CurrencyDepositBase(
    fragment,
    depositPaymentsAnswer,
    account,
    promoBonusesSource
) {

    private val analyticsInteractor: AnalyticsListener by inject()
    private val viewAnalyticEventFactory: AnalyticsEventFactory by inject()
    private val viewInstantBinding: InstantBankBinding by lazy { InstantBankBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Per field name, the full currency → (option key → display text) map, kept so the options can
     * be rebuilt when the currency changes.
     */
    private var valuesByField = mutableMapOf<String, Map<String, Map<String, String>?>?>()
    /**
     * Option keys for the current currency, in the same order as the displayed texts, so a
     * selected index maps back to the key sent on submit.
     */
    private var optionNamesByField = mutableMapOf<String, Array<String>?>()
    /**
     * Holds only dropdown fields; text inputs are never stored here.
     */
    private var fieldViewsByName = mutableMapOf<String, DropdownField>()
    /**
     * Selected index per dropdown field; a missing entry means nothing is picked, and submit then
     * sends null for that field.
     */
    private var selectedIndexByField = mutableMapOf<String, Int>()

    /**
     * Fields with non-null values become dropdowns, all others become edit fields, and each view
     * is appended to fieldsLayout in the order the fields arrive.
     */
    private fun setupView(
        field: DepositField
    ) {
        val values = field.values
        val inputView: LabeledTextInput
        if (values != null) {
            inputView = DropdownField(context)
            // Texts and keys come from the same inner map, so their positions match. For example,
            // {"USD": {"b1": "Bank One", "b2": "Bank Two"}} with currency USD gives texts [Bank
            // One, Bank Two] and keys [b1, b2], and picking index 1 records b2. An unknown
            // currency leaves the dropdown empty.
            val currency = fragment.currencyInput?.text.toString()
            val texts = values[currency]?.values?.toTypedArray()
            val optionNames = values[currency]?.keys?.toTypedArray()
            valuesByField[field.name] = values
            optionNamesByField[field.name] = optionNames
            inputView.setValues(texts ?: emptyArray())
            // On selection, the index is stored and its key looks up comboBankInstructions. The
            // info block shows only when the instruction text is non-empty. When no instructions
            // exist for the key, the logo visibility is left as it was.
            inputView.onItemSelectedAction = {
                selectedIndexByField[field.name] = it
                val optionName = optionNamesByField[field.name]?.get(it)
                val instructions = optionName?.let { depositPaymentsAnswer.comboBankInstructions?.get(it) }
                val depositConfirmation = viewInstantBinding.depositConfirmationLayout

                depositConfirmation.instantInstructionInfo.isVisible = !instructions?.instructions.isNullOrEmpty()
                instructions?.let {
                    DepositInstructionsRenderer(context)
                        .renderInstructions(depositConfirmation.instantInstructions, it)
                    if (it.mobileScreenshot != null) {
                        depositConfirmation.logoImage.isVisible = true
                        Picasso.get().load(it.mobileScreenshot).into(depositConfirmation.logoImage)
                    } else {
                        depositConfirmation.logoImage.isVisible = false
                    }
                }
                trackFieldFocusLost(field.name)
            }
            fieldViewsByName[field.name] = inputView
        } else {
            // Analytics fires only when focus is lost and the field holds text.
            inputView = EditTextField(context, options = field.options)
            inputView.onFocusChangedAction = {
                if (it.not() && inputView.getInputText().isNotEmpty()) trackFieldFocusLost(inputView.name)
            }
        }
        // The edit-field listener reads inputView.name when it runs, so assigning the name after
        // attaching the listener still gives it the right name.
        inputView.name = field.name
        inputView.label = field.label
        viewInstantBinding.fieldsLayout.addView(inputView, LayoutParamsUtils.createBottomSpacedParams())
    }

    /**
     * Applies only when no fields are configured: 8 dp of bottom padding is converted with the
     * system density, so a density of 2.75 gives 22 px.
     */
    private fun applyDefaultLayout() {
        if (depositPaymentsAnswer.settings?.fields == null) {
            fragment.rootLayout?.setPadding(0, 0, 0, (8 * Resources.getSystem().displayMetrics.density).toInt())
            fragment.rootLayout?.setBackgroundResource(R.drawable.deposit_form_background)
        }
    }


    private fun showDepositResult(doDepositAnswer: DoDepositAnswer) {
        // Skips navigation when the fragment is no longer attached.
        if (fragment.isAdded) {
            fragment.openFragment(
                DepositWebFragment.newInstance(doDepositAnswer),
                DepositWebFragment::class.java.simpleName
            )
        }
    }

    /**
     * Declared as an extension on the fragment so launchIO, addTask, apiHelper and router resolve
     * against it. The keyboard, progress and button changes are queued before the request.
     * getOrThrow turns a failed result into an exception, which routes to showFieldErrors. The
     * finally block re-enables the button and hides progress on success and failure alike.
     */
    private fun DepositMethodsFragment.processBankDeposit(itBtn: View) {
        launchIO {
            try {
                addTask {
                    UiUtils.hideKeyboard(appActivity)
                    (activity as? AppActivityImpl)?.setProgressVisible(true)
                    itBtn.isClickable = false
                }
                val depositAnswer = apiHelper.doDeposit(router.attributes).getOrThrow()
                addTask { showDepositResult(depositAnswer) }
            } catch (e: Throwable) {
                addTask {
                    showFieldErrors(
                        e,
                        requireView(),
                        router.attributes["amount"].toString().toDouble(),
                        router.attributes["currency"].toString()
                    )
                }
            } finally {
                addTask {
                    itBtn.isClickable = true
                    setProgressVisible(false)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupSubmitButton() {
        viewInstantBinding.depositConfirmationLayout.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    /**
     * The button is disabled here and re-enabled only in processBankDeposit's finally block.
     */
    private fun onSubmitClicked(view: View) {
        view.isClickable = false
        fragment.router.run {
            params["amount"] = amount
            // Only TextInputLayout children are read. An AutoCompleteTextView edit text marks a
            // dropdown, which sends the option key for the stored index, or null if none is
            // stored. Every other field sends its raw text.
            for (index in 0 until viewInstantBinding.fieldsLayout.childCount) {
                val child = viewInstantBinding.fieldsLayout.getChildAt(index)
                (child as? TextInputLayout)?.let { textInputLayout ->
                    val fieldName = textInputLayout.tag.toString()
                    if (textInputLayout.editText is AutoCompleteTextView) {
                        params[fieldName] = selectedIndexByField[fieldName]?.let { index ->
                            optionNamesByField[fieldName]?.get(index)
                        }
                    } else {
                        params[fieldName] = textInputLayout.editText?.text.toString()
                    }
                }
            }
        }
        analyticsInteractor.onEvent(viewAnalyticEventFactory.depositCheckoutRequested(fragment.router.attributes))
        fragment.processBankDeposit(view)
    }

    private fun hideKeyboardOnClick(view: View) {
        UiUtils.hideKeyboard(fragment.activity)
    }

    /**
     * Binpay amounts parse as doubles, so "12.5" gives 12.5. Other methods parse as integers, so
     * "100" gives 100, while "12.5" fails toIntOrNull and yields 0. Empty or unparsable input
     * falls back to the integer 0 in both branches, which the Number type allows.
     */
    private val amount: Number
        get() = if (depositPaymentsAnswer.isBinpay) {
            fragment.titleView?.text.toString().toDoubleOrNull() ?: 0
        } else {
            if (fragment.titleView?.text?.length ?: 0 > 0) {
                fragment.titleView?.text.toString().toIntOrNull() ?: 0
            } else 0
        }

    private fun configureAmountInput() {
        // getRootView first sets a plain number type; binpay then overrides it with a decimal type
        // and a DecimalInputFilter.
        if (depositPaymentsAnswer.isBinpay) {
            fragment.titleView?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            fragment.titleView?.filters = arrayOf(DecimalInputFilter(9, 8, 20))
        }
    }

    /**
     * Shows a collapsed notice button. Tapping it hides the button and reveals the notifications
     * view, and confirming inside that view collapses it back.
     */
    fun setupConfirmation() {
        fun onConfirmationToggle(depositBinding: DepositBinding, v: View) {
            depositBinding.depositNotificationButton.root.visibility = View.GONE
            depositBinding.depositNotificationsView.visibility = View.VISIBLE
        }

        val depositConfirmation = viewInstantBinding.depositConfirmationLayout
        with(depositConfirmation) {
            depositNotificationsView.setDepositNotifications(depositPaymentsAnswer.paysystemNotifications)
            depositNotificationsView.setHeaderText(getString(this@InstantBanksView, R.string.payment_notifications_title))
            depositNotificationButton.contentText.text = getString(this@InstantBanksView, R.string.payment_notifications_title)
            depositNotificationButton.root.visibility = View.VISIBLE
            depositNotificationButton.root.setOnClickListener { onConfirmationToggle(depositConfirmation, it) }
            depositNotificationsView.setOnConfirmClickListener {
                depositNotificationButton.root.visibility = View.VISIBLE
                depositNotificationsView.visibility = View.GONE
            }
        }
    }


    fun showNotificationsDialog() {
        val notificationDialog = NotificationDialog.create(
            depositPaymentsAnswer.paysystemNotifications,
            context.getString(R.string.payment_notifications_title)
        ).apply {
            // The inline notice is set up only after the dialog is dismissed, so the user sees the
            // dialog first and the inline notice afterwards.
            setOnDismissCallback {
                setupConfirmation()
            }
        }
        notificationDialog.show(fragment.requireFragmentManager(), "")
    }

    private fun trackFieldFocusLost(field: String) {
        analyticsInteractor.onEvent(DepositFormChangedEvent(field))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun getRootView(): View {
        // Must run before configureAmountInput, or binpay's decimal input type would be
        // overwritten.
        fragment.titleView?.inputType = InputType.TYPE_CLASS_NUMBER
        configureAmountInput()
        setupSubmitButton()
        applyDefaultLayout()

        // Tapping the empty area dismisses the soft keyboard.
        viewInstantBinding.hideKeyboardArea.setOnClickListener(this::hideKeyboardOnClick)
        viewInstantBinding.depositConfirmationLayout.labelFour.text = context.getString(R.string.deposit_confirmation_label)

        // With notifications present, the user data decides between showing a dialog first and
        // going straight to the inline notice.
        if (depositPaymentsAnswer.paysystemNotifications.any()) {
            if (depositPaymentsAnswer.userData.needShowNotification) {
                showNotificationsDialog()
            } else {
                setupConfirmation()
            }
        }
        depositPaymentsAnswer.settings?.fields?.forEach(this::setupView)

        // Shows the balance line for the currency at currentCurrencyIndex.
        setUpUnderLineBalance(depositPaymentsAnswer.currencies?.get(currentCurrencyIndex))

        viewInstantBinding.depositConfirmationLayout.setUpView {
            // Reload the dropdown options for the entered currency and drop the previous selections
            valuesByField.forEach { (fieldName, values) ->
                val texts = values?.get(fragment.currencyInput?.text.toString())?.values?.toTypedArray()
                optionNamesByField[fieldName] = values?.get(fragment.currencyInput?.text.toString())?.keys?.toTypedArray()
                val dropdownField = fieldViewsByName[fieldName]
                dropdownField?.setValues(texts ?: emptyArray())
                dropdownField?.clearText()
            }
            // Stored indices point into the old key arrays and would map to the wrong keys after
            // the reload, so they are discarded.
            selectedIndexByField.clear()
        }

        // Promo bonus rendering is delegated to the base class using these two containers.
        with(viewInstantBinding.promoBonuses) {
            bindPromoBonuses(llPromoBonuses, flPromoBonuses)
        }

        return viewInstantBinding.root
    }
}
