/*
 * Shows the bank details for one deposit method. newInstance packs a DepositPaymentsAnswer, an
 * optional TransactionType and optional promo bonuses into the arguments, and lazy properties read
 * them back with the typed getParcelable on API 33 and up or with a cast below it. onCreateView
 * logs an analytics event, calls initAB with the answer's slug and inflates the binding.
 * onViewCreated then points the base class at the binding views, fills the currency dropdown and
 * calls renderDepositDetails, which writes router attributes and adds the view built by the answer
 * to the frame.
 */
package app.deposit3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.core.view.isGone
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import `as`.FragmentDepositBankDetailsBinding
import app.offer.binding.bindNextView
import app.analytics.AnalyticsListener
import app.analytics.events.AnalyticsEventFactory
import app.payments.DepositMethodsFragment
import app.util2.AppConfig2
import app.util2.TransactionType
import app.util2.hideKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.R

/**
 * A fragment to display bank details for deposit and allow to add additional options like
 * select of @see [CurrencyItemResponse]
 */
class DepositBankDetailsFragment : DepositMethodsFragment() {

    /**
     * The binding is held by the base class. This property only casts on read and forwards on
     * write, so onCreateView must assign it before any view code reads it.
     */
    var binding: FragmentDepositBankDetailsBinding
        get() = getBinding2() as FragmentDepositBankDetailsBinding
        set(value) {
            setBinding(value)
        }

    private val eventListener: AnalyticsListener by inject()
    private val repository: AnalyticsEventFactory by inject()

    private val viewModel by viewModel<PaymentProofViewModel>()

    // The payment type is optional and only present when passed to newInstance
    private val paymentType by lazy {
        // This is null when there are no arguments or the key is absent, as newInstance leaves it
        // out for a null type. In that case the when blocks below take their else branches.
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(PAYMENT_TYPE_KEY, TransactionType::class.java)
            } else {
                bundle.getParcelable<Parcelable>(PAYMENT_TYPE_KEY) as? TransactionType
            }
        }
    }

    /**
     * Both requireArguments and the !! throw if the arguments or this key are missing, so only
     * instances created through newInstance, which always stores the answer, are valid.
     */
    private val depositAnswer by lazy {
        val bundle = requireArguments()
        val answer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(DEPOSIT_PAYMENT_ANSWER_KEY, DepositPaymentsAnswer::class.java)
        } else {
            bundle.getParcelable<Parcelable>(DEPOSIT_PAYMENT_ANSWER_KEY) as? DepositPaymentsAnswer
        }
        answer!!
    }

    /**
     * This stays null when newInstance was given no promo bonuses.
     */
    private val promoBonuses by lazy {
        val bundle = requireArguments()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(DEPOSIT_PROMO_BONUSES, ListPromoBonusesAnswer::class.java)
        } else {
            bundle.getParcelable<Parcelable>(DEPOSIT_PROMO_BONUSES) as? ListPromoBonusesAnswer
        }
    }

    /**
     * Points the base class's view fields at this layout's views. It must run before any
     * base-class code touches them.
     */
    fun initViews() {
        super.titleView = binding.emailInput
        super.currencyInput = binding.countryDropdown
        super.fieldLayout = binding.passwordLayout
        super.footerView = binding.footerText
        super.rootLayout = binding.container
        super.containerLayout = binding.frame
        super.scrollView = binding.scrollContent
        super.hintView = binding.hintText
        bindNextView(
            this,
            binding.depositWarningBlock,
            binding.container,
            router,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry AppConfig2's request code and RESULT_OK reach resultListener.
        // Cancelled or foreign results stop after super.
        if (requestCode == AppConfig2.activityRequestCode() && resultCode == Activity.RESULT_OK) {
            resultListener?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is the first read of depositAnswer, so missing arguments fail here. The event and
        // initAB repeat each time the view is recreated, such as on return from the back stack.
        val event = repository.depositPaymentsAnswered(depositAnswer)
        eventListener.onEvent(event)
        viewModel.initAB(depositAnswer.slug)
        binding = FragmentDepositBankDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity.hideKeyboard()
        toolbar?.setCanMove(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AppConfig2.permissionRequestCode()) {
            // An empty result array, which happens when the request is interrupted, counts as a
            // denial. For example, results of [GRANTED, DENIED] also show the toast.
            if (grantResults.isEmpty() || grantResults.any { it != PERMISSION_GRANTED }) {
                Toast.makeText(context, getString(R.string.request_permission_for_write_to_local_storage), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        depositAnswer.apply {
            // The adapter lists the name of each currency in the answer's order.
            val dropDownAdapter = ArrayAdapter(
                requireContext(),
                R.layout.item_drop_down,
                this@apply.currencies?.map { r -> r?.name } as ArrayList<String?>
            )
            (binding.emailLayout.editText as? AutoCompleteTextView)?.apply {
                setDropDownBackgroundResource(R.drawable.background_drop_down)

                setAdapter(dropDownAdapter)
                // Preselects the first currency's name, or an empty string when there is none. The
                // false flag stops the text from triggering dropdown filtering.
                setText(
                    depositAnswer.currencies?.getOrNull(0)?.name ?: "",
                    false
                )
            }
            // With exactly one currency there is nothing to choose, so the field is disabled and
            // its end icon removed. Otherwise it stays selectable.
            if (this.currencies.size == 1) {
                binding.emailLayout.isClickable = false
                binding.emailLayout.isEnabled = false
                binding.emailLayout.endIconDrawable = null
            } else {
                binding.emailLayout.isClickable = true
                binding.emailLayout.isEnabled = true
            }
            currencies?.getOrNull(0)?.let { updateHeaderPaymentInfo(it, true) }
            // The description is shown only for local payment methods.
            binding.description.isGone = !this.isLocal
            binding.container.setOnClickListener { activity.hideKeyboard() }
            binding.scrollContent.setOnClickListener { activity.hideKeyboard() }
            binding.emailInput.requestFocus()
            val promoBonusesAnswer = promoBonuses
            renderDepositDetails(this@apply, promoBonusesAnswer)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderDepositDetails(
        depositPaymentsAnswer: DepositPaymentsAnswer,
        promoBonusesAnswer: ListPromoBonusesAnswer?,
    ) {
        // A fresh map replaces any earlier attributes. The currency comes from countryDropdown's
        // text at render time.
        router.attributes = HashMap()
        router.attributes["currency"] = binding.countryDropdown.text.toString()
        router.attributes["paysystemCode"] = depositPaymentsAnswer.code
        // A Deposit adds the trading account number. A WalletDeposit adds a billing address with a
        // "wallet:" prefix, for example "wallet:USD" for a USD wallet. Any other or null type adds
        // nothing.
        when (paymentType) {
            TransactionType.Deposit -> {
                router.attributes["tradingAccountNumber"] =
                    router.tradingAccount?.accountNumber()
            }

            TransactionType.WalletDeposit -> {
                router.attributes["billingAddress"] =
                    "wallet:${router.walletInfo?.currency?.name}"
            }

            else -> null
        }
        // Without a promo answer, the holder gets an empty list.
        val bonuses = promoBonusesAnswer?.createListItems() ?: ArrayList()
        // The holder gets the analytics tracker, the bonus items and onPromoBonusesReload as its
        // reload callback.
        val promoBonusesAdapter = PromoBonusHolder(
            analyticsTracker,
            bonuses,
            ::onPromoBonusesReload
        )
        binding.frame.addView(
            depositPaymentsAnswer.createDepositView(
                fragment = this,
                depositPaymentsAnswer = depositPaymentsAnswer,
                promoSources = promoBonusesAdapter,
                tradingAccount = when (paymentType) {
                    // Only Deposit and Withdraw receive the router's trading account.
                    // WalletDeposit and a null type get null.
                    TransactionType.Deposit, TransactionType.Withdraw -> router.tradingAccount
                    else -> null
                }
            ).rootView
        )
    }

    companion object {
        /**
         * These keys are shared by newInstance and the lazy readers above, so they must stay in
         * step.
         */
        private const val DEPOSIT_PAYMENT_ANSWER_KEY = "depositPaymentAnswer"
        private const val PAYMENT_TYPE_KEY = "paymentType"
        private const val DEPOSIT_PROMO_BONUSES = "depositPromoBonuses"

        fun newInstance(
            depositPaymentsAnswer: DepositPaymentsAnswer,
            paymentType: TransactionType?,
            availablePromoBonuses: ListPromoBonusesAnswer?
        ) = DepositBankDetailsFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelable(DEPOSIT_PAYMENT_ANSWER_KEY, depositPaymentsAnswer)
                    // Optional values are left out instead of being stored as null, and the
                    // readers treat an absent key as null.
                    if (null != paymentType) {
                        putParcelable(PAYMENT_TYPE_KEY, paymentType)
                    }
                    if (availablePromoBonuses != null) {
                        putParcelable(DEPOSIT_PROMO_BONUSES, availablePromoBonuses)
                    }
                }
            }
    }
}
