/*
 * One Robolectric test: a platform deeplink carrying a margin-call alert for the user's demo
 * account opens the orders screen and makes that account the current one.
 */
package com.lanrevex.screens

import com.lanrevex.services.DeeplinkManager
import android.content.Intent
import android.net.Uri
import app.deals.DealsFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** A platform-alert link (job 12): a margin call on the OTR demo account switches to that account and opens its orders. */
@RunWith(RobolectricTestRunner::class)
class PlatformAlertLinkTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aMarginCallAlertOpensTheOrdersOfItsAccount() {
        val user = app.signedIn()
        val demo = app.backend.accountsOf(user).first { it.isDemo }
        // encodedQuery sets the query exactly as written, so the account number and platform slug
        // go in unescaped.
        val alert = DeeplinkManager.buildUri("app_deeplinks/platform").buildUpon().encodedQuery("tradingType=marginCall&accountNumber=${demo.number}&platformSlug=${demo.platform}").build().toString()
        val main = app.start(Intent(Intent.ACTION_VIEW, Uri.parse(alert)))
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment } })
        // This is polled on its own, because the account switch can finish after the orders screen
        // has already appeared.
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount()?.accountNumber == demo.number })
    }
}
