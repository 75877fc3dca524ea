package app.bonuses2

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.binding.CurrentBonusItemBinding
import app.ui.binding.RecyclerListBinding4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import resources.R
import screens.bonuses.pages.ActiveBonusFragment
import testsupport.StandInApp
import testsupport.signedInWithTakenBonus
import testsupport.shown

/** Job 80: the side menu's promo codes item opens the bonuses screen, whose panel's button opens all the bonuses; an active bonus is cancelled from its row. */
@RunWith(RobolectricTestRunner::class)
class BonusesFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_promo_codes)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is BonusesFragment })
        assertTrue(shown!!.isResumed)
        // The promo codes panel's button opens all the bonuses, in their tabs
        (shown as BonusesFragment).binding.infoPanel.actionButton.performClick()
        assertTrue(app.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? BonusesFragment)?.takeIf { it !== shown && it.view != null }?.binding?.tabLayout?.tabCount == 2 })
        // The side menu stays the signed-in user's (job 84): promo codes and log out, no sign-in or registration
        val menu = main.binding.navigation.menu
        assertTrue(listOf(R.id.nav_promo_codes, R.id.nav_logout).all { menu.findItem(it)?.isVisible == true })
        assertTrue(listOf(R.id.menu_login, R.id.menu_registration).none { menu.findItem(it) != null })
        // drawn as the start draws it: the account in the header, no Trade and win for a profile without the shop
        assertEquals("#${app.backend.accounts.first().number}", main.binding.navigation.getHeaderView(0).findViewById<TextView>(R.id.tv_account_number)?.text?.toString())
        assertTrue(menu.findItem(R.id.menu_trade_and_win)?.isVisible == false)
    }

    @Test
    fun anActiveBonusIsCancelled() {
        val (user, real) = app.signedInWithTakenBonus()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_tutorial_bonus)
        assertTrue(app.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? BonusesFragment)?.view != null })
        (main.supportFragmentManager.findFragmentById(R.id.container) as BonusesFragment).binding.viewPager.setCurrentItem(1, false)
        val list = { main.shown<ActiveBonusFragment>()?.let { RecyclerListBinding4.bind(it.requireView()).recyclerView } }
        assertTrue(app.idleUntil { list()?.adapter?.itemCount == 1 })
        // Laid out as frames pass, the row's cancel button and progress bar end within the screen
        assertTrue(app.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list()!!.findViewHolderForAdapterPosition(0) != null })
        val row = { CurrentBonusItemBinding.bind(list()!!.findViewHolderForAdapterPosition(0)!!.itemView) }
        listOf(row().cancelButton, row().progressBar).forEach {
            val at = IntArray(2).also(it::getLocationInWindow)
            assertTrue(it.width > 0 && at[0] + it.width <= main.window.decorView.width)
        }
        row().cancelButton.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The backend takes the bonus back from the account, and the row shows it cancelled
        assertTrue(app.idleUntil { app.backend.takenBonuses.single().canceled })
        assertEquals(100_00L, real.balanceInCents)
        assertTrue(app.idleUntil { row().cancelButton.visibility == View.GONE })
    }
}
