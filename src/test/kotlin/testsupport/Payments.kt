package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.deposit3.DefaultDepositConfirmationFragment
import app.deposit3.DepositBankDetailsFragment
import app.payments.AbstractPaymentsBankFragment
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.payments.deposit.banks.DepositWebFragment
import org.junit.Assert.assertTrue
import resources.Ids

/**
 * The side menu's deposit for the account the start picked: waits for the payment methods, clicks
 * the one of that name and returns the screen it opens.
 */
fun StandInApp.openDepositMethod(main: AppActivityImpl, name: String): Fragment {
    assertTrue(idleUntil { main.viewModel.getTradingAccount() != null })
    main.selectMenuItem(R.id.nav_deposit)
    assertTrue(idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is AbstractPaymentsBankFragment })
    return clickPaymentMethod(main, main.supportFragmentManager.findFragmentById(R.id.container) as AbstractPaymentsBankFragment, name)
}

/** The side menu's deposit by bank card, its form sent for 50: the payment page it opens. */
fun StandInApp.payByCard(main: AppActivityImpl): DepositWebFragment {
    val form = openDepositMethod(main, "Bank card") as DepositBankDetailsFragment
    form.binding.emailInput.setText("50")
    form.requireView().findViewById<View>(R.id.submit_button).performClick()
    assertTrue(idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DepositWebFragment })
    return main.supportFragmentManager.findFragmentById(R.id.container) as DepositWebFragment
}

/** The side menu's deposit by online banking, its form sent for 50 by a finger on Continue: the checkout it opens. */
fun StandInApp.payByBank(main: AppActivityImpl): DefaultDepositConfirmationFragment {
    val form = openDepositMethod(main, "Online banking") as DepositBankDetailsFragment
    form.binding.emailInput.setText("50")
    tap(form.requireView().findViewById(Ids.X2), "Continue")
    assertTrue(idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DefaultDepositConfirmationFragment })
    return main.supportFragmentManager.findFragmentById(R.id.container) as DefaultDepositConfirmationFragment
}

/** Clicks the payment method of that name on the payments screen and returns the screen it opens. */
fun StandInApp.clickPaymentMethod(main: AppActivityImpl, methods: AbstractPaymentsBankFragment, name: String): Fragment {
    val list = methods.binding.paymentsList
    // The list's row of that method, as scrolling to it would bind it.
    fun method() = list.adapter!!.let { adapter ->
        (0 until adapter.itemCount).asSequence().map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }.firstOrNull { it.shows(name) }
    }
    assertTrue(idleUntil { method() != null })
    method()!!.performClick()
    assertTrue(idleUntil { main.supportFragmentManager.findFragmentById(R.id.container).let { it != null && it !== methods && it.view != null } })
    return main.supportFragmentManager.findFragmentById(R.id.container)!!
}

/** Whether the view or one of its descendants shows this text. */
fun View.shows(text: String): Boolean = showing(text) != null

/** The view that shows this text, this one or a descendant. */
fun View.showing(text: String): View? = when (this) {
    is TextView -> takeIf { this.text.toString() == text }
    is ViewGroup -> children.firstNotNullOfOrNull { it.showing(text) }
    else -> null
}

/** A verified user, signed in, whose first real account had a confirmed 100 USD card deposit and took its 20% bonus. */
fun StandInApp.signedInWithTakenBonus(): Pair<server.Backend.User, server.Backend.Account> {
    val user = signedIn()
    backend.verifiedUsers += user.id
    val real = backend.accountsOf(user).first { !it.isDemo }
    val deposit = backend.completeDeposit(backend.requestDeposit(user, real.number, 100_00, "card").id)
    backend.takeBonus(user, deposit.id, backend.bonusSlug(20))
    return user to real
}
