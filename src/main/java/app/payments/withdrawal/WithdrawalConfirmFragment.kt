package app.payments.withdrawal

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.R
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.WithdrawalRequestEvent
import app.bonuses2.BonusRulesFragment
import app.dialogs.ButtonConfig
import app.dialogs.WithdrawalResultDialog
import app.payments.DepositMethodsFragment
import app.payments.conversion.CurrencyConversion
import app.ui.binding.ItemDetailBinding
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.TransactionType
import app.util2.getColorStateList
import app.util2.getDimensionPixelSize
import app.util2.openTelegramBot
import app.util2.resolveColorAttr
import app.util2.setVisibilityByTag
import app.wallet.ui.AbstractWalletFragment
import com.lanrevex.model.deposits.FieldOption
import com.lanrevex.model.FieldType
import okhttp3.ResponseBody
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Confirmation screen for a withdrawal. It reads a WithdrawalFullContainer from its arguments and
 * fills the detail view with the amount, converted amount, expected date, method name and
 * user-entered fields. On confirm it sends the withdrawal request and routes to the result screen
 * that matches the payment method and transaction type.
 */
class WithdrawalConfirmFragment : DepositMethodsFragment(), KoinComponent {
    /**
     * The getter casts the shared viewBinding and throws when it is null, so it must not be read
     * before onCreateView assigns it.
     */
    private var binding: ItemDetailBinding
        get() = viewBinding!! as ItemDetailBinding
        set(value) {
            viewBinding = value
        }

    private val eventDispatcher: AnalyticsListener by inject()
    private val analytics2: AnalyticsEventFactory by inject()
    /**
     * Read on first access. From API 33 it uses the typed getSerializable overload, and below that
     * a cast. The !! throws if the fragment was created without the argument that newInstance puts
     * in.
     */
    private val withdrawalContainer: WithdrawalFullContainer by lazy {
        val bundle = requireArguments()
        val container = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("withdrawalContainer", WithdrawalFullContainer::class.java)
        } else {
            bundle.getSerializable("withdrawalContainer") as? WithdrawalFullContainer
        }
        container!!
    }

    private fun isIndiaCashFlow(): Boolean {
        // A payments answer with a null code is not in the list, so it falls through to the
        // regular flow.
        return arrayListOf("incs4", "incs5").contains(withdrawalContainer.paymentsAnswer?.code)
    }
    /**
     * ResponseBody.string() can be consumed only once, so the text is kept and parsed separately
     * for the dialog and the analytics event. optInt yields 0 when "requestId" is absent.
     */
    private fun handleWithdrawResponse(response: ResponseBody) {
        val responseText = response.string()
        if (isIndiaCashFlow()) {
            selectMenuItem(R.id.withdrawal_success)
            WithdrawalResultDialog.newInstance(
                null,
                binding.infoText1.text.toString(),
                JSONObject(responseText).optInt("requestId").toString(),
                getExtraActions()
            ).show(parentFragmentManager, "")
        } else {
            // Outside the two listed codes, wallet withdrawals jump to the wallet history, and
            // every other type shows the success item.
            if (withdrawalContainer.transactionType == TransactionType.WalletWithdraw)
                appActivity?.openFragment(
                    AbstractWalletFragment.newInstance("wallet_history"),
                )
            else selectMenuItem(R.id.withdrawal_success)
        }
        eventDispatcher.onEvent(
            WithdrawalRequestEvent(
                withdrawalContainer.params,
                JSONObject(responseText).optInt("requestId")
            )
        )
        // Re-enables the button that onConfirmClick disabled before sending.
        binding.actionButton.isEnabled = true
    }
    companion object {
        fun newInstance(withdrawalFullContainer: WithdrawalFullContainer) =
            WithdrawalConfirmFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("withdrawalContainer", withdrawalFullContainer)
                }
            }
        /**
         * Parameter keys skipped when building the dynamic detail rows in onViewCreated.
         */
        val HIDDEN_FIELD_KEYS = arrayListOf("amount", "pincode", "paysystemCode", "currency")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        setContentFragment(this)
    }

    /**
     * The title and nav button are reapplied on each resume.
     */
    override fun onResume() {
        super.onResume()
        toolbar?.apply {
            setTitle(getString(R.string.withdrawal_confirm_title))
            clearActionIcons()
            setNavButtonVisibility(true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = requireArguments()
        val fullContainer = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("withdrawalContainer", WithdrawalFullContainer::class.java)
        } else {
            bundle.getSerializable("withdrawalContainer") as? WithdrawalFullContainer
        })!!
        // The content-view event is tagged with the payment method slug, giving
        // "withdrawal_request_null" when there is no payments answer.
        eventDispatcher.onEvent(
            analytics2.contentViewed(
                "withdrawal",
                "withdrawal_request_${fullContainer.paymentsAnswer?.slug}"
            )
        )
        updateNotificationVisibility()

        with(binding) {
            // Formats the amount with two decimals in the default locale and appends the account
            // currency, e.g. 1234.5 and USD give "1234.50 USD".
            infoText1.text = "${String.format("%.2f ", fullContainer.params["amount"])}${
                fullContainer.paymentFields?.accountCurrency
            }"
            // Only currencies whose name equals the selected currency are used. Each match
            // overwrites infoText2, so the last match wins, and with no match infoText2 is left
            // unchanged.
            fullContainer.paymentFields?.currencies?.filter {
                it.name == fullContainer.params["currency"]
            }?.forEach {
                // A non-numeric amount becomes null here before conversion.
                val amount = fullContainer.params["amount"].toString().toDoubleOrNull()
                val converted = CurrencyConversion(it, amount).convert()
                infoText2.text = "~ $converted ${fullContainer.params["currency"]}"
            }
            // Calendar.add rolls across month and year ends, e.g. three days after the 30th of a
            // 31-day month is the 2nd of the next month.
            infoText4.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, 3)
                }.time)
            infoText6.text = fullContainer.paymentsAnswer?.name
            // Rows appear in the map's iteration order. A parameter is shown only if a settings
            // entry has the same name, and a duplicate name adds one row per matching entry.
            fullContainer.params.forEach { (key, value) ->
                if (!HIDDEN_FIELD_KEYS.contains(key)) {
                    fullContainer.paymentFields?.settings?.forEach {
                        if (it.name == key) {
                            if (it.type == FieldType.SELECT.type) {
                                // For select fields, the raw value is looked up in the options map
                                // to show its label. A value missing from the map is rendered as
                                // the text "null".
                                val values = it.options?.get(FieldOption.VALUES.option) as Map<String, String>
                                addDetailRow(it.label, values[value.toString()].toString(), llDynamicFields)
                            } else {
                                addDetailRow(it.label, value.toString(), llDynamicFields)
                            }
                        }
                    }
                }
            }
            actionButton.setOnClickListener {
                onConfirmClick(fullContainer, it)
            }

            // Bonuses models
            if (!fullContainer.validationResult?.bonusesToCancel.isNullOrEmpty()) {
                binding.nameText.setOnClickListener { onBonusRulesClick(it) }
                binding.actionButton.isEnabled = false
                binding.optionCheckBox.setOnClickListener { onAgreeChanged(this, it) }

                var totalBonusAmount = 0.0
                fullContainer.validationResult?.bonusesToCancel?.forEach {
                    // Each bonus row is labelled with its deposit id prefixed by "D".
                    val id = "D${it.depositId}"
                    val amount = "${String.format("%.2f ", it.amount)}${
                        fullContainer.paymentFields?.accountCurrency
                    }"
                    addDetailRow(id, amount, llBonusDynamicFields)
                    totalBonusAmount += it.amount
                }
                // Shows the summed bonus amount, e.g. bonuses of 10.0 and 5.5 display "15.50" plus
                // the currency.
                binding.infoText11.text = "${String.format(
                    "%.2f ",
                    totalBonusAmount
                )}${fullContainer.paymentFields?.accountCurrency}"
                // Shows or hides every view tagged "bonusTag" under the root container, depending
                // on whether bonuses are present.
                setVisibilityByTag(binding.llRootContainer, "bonusTag", View.VISIBLE)
            } else {
                setVisibilityByTag(binding.llRootContainer, "bonusTag", View.GONE)
            }
        }
    }

    private fun onConfirmClick(fullContainer: WithdrawalFullContainer, view: View) {
        // Disabling the button immediately blocks a second tap from sending a duplicate request
        // while this one runs.
        view.isEnabled = false
        // The request runs in launchIO, and view changes are wrapped in addTask. The progress
        // indicator is shown first and hidden after either the success or the failure task.
        launchIO {
            addTask { setProgressVisible(true) }
            apiHelper.doWithdraw(fullContainer.params).onSuccess { response ->
                addTask { handleWithdrawResponse(response) }
            }.onFailure {
                // On failure the error is reported and the button is re-enabled so the user can
                // retry. On success, handleWithdrawResponse re-enables it.
                addTask {
                    onError(it)
                    view.isEnabled = true
                }
            }
            addTask { setProgressVisible(false) }
        }
    }

    /**
     * Supplies the single extra button passed to WithdrawalResultDialog. It opens the Telegram bot
     * and logs a click analytics event named "telegram_bot".
     */
    override fun getExtraActions(): Array<ButtonConfig> {
        return arrayOf(
            ButtonConfig(getString(R.string.telegram_bot_button),
                {
                    setContentFragment(this)
                    requireContext().openTelegramBot()
                    this.sendAnalyticsUiEvent(
                        InteractionEvent.CLICK,
                        ElementType.BUTTON,
                        "telegram_bot"
                    )
                }, requireContext().resolveColorAttr(R.attr.colorAccent)
            )
        )
    }

    private fun updateNotificationVisibility() {
        with(binding) {
            // The two notification containers are mutually exclusive: the India cash one is
            // visible only for the listed codes.
            indiaCashNotificationsContainer.visibility = if (isIndiaCashFlow()) View.VISIBLE else View.GONE
            notificationsContainer.visibility = if (isIndiaCashFlow()) View.GONE else View.VISIBLE
            actionButton.text = getString(R.string.confirm_withdrawal_button)
        }
    }

    private fun onBonusRulesClick(it: View) {
        openFragment(BonusRulesFragment.newInstance(), BonusRulesFragment::class.java.simpleName)
    }

    private fun onAgreeChanged(binding: ItemDetailBinding, it: View) {
        // The button state mirrors the checkbox on each click, so unchecking disables confirm
        // again.
        binding.actionButton.isEnabled = binding.optionCheckBox.isChecked
    }

    /**
     * Appends one label/value row to the given container. Both texts use MATCH_PARENT width with
     * weight 1 in a horizontal LinearLayout, so each ends up with half of the row.
     */
    private fun addDetailRow(name: String, value: String, container: ViewGroup) {
        container.addView(LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The same dimension is used for top and bottom, and the existing horizontal padding
            // is kept.
            val topPadding = getDimensionPixelSize(R.dimen.detail_row_vertical_padding)
            val bottomPadding = getDimensionPixelSize(R.dimen.detail_row_vertical_padding)
            setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
            // Label: start-aligned, secondary text color.
            addView(TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    weight = 1f
                }
                text = name
                gravity = Gravity.START
                TextViewCompat.setTextAppearance(this, R.style.detail_row_text)
                setTextColor(getColorStateList(R.attr.textColorSecondary))
            })
            // Value: end-aligned, primary text color.
            addView(TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                gravity = Gravity.END
                TextViewCompat.setTextAppearance(this, R.style.detail_row_text)
                setTextColor(getColorStateList(R.attr.textColorPrimary))
                text = value
            })
        })
    }
}
