package app.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.payments.AbstractPaymentsBankFragment
import app.payments.PaymentsBankFragment
import app.ui.binding.WalletDepositBinding
import app.util2.TransactionType

/**
 * The wallet's deposit page: one button that opens the payment methods for a wallet deposit.
 * Subclasses give the button another job in setupListeners.
 */
open class BaseDepositView : BaseFragment() {

    companion object {
        fun newInstance(): BaseDepositView = BaseDepositView()
    }

    override val toolbarVisible = true

    var binding: WalletDepositBinding
        get() = getBinding2() as WalletDepositBinding
        set(value) {
            setBinding(value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WalletDepositBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    open fun setupListeners() {
        binding.d.setOnClickListener {
            navigate(
                AbstractPaymentsBankFragment.newInstance(null, TransactionType.WalletDeposit),
                PaymentsBankFragment::class.java.simpleName
            )
        }
    }

    /** Opens the screen in the activity's content, under the given tag. */
    fun navigate(fragment: Fragment, tag: String) = openFragment(fragment, tag)
}
