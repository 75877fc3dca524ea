/*
 * Fills the deposit result bottom sheet's views from an optional config: a status header, amount
 * details, a KYC footer, an info or success layout, a request-id card with a copy action, and a
 * stack of action buttons built by DepositResultMenuBuilder. The refresh method runs bindStatus,
 * then bindContent, then bindButtons. Each of these steps returns early without touching any views
 * when config is null. The buttons this class adds are tracked, so a later bind replaces them
 * instead of piling up. A button click logs an analytics event, dismisses the sheet through the
 * navigator, and then runs the item's own action.
 */
package deposit.result

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsListener
import app.analytics.events.DepositResultBtnClickedEvent
import app.deposit.payments.DepositTextProvider
import app.di.DataManager
import app.prefs.UserPreferences
import app.resources2.R
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.ScreenDetailBinding
import app.util2.copyTextWithToast
import app.util2.findLifecycleOwner
import app.util2.formatPrice
import app.util2.getColorCompat
import app.util2.getDimensionPixelSize
import app.util2.setBackgroundTint
import com.google.android.material.button.MaterialButton
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DepResBottomSheetElementsHelper(
    private val context: Context,
    private val binding: ScreenDetailBinding,
    private val dataManager: DataManager,
    private val depResFragmentNavigationHelper: DepositResultNavigator,
    private val config: DepositResultBottomSheetConfig?,
) : KoinComponent, CoroutineLauncher by DefaultCoroutineSupport() {

    companion object {}

    private val textFormatter = DepositTextProvider()

    private val primaryColor by lazy { context.getColorCompat(R.color.common_green_color) }

    private val successColor by lazy { context.getColorCompat(R.color.toast_success) }

    private val analytics: AnalyticsListener by inject()

    /**
     * Holds only the buttons this class added to rightPanel, so a rebind removes these and leaves
     * any other children of the panel in place.
     */
    private val actionButtons = mutableListOf<View>()

    /**
     * This is built on first use and then kept, so the config values and the profile KYC flag it
     * reads are captured once.
     */
    private val uiState by lazy {
        DepositResultMenuBuilder(
            context = context,
            isAccountExists = config?.isAccountExists == true,
            isVerificationRequestPending = UserPreferences.getUserProfile()?.isKycVerificationRequired == true,
            depositRequestResult = config?.depositRequestResult,
            depositStatus = config?.depositProcessingStatus,
            depResFragmentNavigationHelper = depResFragmentNavigationHelper,
            isIndiaCash = config?.isIndiaCash == true
        )
    }


    /**
     * Shows amountSent in statusView and reveals detailsLayout. If amountAdded is null it stops
     * there, leaving countView and actionsLayout untouched.
     */
    fun ScreenDetailBinding.bindAmount(amount: Double) {
        val config = config ?: return
        statusView.text = amount.formatPrice(config.currency).toString()
        detailsLayout.visibility = View.VISIBLE

        val amountAdded = config.amountAdded ?: return
        // With isFixedRate true the added amount gets the "to be added" label plus a space as its
        // prefix. A false or null value gives no prefix.
        val receipt = if (config.isFixedRate == true) {
            context.getString(R.string.deposit_result_amount_to_be_added) + " "
        } else {
            ""
        }
        countView.text = amountAdded.formatPrice(
            config.currencyAdded,
            prefix = receipt
        ).toString()
        actionsLayout.visibility = View.VISIBLE
    }


    /**
     * The order of calls matters. bindInfo runs after bindAmount, so when showUpiInfo is not true
     * it hides the actionsLayout that bindAmount just showed. The success path hides the footer,
     * while every other status shows it through bindInfo.
     */
    fun bindContent() {
        val config = config ?: return
        val amount = config.amountSent
        if (amount != null) {
            binding.bindAmount(amount)
        }
        bindKycVerification()
        if (config.depositProcessingStatus == DepositResultStatus.SUCCESS) {
            bindSuccessState()
        } else {
            bindInfo()
        }
        showTelegramNotification()
    }

    fun refresh() {
        bindStatus()
        bindContent()
        bindButtons()
    }

    fun bindButtons() {
        config ?: return
        binding.rightPanel.apply {
            orientation = LinearLayout.VERTICAL
        }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                leftMargin,
                context.getDimensionPixelSize(R.dimen.deposit_result_button_margin),
                rightMargin,
                context.getDimensionPixelSize(R.dimen.deposit_result_button_margin),
            )
        }

        val withMaterialButtonStyle = ContextThemeWrapper(
            context,
            R.style.Widget_MaterialButton_DepositResult
        )
        val menuItems = uiState.getActions()
        // This is a single-item layout only when there is exactly one action and a request id. In
        // that case dividers are turned off and the panel gets the dedicated bottom padding.
        val singleMenuItem =
            menuItems.size == 1 && config.requestId != null
        if (singleMenuItem) {
            binding.rightPanel.apply {
                showDividers = LinearLayout.SHOW_DIVIDER_NONE
                val bottomPadding = resources.getDimensionPixelSize(R.dimen.deposit_result_sheet_layout_bottom)
                setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            }
        }

        // Clears the buttons from an earlier bind before adding new ones, so calling refresh again
        // does not duplicate them.
        actionButtons.forEach { binding.rightPanel.removeView(it) }
        actionButtons.clear()
        // Because each button is inserted at index 0, the last menu item ends up on top and gets
        // the "First" style. For actions [a, b, c] the panel shows c, b, a: c uses First, and a
        // and b use Second.
        menuItems.forEachIndexed { i, menuItem ->
            val style = when {
                singleMenuItem -> R.attr.Widget_MaterialButton_DepositResult_New_Long
                i == menuItems.lastIndex -> R.attr.Widget_MaterialButton_DepositResult_New_First
                else -> R.attr.Widget_MaterialButton_DepositResult_New_Second
            }
            val button = MaterialButton(
                withMaterialButtonStyle,
                null,
                style
            )
            button.text = menuItem.buttonText

            button.setOnClickListener {
                // The analytics event receives the button label in lower case.
                val buttontext = menuItem.buttonText.lowercase()
                analytics.onEvent(DepositResultBtnClickedEvent(buttontext))
                // The sheet is dismissed before the item's action runs.
                depResFragmentNavigationHelper.dismiss()
                menuItem.click()
            }
            // Each button is inserted at the top of the panel.
            binding.rightPanel.addView(button, 0, params)
            actionButtons.add(button)
        }
    }

    /**
     * Maps the status to a container tint and a header text. PENDING and UNKNOWN share the same
     * tint, and their text switches to "processing" when showUpiInfo is true.
     */
    fun bindStatus() {
        val config = config ?: return
        when (config.depositProcessingStatus) {
            DepositResultStatus.SUCCESS -> {
                binding.container.setBackgroundTint(R.color.c_b_1)
                binding.priceView.text = context.getString(R.string.deposit_result_payment_approved)
            }
            DepositResultStatus.PENDING,
            DepositResultStatus.UNKNOWN -> {
                binding.container.setBackgroundTint(R.color.toast_success)
                binding.priceView.text = if (config.showUpiInfo == true) {
                    context.getString(R.string.deposit_result_processing)
                } else {
                    context.getString(R.string.deposit_result_payment_pending)
                }
            }
            DepositResultStatus.FAIL -> {
                binding.container.setBackgroundTint(R.color.c_error)
                binding.priceView.text = context.getString(R.string.deposit_result_payment_error)
            }
            else -> {
            }
        }
    }

    /**
     * In the UPI case the details and subtitle are hidden. Otherwise the actions are hidden and
     * the subtitle shows bodyTitle. A missing config or missing text gives an empty string.
     */
    fun bindInfo() {
        if (config?.showUpiInfo == true) {
            binding.detailsLayout.visibility = View.GONE
            binding.subtitleView.visibility = View.GONE
        } else {
            binding.actionsLayout.visibility = View.GONE
            binding.subtitleView.text = config?.bodyTitle ?: ""
        }

        binding.titleView.text = config?.bodyText ?: ""
        binding.footerLayout.visibility = View.VISIBLE
    }

    /**
     * Hides the footer. The left panel is hidden only when no sent amount exists.
     */
    fun bindSuccessState() {
        binding.footerLayout.visibility = View.GONE
        when {
            config?.amountSent == null -> binding.leftPanel.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun showTelegramNotification() {
        val config = config ?: return
        // The card appears only when a request id exists. Otherwise it keeps its current
        // visibility.
        val requestId = config.requestId ?: return
        val telegramView = binding.includedCard

        telegramView.title.text = textFormatter.getTitle(context)

        telegramView.textViewId.let {
            // The id is shown with a "D" prefix, so 42 displays as "D42", and that exact text is
            // what gets copied.
            it.textVal.text = "D$requestId"
            it.imageCopyView.setOnClickListener { view ->
                context.copyTextWithToast(it.textVal.text)
                it.imageCopyView.setColorFilter(primaryColor)
                // After a copy the icon is tinted primaryColor, then switched to successColor 3000
                // ms later on the clicked view's lifecycle scope.
                postDelayedOnScope(
                    view.findLifecycleOwner().lifecycleScope,
                    3000L
                ) {
                    it.imageCopyView.setColorFilter(successColor)
                }
            }
        }

        telegramView.root.visibility = View.VISIBLE
    }

    /**
     * The footer is visible only when the status is not FAIL and the cached profile requires KYC.
     * The verify title is hidden while dataManager.pending is set, and the verify button is always
     * hidden.
     */
    fun bindKycVerification() {
        val config = config ?: return
        val processingSuccess = config.depositProcessingStatus != DepositResultStatus.FAIL
        val kycNeeded = dataManager.cachedUserProfile?.isKycVerificationRequired == true
        val footerBinding = binding.includedFooter
        footerBinding.root.visibility = if (processingSuccess && kycNeeded) View.VISIBLE else View.GONE
        val screen = if (dataManager.pending) View.GONE else View.VISIBLE
        footerBinding.verifyTitle.visibility = screen
        footerBinding.verifyButton.visibility = View.GONE
    }
}
