/*
 * Shows a bottom sheet with the outcome of a deposit: a colored status header, the amounts, an
 * optional message, a request ID that can be copied, a KYC verify section and a row of action
 * buttons. All inputs come in through the constructor and stay in fields. onViewCreated styles the
 * header first, then fills the status views, then builds the buttons. The buttons passed in are
 * replaced by createButtons whenever the stored user profile says KYC verification is still
 * required. Every button click logs an analytics event, closes the sheet and then runs that
 * button's own action.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsListener
import app.analytics.events.DepositResultBtnClickedEvent
import app.di.DataManager
import app.prefs.UserPreferences
import app.screens.base.BaseMvvmBottomSheet
import app.util2.copyTextWithToast
import app.util2.findLifecycleOwner
import app.util2.formatPriceWithPrefix
import app.util2.getColor
import app.util2.getDimensionPixelSize2
import app.util2.getDimensionPixelSize3
import app.util2.setBackgroundTint
import app.wrapper.WrapperFragment
import com.google.android.material.button.MaterialButton
import com.lanrevex.R
import com.lanrevex.databinding.DialogDepositResultBinding
import deposit.result.DepositResultStatus
import org.koin.android.ext.android.inject

class DepositResultDialog(
    private val status: DepositResultStatus,
    private var bodyTitle: String? = null,
    private var bodyText: String? = null,
    private val amountSent: Double? = null,
    private val currency: String? = null,                // Currency of amount sent
    private val amountAdded: Double? = null,
    private val currencyAdded: String? = null,           // Currency of amount added
    private val isFixedRate: Boolean = false,            // true = show the fixed rate prefix before the added amount
    private val showUpiInfo: Boolean = false,
    private val requestId: String? = null,
    vararg listOfButton: ButtonConfig,
) : BaseMvvmBottomSheet<WrapperFragment, DialogDepositResultBinding>(
    WrapperFragment::class,
    DialogDepositResultBinding::inflate
) {
    // Declare buttons list
    private val listOfButton: Array<out ButtonConfig> = listOfButton

    /**
     * Koin supplies this; its pending flag picks the button set and the verify title, and its
     * cached profile decides whether the verify section shows.
     */
    private val userSettings: DataManager by inject()
    private val actionHandler: AnalyticsListener by inject()
    /**
     * Lazy because requireContext only works once the fragment is attached; both colors are used
     * only by the copy icon's tint.
     */
    private val primaryColor by lazy { getColor(requireContext(), R.color.primary) }
    private val pendingColor by lazy { getColor(requireContext(), R.color.pending) }

    override fun getTheme() = R.style.DepositResultDialogTheme

    /**
     * When pending is true this gives a single "got it" button that closes the sheet; otherwise it
     * gives "keep waiting" and "deposit now". Since setupButtons adds each button at index 0,
     * "deposit now" ends up on top with the primary style.
     */
    private fun createButtons(): Array<ButtonConfig> {
         return if (userSettings.pending) {
            arrayOf(
                ButtonConfig(
                    buttonText = getString(R.string.got_it),
                    textColor = getColor(requireContext(), R.color.primary),
                    click = { dismiss() })
            )
        } else {
             arrayOf(
                 ButtonConfig(
                     buttonText = getString(R.string.keep_waiting),
                     textColor = getColor(requireContext(), R.color.secondary),
                     click = { dismiss() }
                 ), ButtonConfig(
                     buttonText = getString(R.string.deposit_now),
                     textColor = getColor(requireContext(), R.color.primary),
                     click = {//Deposit Now Button Clicked
                         // Handle deposit action
                         baseActivity?.selectMenuItem(R.id.navigation_deposit)
                     }
                 ),

             )
         }
    }

    /**
     * The order matters: the header is styled first, the status views are filled next, and the
     * buttons are built last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply background tint and text based on status
        applyStatusStyle()

        // Set text based on status
        updateStatusViews()

        setupButtons()
    }

    /**
     * Updates all status-related views: amounts, labels, descriptions, warnings, verify section, and request ID visibility
     */
    private fun updateStatusViews() = with(binding) {
        // showAmount makes amountContainer visible, and the UPI branch below can hide it again, so
        // this call must come before the when block.
        amountSent?.let { showAmount(binding, it) }
        updateVerifySection()
        when (status) {
            DepositResultStatus.SUCCESS -> {
                // Hide Warning and Title &description view for the success
                messageContainer.isVisible = false
                // On success with no sent amount, ll is hidden because there is nothing to show in
                // it.
                if (amountSent == null) ll.isVisible = false

            }
            else -> {
                // For non-success UPI deposits, both the amount and the warning title are hidden.
                // Otherwise only the added-amount row is hidden, even if showAmount has just made
                // it visible.
                if (showUpiInfo) {
                    // Hide the amount and the title for UPI deposits
                    amountContainer.isVisible = false
                    textWarningTitle.isVisible = false
                } else {
                    //Amount
                    amountUsdContainer.isVisible = false
                    //Title
                    textWarningTitle.text = bodyTitle
                }
                // description
                textWarningDescription.text = bodyText

                // For example, a null title with body text "x" still shows the container, whose
                // title then stays empty.
                messageContainer.isVisible = bodyText != null || bodyTitle != null//Enable if there is a title or description
            }
        }
        showRequestId()
    }

    /**
     * Applies status-specific styling (background tint and confirmation label)
     */
    private fun applyStatusStyle() = with(binding){
        // Any status not listed here falls to the empty branch and keeps the layout's default tint
        // and text.
        when (status) {
            DepositResultStatus.SUCCESS -> {
                container.setBackgroundTint(R.color.success)
                textConfirmation.text = getString(R.string.deposit_confirmed)
            }
            DepositResultStatus.PENDING, DepositResultStatus.UNKNOWN -> {
                container.setBackgroundTint(R.color.pending)
                // When UPI info is shown, pending or unknown deposits get a "draft generated"
                // label instead of "deposit pending".
                textConfirmation.text = if(showUpiInfo) getString(R.string.draft_generated_successfully)
                else getString(R.string.deposit_pending)
            }
            DepositResultStatus.FAIL -> {
                container.setBackgroundTint(R.color.error)
                textConfirmation.text = getString(R.string.deposit_failed)
            }
            else -> {}
        }
    }

    private fun showAmount(binding:DialogDepositResultBinding,amount: Double){
        // The sent amount is formatted with the sent currency; the added amount below uses
        // currencyAdded instead.
        binding.amount.text = amount
            .formatPriceWithPrefix(currency = currency).toString()
        binding.amountContainer.isVisible = true

        //amountAdded is set to show the amount added to account.
        amountAdded?.let {
            // With a fixed rate, the localized "fixed rate is" text plus a trailing space goes in
            // front of the formatted added amount. Otherwise nothing is put in front.
            val prefix = if(isFixedRate) {
                "${getString(R.string.fixed_rate_is)} "
            } else ""

            binding.amountUsd.text = it
                .formatPriceWithPrefix(fixedPrefix = prefix,currency = currencyAdded).toString()
            binding.amountUsdContainer.isVisible =true
        }

    }

    @SuppressLint("SetTextI18n")
    private fun showRequestId()=with(binding.layoutRequestId) {
        // With a null requestId the request ID layout is left as it is in the layout file.
        requestId?.let {
            textRequestId.text = getString(R.string.request_id_with_colon)
            // The ID is shown with a "D" in front, so "123" appears as "D123". The copy action
            // reads this displayed text, so the copied value also has the "D".
            card.title.text = "D$it"
            card.ivRequestIdCopy.setOnClickListener { _ ->
                val context = requireContext()
                val text = card.title.text
                context.copyTextWithToast(text)
                // The icon turns the primary color right after copying and goes to the pending
                // color 3000 ms later. That delay is scheduled on the lifecycle scope of the
                // icon's owner.
                card.ivRequestIdCopy.setColorFilter(primaryColor)

                // Restore the icon tint after a short delay
                postDelayedOnScope(
                    scope = card.ivRequestIdCopy.findLifecycleOwner().lifecycleScope,
                    delayMillis = 3000L,
                    block = {
                        card.ivRequestIdCopy.setColorFilter(pendingColor)
                    }
                )
            }
            root.isVisible = true //enable layout only if requestId is available.
        }

    }


    private fun setupButtons() = with(binding){
        fun handleButtonClick(dialogButton: ButtonConfig, view: View) {
            // The analytics label is the button text in lower case, so it depends on the current
            // language.
            val chipText = dialogButton.buttonText.lowercase()
            //analytics
            val action = DepositResultBtnClickedEvent(chipText)
            actionHandler.onEvent(action)
            // The sheet is closed before the button's own action runs. The "deposit now" action
            // then switches the activity's menu to the deposit tab.
            dismiss()
            dialogButton.click(this@DepositResultDialog)
        }
        buttonContainer.orientation = LinearLayout.VERTICAL

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Top and bottom margin use the same spacing dimension
            val marginTop = getDimensionPixelSize2(R.dimen.spacing)
            val marginBottom = getDimensionPixelSize2(R.dimen.spacing)
            setMargins(leftMargin, marginTop, rightMargin, marginBottom)
        }
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.DepositResultButtonTheme)
        // Users that still need KYC verification get the restricted buttons
        val btnToShow = UserPreferences.getUserProfile()?.let {
            // UserProfile requires KYC update
            return@let if (it.isKycVerificationRequired) createButtons()
            else listOfButton
        } ?: listOfButton

        // Single-button mode needs both a request ID and exactly one button. In that mode dividers
        // are removed and extra bottom padding is added to the container.
        val isSingleButton = requestId != null && btnToShow.size == 1
        if (isSingleButton) {
            buttonContainer.apply {
                showDividers = LinearLayout.SHOW_DIVIDER_NONE
                setPadding(paddingLeft, paddingTop, paddingRight, getDimensionPixelSize3(R.dimen.button_container_padding_bottom))
            }
        }
        btnToShow.forEachIndexed { index, dialogButton ->
            val materialButton = MaterialButton(
                // Apply theme
                contextThemeWrapper, null,
                // Style based on button count
                when {
                    isSingleButton -> R.attr.singleButtonStyle
                    // Each button is inserted at index 0, so the last item in the array is shown
                    // on top with the primary style, and earlier items appear below it in reverse
                    // order.
                    index == btnToShow.lastIndex -> R.attr.primaryButtonStyle
                    else -> R.attr.secondaryButtonStyle
                }
            ).apply {
                text = dialogButton.buttonText
                setOnClickListener { view ->
                    handleButtonClick(dialogButton, view)
                }
            }
            // The same layoutParams object, with equal top and bottom spacing, is passed for every
            // button.
            buttonContainer.addView(materialButton, 0,layoutParams)
        }
    }

    private fun updateVerifySection() = with(binding.layoutVerify) {
        // A null cached profile counts as "no KYC needed", so the section stays hidden then, and
        // it is also hidden for every FAIL result.
        val shouldShowVerify = status != DepositResultStatus.FAIL &&
                userSettings.cachedUserProfile?.isKycVerificationRequired ==true // user still needs KYC verification
        // Inside the section, the title is hidden while pending is true, and the verify button is
        // always hidden.
        root.isVisible = shouldShowVerify

        //Title
        verifyTitle.isVisible = !userSettings.pending
        // Hide the verify button
        verifyButton.isVisible = false

    }

    companion object
}
