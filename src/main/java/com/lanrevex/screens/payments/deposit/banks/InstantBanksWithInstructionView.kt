/*
 * Builds a deposit form whose extra inputs come from the deposit settings, and turns a submit into
 * a checkout request. getRootView wires the action button, adds one control per settings field to
 * the left panel, and refills every dropdown whenever setUpView reports a currency change.
 * Per-control maps keep each dropdown's options, keys and chosen index, and storeFieldValue reads
 * them back by the same view object. On submit, the button is disabled, the amount and field
 * values go into router.attributes, and depositCheckout runs on an IO coroutine. Success opens the
 * confirmation screen, failure shows field errors, and the button is clickable again either way.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.core.view.children
import app.deposit3.DefaultDepositConfirmationFragment
import app.deposit3.PromoBonusHolder
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivityImpl
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.IncludedBarBinding
import app.payments.DepositMethodsFragment
import app.ui.input.DropdownField
import app.ui.input.EditTextField
import app.deposit.payments.LayoutParamsUtils.createBottomSpacedParams
import resources.R
import app.util2.hideKeyboard

/**
 * Deposit screen for instant-bank methods whose input fields come from the deposit settings.
 * Each field becomes a dropdown when it carries options, otherwise a plain text input.
 *
 * <p>Submit stores the amount and the field values in the router parameters, calls
 * `apiHelper.depositCheckout(...)` and opens the confirmation screen with the checkout answer.
 */
@SuppressLint("ViewConstructor")
internal class InstantBanksWithInstructionView(
    fragment: DepositMethodsFragment,
    depositPaymentsAnswer: DepositPaymentsAnswer,
    account: TradingAccount?,
    promoBonusesSource: PromoBonusHolder
) : AmountDepositBase(fragment, depositPaymentsAnswer, account, promoBonusesSource),
    CoroutineLauncher by DefaultCoroutineSupport() {

    /**
     * These scalar fields track only the most recently built or refilled dropdown; stored values
     * come from the per-dropdown maps below, and optionsByValue is only checked for null to tell
     * whether any dropdown exists.
     */
    private var optionsByValue: Map<String, Map<String, String>?>? = null
    private var optionKeys: Array<String>? = null
    private var dropdownView: DropdownField? = null
    private var selectedIndex: Int? = null
    /**
     * The outer key is the currency input's text; in each inner map the keys are what gets
     * submitted and the values are what the dropdown shows.
     */
    private val dropdownOptions = mutableMapOf<DropdownField, Map<String, Map<String, String>?>>()
    private val dropdownKeys = mutableMapOf<Any, Array<String>?>()
    private val dropdownIndices = mutableMapOf<Any, Int?>()

    val binding: IncludedBarBinding by lazy { IncludedBarBinding.inflate(LayoutInflater.from(context)) }

    override fun getRootView(): View {
        binding.actionButton.setOnClickListener { submitPayment() }

        applyRootPadding()

        binding.rightPanel.setOnClickListener { fragment.activity.hideKeyboard() }

        depositPaymentsAnswer.settings?.fields?.forEach { (name, label, options) ->
            val formControl = if (options == null) {
                EditTextField(context)
            } else {
                DropdownField(context).also {
                    dropdownView = it
                    optionsByValue = options
                    dropdownOptions[it] = options
                    // For example, if options["X"] is {k1: "A", k2: "B"}, values is [A, B] and
                    // keys is [k1, k2], so picking index 1 stores k2. A currency with no entry
                    // gives an empty dropdown and null keys.
                    val values = options[fragment.currencyInput?.text.toString()]?.values?.toTypedArray()
                    optionKeys = options[fragment.currencyInput?.text.toString()]?.keys?.toTypedArray()
                    dropdownKeys[it] = optionKeys
                    // A lone option is preselected with index 0 recorded, so it is stored without
                    // the user picking it.
                    if (values?.size == 1) {
                        it.setSelectedValue(values[0])
                        selectedIndex = 0
                        dropdownIndices[it] = 0
                    }
                    it.onItemSelectedAction = { index: Int ->
                        selectedIndex = index
                        dropdownIndices[it] = index
                    }
                    it.setValues(values ?: emptyArray())
                }
            }
            formControl.name = name
            formControl.label = label
            binding.leftPanel.addView(formControl, createBottomSpacedParams())
        }

        // Shows the balance line for the currency at currentCurrencyIndex.
        setUpUnderLineBalance(depositPaymentsAnswer.currencies?.get(currentCurrencyIndex))
        setUpView {
            // Reload the dropdown options for the current currency
            if (optionsByValue == null) return@setUpView
            dropdownOptions.forEach { (dropdown, options) ->
                val values = options[fragment.currencyInput?.text.toString()]?.values?.toTypedArray()
                optionKeys = options[fragment.currencyInput?.text.toString()]?.keys?.toTypedArray()
                dropdownKeys[dropdown] = optionKeys
                if (values?.size == 1) {
                    dropdown.setSelectedValue(values[0])
                    selectedIndex = 0
                    dropdownIndices[dropdown] = 0
                } else {
                    selectedIndex = null
                    dropdownIndices[dropdown] = null
                    dropdown.clearText()
                }
                dropdown.setValues(values ?: emptyArray())
            }
        }

        bindPromoBonuses(binding.toolbarInclude.llPromoBonuses, binding.toolbarInclude.flPromoBonuses)

        return binding.root
    }

    private fun applyRootPadding() {
        fragment.rootLayout?.let { r ->
            r.setPadding(0, 0, 0, (16 * Resources.getSystem().displayMetrics.density).toInt())
            r.setBackgroundResource(R.drawable.bg_deposit_root)
        }
    }

    private fun collectFields(binding: IncludedBarBinding) {
        // Only TextInputLayout children are written to the attributes; other views in the panel
        // are skipped.
        binding.leftPanel.children.forEach { view ->
            (view as? TextInputLayout)?.let { storeFieldValue(it) }
        }
    }

    // Dropdowns store the key of the selected option, text inputs their text
    private fun storeFieldValue(textInputLayout: TextInputLayout) {
        fragment.router.attributes[textInputLayout.tag.toString()] =
            if (textInputLayout.editText is AutoCompleteTextView) {
                // The index comes from this dropdown's values array, and its keys array is built from
                // the same map, so the same index picks the matching key. When nothing is selected,
                // null is stored.
                dropdownIndices[textInputLayout]?.let { dropdownKeys[textInputLayout]?.get(it) }
            } else {
                textInputLayout.editText?.text.toString()
            }
    }

    private fun storeAmount() {
        // Empty text, or an amount beyond the Int range, stores 0.
        fragment.router.attributes["amount"] = fragment.titleView?.text?.takeIf { it.isNotEmpty() }?.toString()?.toIntOrNull() ?: 0
    }

    private fun submitPayment() {
        // The button stays unclickable while the request runs so repeated taps do not send a
        // second checkout; hideProgress makes it clickable again.
        binding.disableSubmit()

        // The amount and fields must be in router.attributes before performApiCall, which sends
        // that map.
        storeAmount()
        collectFields(binding)

        performApiCall()
    }

    private fun performApiCall() {
        launchIO {
            try {
                syncOnMain { showProgress() }
                // getOrThrow turns a failed result into an exception, so both network and server
                // failures reach the catch below.
                val answer: CheckoutAnswer = fragment.apiHelper.depositCheckout(fragment.router.attributes).getOrThrow()
                syncOnMain { openCheckout(answer) }
            } catch (e: Throwable) {
                syncOnMain {
                    // Error display reads amount and currency back from router.attributes, and is
                    // skipped if the fragment has no view.
                    fragment.view?.let { view -> fragment.showFieldErrors(e, view, amount, currency) }
                }
            } finally {
                // Runs after both success and failure, so the progress indicator is hidden and the
                // button restored in every case.
                syncOnMain { hideProgress() }
            }
        }
    }

    private val currency: String get() = fragment.router.attributes["currency"].toString()

    /**
     * storeAmount saves an Int, so this reads it back through its text, e.g. 50 becomes "50" and
     * then 50.0.
     */
    private val amount: Double get() = fragment.router.attributes["amount"].toString().toDouble()

    private fun showProgress() {
        fragment.appActivity.hideKeyboard()
        (fragment.activity as? AppActivityImpl)?.setProgressVisible(true)
    }

    private fun hideProgress() {
        binding.actionButton.isClickable = true
        fragment.setProgressVisible(false)
    }

    private fun openCheckout(checkout: CheckoutAnswer) {
        fragment.openFragment(
            DefaultDepositConfirmationFragment.create(account, checkout),
            DefaultDepositConfirmationFragment::class.java.simpleName
        )
    }

    private fun IncludedBarBinding.disableSubmit() {
        actionButton.isClickable = false
    }

}
