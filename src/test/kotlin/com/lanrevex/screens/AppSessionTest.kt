package com.lanrevex.screens

import app.auth.social2.ChooseAuthMethodFragment
import app.dialogs.AccountSelectDialog
import app.prefs.UserPreferences
import app.ui.binding.ImagePairItemBinding
import app.ui.binding.ListScreenBinding2
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.laidOut

/** The signed-in session on the main screen: switching the active account (job 8), kept for the next start, and logging out (job 5), also when the server ended the session, met by the drawer's call or a screen's own. */
@RunWith(RobolectricTestRunner::class)
class AppSessionTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theAccountPickerSwitchesTheActiveAccount() {
        val user = app.signedIn()
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        val other = app.backend.accountsOf(user).map { it.number }.first { it != main.viewModel.getTradingAccount()!!.accountNumber }

        main.showAccountSelect()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is AccountSelectDialog } })
        val list = main.supportFragmentManager.fragments.filterIsInstance<AccountSelectDialog>().single()
            .requireView().laidOut().let { ListScreenBinding2.bind(it).itemList }
        // Each account has its row on the screen (rows wrap their content), the account's icon beside its number on one line
        assertEquals(list.adapter!!.itemCount, list.childCount)
        ImagePairItemBinding.bind(list.getChildAt(0)).let { assertTrue(it.imageSecond.right <= it.titleView.left && it.titleView.lineCount == 1) }
        val row = (0 until list.childCount).map { ImagePairItemBinding.bind(list.getChildAt(it)) }
            .first { it.titleView.text.toString() == other.toString() }
        row.contentLayout.performClick()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount()?.accountNumber == other })
    }

    @Test
    fun theSelectedAccountIsActiveAgainAtTheNextStart() {
        app.signedIn()
        val main = app.start()
        val load = main.viewModel.tradingAccountsRepository.job
        assertTrue(app.idleUntil { load.isCompleted && main.viewModel.getTradingAccount() != null })
        val demo = main.viewModel.getTradingAccounts()!!.first { it.accountNumber != main.viewModel.getTradingAccount()!!.accountNumber }
        main.viewModel.selectAccount(demo)
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount()?.accountNumber == demo.accountNumber })
        // As a new process starts: the accounts store holds no account until it loads them again
        main.viewModel.tradingAccountsRepository.cancel()
        val next = app.start()
        assertTrue(app.idleUntil { next.viewModel.getTradingAccount()?.accountNumber == demo.accountNumber })
    }

    @Test
    fun logOutEndsTheSessionAndOpensTheLogIn() {
        app.signedIn()
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        val token = UserPreferences.getToken()

        main.selectMenuItem(R.id.nav_logout)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is ChooseAuthMethodFragment } })
        assertEquals("", UserPreferences.getToken())
        assertTrue(app.idleUntil { app.backend.userBy(listOf(token)) == null })
    }

    @Test
    fun aSessionTheServerEndedLogsOutAtTheNextRequest() {
        app.signedIn()
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        app.backend.logout(listOf(UserPreferences.getToken()))

        main.selectMenuItem(R.id.menu_accounts)
        assertTrue(app.idleUntil { UserPreferences.getToken().isEmpty() && main.supportFragmentManager.fragments.any { it is ChooseAuthMethodFragment } })
    }

    @Test
    fun aSessionTheServerEndedLogsOutWhenAScreenMeetsIt() {
        app.signedIn()
        val main = app.startAtHome()
        app.backend.logout(listOf(UserPreferences.getToken()))

        // The transactions history asks the server for its list, on the API's client (job 5)
        main.selectMenuItem(R.id.nav_transactions_history)
        assertTrue(app.idleUntil { UserPreferences.getToken().isEmpty() && main.supportFragmentManager.fragments.any { it is ChooseAuthMethodFragment } })
    }
}
