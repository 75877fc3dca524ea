package app.promotions

import android.view.View
import android.webkit.WebView
import app.base.WebViewFragment
import app.prefs.UserPreferences
import app.util2.AppConfig2
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import testsupport.StandInApp

/** Job 87: the side menu's offers hub; its benefits tab opens the promo offers page with the user's session. */
@RunWith(RobolectricTestRunner::class)
class PromotionsFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theBenefitsTabOpensTheOffersPageSignedIn() {
        app.signedIn()
        val main = app.startAtHome()
        // The user's offers (the stand-in counts its running campaigns) show the side menu's offers item, with its badge
        assertTrue(app.idleUntil { main.binding.navigation.menu.findItem(R.id.menu_offer_for_you)?.let { it.isVisible && it.actionView?.visibility == View.VISIBLE } == true })
        main.binding.navigation.menu.performIdentifierAction(R.id.menu_offer_for_you, 0)
        var hub: PromotionsFragment? = null
        assertTrue(app.idleUntil { hub = main.supportFragmentManager.findFragmentById(R.id.container) as? PromotionsFragment; hub?.view != null && hub!!.binding.tabs.tabCount == 2 })
        hub!!.binding.tabs.getTabAt(1)!!.select()
        var page: WebView? = null
        assertTrue(app.idleUntil {
            page = hub!!.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().firstOrNull()?.view?.findViewById(R.id.web_view)
            page?.let { shadowOf(it).lastLoadedUrl } != null
        })
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(AppConfig2.promoOffersUrl))
        assertTrue(shadowOf(page).lastAdditionalHttpHeaders["Cookie"]!!.contains("auth-token=${UserPreferences.getToken()}"))
    }
}
