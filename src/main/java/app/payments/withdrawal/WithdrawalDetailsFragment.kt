package app.payments.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.R
import app.base.BaseFragment
import app.resources2.ResourceIds2
import app.util2.TransactionType
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.FieldType
import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawPaymentsAnswer

/**
 * The withdrawal form of one payment system: the fields the server asks for, built by
 * WithdrawalDetailsPresenter, and a button that validates them and goes on to the confirmation.
 */
class WithdrawalDetailsFragment : BaseFragment() {

    companion object {
        /**
         * Like the deposit confirmation, the values live only as properties of this instance, not
         * in the arguments Bundle (the answer is not Parcelable).
         */
        fun create(
            withdrawalAnswer: WithdrawPaymentsAnswer,
            paymentType: TransactionType,
            templateId: Long? = null,
        ) = WithdrawalDetailsFragment().apply {
            this.answer = withdrawalAnswer
            this.paymentType = paymentType
            this.templateId = templateId
        }
    }

    override val toolbarVisible = true

    private val presenter by lazy { WithdrawalDetailsPresenter(router) }

    private var answer: WithdrawPaymentsAnswer = WithdrawPaymentsAnswer()
    private var paymentType: TransactionType? = null
    private var templateId: Long? = null

    /** What the form sends: the payment system, the account or wallet, and each field's value. */
    private val params = HashMap<String, Any>()
    private var paymentFields: WithdrawPaymentFields? = null
    private lateinit var fieldsLayout: LinearLayout
    private lateinit var nextButton: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        fieldsLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        nextButton = MaterialButton(context).apply {
            setText(ResourceIds2.label_continue)
            isEnabled = false
            setOnClickListener { validate() }
        }
        return ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(fieldsLayout)
                addView(nextButton)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        params["paysystemCode"] = answer.code
        templateId?.let { params["templateId"] = it }
        val wallet = router.walletInfo?.currency?.name
        val isWallet = paymentType == TransactionType.WalletWithdraw
        if (isWallet) params["billingAddress"] = "wallet:$wallet"
        else params["accountNumber"] = router.tradingAccount?.accountNumber() ?: 0L
        val accountNumber = router.tradingAccount?.accountNumber() ?: 0L
        launchIO {
            apiHelper.withdrawPaymentFields(accountNumber, answer.code, if (isWallet) wallet else null)
                .onSuccess { addTask { showFields(it) } }
                .onFailure { addTask { onError(it) } }
        }
    }

    /** The methods' title again: the confirmation, left by Back, leaves its own on the bar. */
    override fun onResume() {
        super.onResume()
        toolbar?.setTitle(getString(R.string.withdrawal_payments_title))
    }

    private fun showFields(fields: WithdrawPaymentFields) {
        if (!isAdded) return
        paymentFields = fields
        fields.currencies?.firstOrNull()?.name?.let { params["currency"] = it }
        fieldsLayout.removeAllViews()
        fields.settings.orEmpty().forEach { field ->
            // The confirmation formats the amount as a number.
            val store: (String) -> Unit = { params[field.name] = if (field.name == "amount") it.toDoubleOrNull() ?: 0.0 else it }
            val view = when (field.type) {
                FieldType.SELECT.type -> presenter.createDropdownField(field, requireContext(), store)
                "date" -> presenter.createTextField(field, requireContext(), store)
                "header" -> presenter.createHeader(field, requireContext())
                else -> presenter.createInputField(field, requireContext(), store)
            }
            // Fields rebuilt after Back from the confirmation show again what the form sends.
            params[field.name]?.let { view.findViewWithTag<TextInputLayout>(field.name)?.editText?.setText(it.toString()) }
            fieldsLayout.addView(view)
        }
        nextButton.isEnabled = true
    }

    /** Sends the form for validation; a valid form opens the confirmation, an invalid one shows why. */
    private fun validate() {
        nextButton.isEnabled = false
        launchIO {
            apiHelper.withdrawValidate(HashMap(params))
                .onSuccess { result ->
                    addTask {
                        nextButton.isEnabled = true
                        openFragment(
                            WithdrawalConfirmFragment.newInstance(
                                WithdrawalFullContainer(answer, HashMap(params), paymentFields, result, paymentType)
                            ),
                            backStackName = WithdrawalConfirmFragment::class.java.simpleName,
                            tag = WithdrawalConfirmFragment::class.java.simpleName
                        )
                    }
                }
                .onFailure { addTask { nextButton.isEnabled = true; onError(it) } }
        }
    }
}
