package language

import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserPreferences
import app.util2.LocaleManager
import com.lanrevex.screens.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import testsupport.StandInApp
import testsupport.tap

/** Job 27: the side menu's language list changes the language on the backend and relaunches the app. */
@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun choosingALanguageSavesItAndRelaunchesTheApp() {
        val user = app.signedIn()
        val main = app.start()
        main.navigateToItem(R.id.nav_language_settings)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is LanguageFragment })
        val list = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(com.lanrevex.R.id.recycler_view)
        val position = LocaleManager.supportedLocales.indexOfFirst { it.codeLocal != LocaleManager.getCurrentLocale()?.codeLocal }
        val chosen = LocaleManager.supportedLocales[position]

        // The row the list shows for that language, laid out on the screen with its own height, tapped by a finger
        assertTrue(app.idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView, chosen.languageTitle)
        assertTrue(app.idleUntil { main.isFinishing })
        assertEquals(chosen.codeLocal, user.language)
        assertEquals(chosen.codeLocal, UserPreferences.getPreferenceLocale()?.codeLocal)
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
