/*
 * Shows a bottom sheet that lists payment accounts with a search box and reports the account the
 * user taps. newInstance stores the list and the current account id in the fragment arguments. The
 * lazy properties read them back on first use, and the adapter is built with that id.
 * onViewCreated connects the list, the tap callback and the search filter. The caller registers
 * setOnItemSelectedListener to receive the choice.
 */
package app.payments.accounts

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.payments.adapter.PaymentAccountsAdapter
import app.screens.base.BaseMvvmBottomSheet
import app.wrapper.WrapperFragment
import app.resources2.StyleRes
import com.lanrevex.databinding.DialogPaymentAccountsBinding
import com.lanrevex.model.PaymentAccount

class PaymentAccountsDialog : BaseMvvmBottomSheet<WrapperFragment, DialogPaymentAccountsBinding>(
    WrapperFragment::class,
    DialogPaymentAccountsBinding::inflate
) {
    companion object {
        fun newInstance(
            paymentAccounts: List<PaymentAccount>,
            paymentAccountId: Long?
        ): PaymentAccountsDialog {
            return PaymentAccountsDialog().apply {
                arguments = bundleOf(
                    "extra_payment_accounts" to paymentAccounts,
                    "extra_payment_account_id" to paymentAccountId,
                )
            }
        }
    }

    private var onItemSelected: ((PaymentAccount) -> Unit)? = null
    /**
     * On API 33 and up the list is read with the class-typed getter, and below that with the
     * deprecated one. The !! makes a missing list throw on first access, which happens in
     * onViewCreated.
     */
    private val paymentAccounts: List<PaymentAccount> by lazy {
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelableArrayList(
                    "extra_payment_accounts", PaymentAccount::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelableArrayList<PaymentAccount>("extra_payment_accounts")
            }
        )!!
    }

    /**
     * Bundle.getLong returns 0 when the stored value is null or absent, so a null paymentAccountId
     * passed to newInstance arrives here as 0.
     */
    private val paymentAccountId: Long by lazy {
        requireArguments().getLong("extra_payment_account_id")
    }

    private val adapter: PaymentAccountsAdapter by lazy {
        PaymentAccountsAdapter(paymentAccountId)
    }

    override fun getTheme(): Int {
        return StyleRes.bottomSheetTheme
    }

    fun setOnItemSelectedListener(action: (PaymentAccount) -> Unit) {
        onItemSelected = action
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PaymentAccountsDialog.adapter
        }

        adapter.setItems(paymentAccounts)
        // The callback runs before dismiss. If no listener was set, a tap only closes the sheet.
        adapter.setOnItemClickListener { paymentAccount: PaymentAccount ->
            onItemSelected?.invoke(paymentAccount)

            dismiss()
        }
        binding.searchTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Each edit runs the adapter filter again with the whole current text, not just
                // the part that changed.
                adapter.getFilter().filter(editable.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
