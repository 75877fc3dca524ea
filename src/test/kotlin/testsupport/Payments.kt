package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.payments.AbstractPaymentsBankFragment
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertTrue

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
