package app.bonuses2

import android.os.Looper
import android.view.View
import accounts.AccountPageType
import app.bonuses.risks.BonusesRisksBottomDialog
import app.prefs.UserPreferences
import app.ui.binding.ItemFooterBinding
import app.ui.binding.ItemRisksBinding
import com.lanrevex.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.signedInWithTakenBonus
import testsupport.accountsPage
import testsupport.shown

/** Job 82: with a bonus on a real account, the accounts page shows its risk; the user can stop the warning. */
@RunWith(RobolectricTestRunner::class)
class BonusesRisksBottomDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theAccountsPageWarnsOfTheBonusRisk() {
        val (user, real) = app.signedInWithTakenBonus()
        val main = app.start()
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_accounts
        val page = { accountsPage(main, AccountPageType.REAL) }
        val dialog = { main.shown<BonusesRisksBottomDialog>() }
        // The page's risk card opens the warning.
        assertTrue(app.idleUntil { page()?.binding?.cvFoundsRisks?.visibility == View.VISIBLE })
        page()!!.binding.cvFoundsRisks.performClick()
        assertTrue(app.idleUntil { dialog()?.binding?.recyclerView?.adapter?.itemCount == 3 })
        val list = dialog()!!.binding.recyclerView
        // The list's rows as scrolling to them binds them: the current risks' title, the risk, the footer.
        fun row(position: Int) = list.adapter!!.let { adapter ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
        val risk = ItemRisksBinding.bind(row(1))
        assertEquals(real.number.toString(), risk.bonusValue.text.toString())
        assertEquals("$20.00", risk.bonusFundRisk.text.toString())

        // "Don't show again": the footer answers half a second after it shows.
        val footer = ItemFooterBinding.bind(row(2))
        repeat(30) { if (!footer.tvFooter.hasOnClickListeners()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        footer.tvFooter.performClick()
        assertTrue(app.idleUntil { dialog() == null })
        assertFalse(UserPreferences.getNeedShowRisks())
    }
}
