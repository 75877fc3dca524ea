package app.education2

import android.content.Intent
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.education.filters.FiltersFragment
import app.serieslist.SeriesListFragment
import app.ui.binding.CardDetailBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.QuoteItemBinding
import app.ui.binding.WebinarItemBinding
import com.lanrevex.services.DeeplinkManager
import java.util.Locale
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.R
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.shown
import video.details.DetailsVideoContentFragment
import testsupport.tapBarButton
import testsupport.drawFrames

/** Job 99: the side menu's webinars item lists the webinars; asking to be notified registers for one; a series' page shows its bonuses; the filter narrows the list. */
@RunWith(RobolectricTestRunner::class)
class EducationFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theWebinarsAreListedAndOneIsJoined() {
        val user = app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_webinars)
        var shown: Fragment? = null
        assertTrue(app.idleUntil {
            shown = main.supportFragmentManager.findFragmentById(R.id.container)
            (shown?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0
        })
        val screen = shown as EducationFragment
        screen.viewModel.subscribeToWebinar("forex-basics-1")
        assertTrue(app.idleUntil { screen.viewModel.participation.value?.result?.any { it.webinarTag == "forex-basics-1" } == true })
        assertEquals(setOf("forex-basics-1"), app.backend.webinarRegistrations[user.id])
        // The series' page shows both its bonuses whole on a phone, each its image beside its title over its name
        screen.binding.recyclerView.children.first { CardDetailBinding.bind(it).footer.text.toString() == "Forex basics" }.performClick()
        val bonuses = { main.shown<SeriesListFragment>()?.view?.findViewById<RecyclerView>(R.id.first_recycler_view) }
        assertTrue(app.idleUntil { bonuses()?.childCount == 2 })
        val rows = bonuses()!!.children.map(ImageTextBinding::bind).toList()
        assertEquals(listOf("Pip value sheet", "Risk calculator"), rows.map { it.subtitleText.text.toString() })
        rows.forEach {
            assertTrue(it.image.width > 0 && it.image.right <= it.subtitleText.left && it.titleText.bottom <= it.subtitleText.top)
            assertTrue(it.root.right <= bonuses()!!.width)
        }
    }

    @Test
    fun theSpanishFilterListsItsWebinarWithItsSpeaker() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_webinars)
        assertTrue(app.idleUntil { main.shown<EducationFragment>()?.binding?.recyclerView?.adapter?.itemCount == 3 })
        // The bar's drawer button, tapped by finger, slides the side menu open (each frame drawn, as on a phone)
        tapBarButton(main)
        val drawer = main.binding.drawerLayout
        drawFrames(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Shut again, and drawn so, as its shade no longer takes the next touch
        drawer.closeDrawer(GravityCompat.START, false)
        drawFrames(main, 1)
        // The toolbar's filter opens the filters; Spanish is ticked and the bar's back arrow, tapped by finger, shows the list
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.education_filter, 0)
        assertTrue(app.idleUntil { main.shown<FiltersFragment>()?.binding?.section1?.children?.any { it is CheckBox } == true })
        main.shown<FiltersFragment>()!!.binding.section1.children.filterIsInstance<CheckBox>().first { it.text == Locale("es").displayLanguage }.performClick()
        tapBarButton(main)
        // Its one row wraps its content and shows its title
        lateinit var list: RecyclerView
        assertTrue(app.idleUntil { main.shown<EducationFragment>()?.binding?.recyclerView?.also { list = it.laidOut() }?.adapter?.itemCount == 1 })
        val row = CardDetailBinding.bind(list.getChildAt(0))
        assertEquals("Estrategias", row.footer.text.toString())
        assertTrue(row.root.height in 1 until list.height / 2)
        // Its page shows the speaker's name under the role, not over it
        row.root.performClick()
        assertTrue(app.idleUntil { main.shown<DetailsVideoContentFragment>()?.binding?.llSpeakersLayout?.childCount == 1 })
        main.window.decorView.laidOut()
        val speaker = QuoteItemBinding.bind(main.shown<DetailsVideoContentFragment>()!!.binding.llSpeakersLayout.getChildAt(0))
        assertEquals("Ann Lee", speaker.bottomLabel.text.toString())
        assertTrue(speaker.bottomLabel.top >= speaker.topLabel.bottom)
    }

    /** Job 99: a Q&A with no sessions listed yet opens its page, which names its speaker. */
    @Test
    fun aQnaWithNoSessionsOpensItsPage() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_webinars)
        lateinit var list: RecyclerView
        assertTrue(app.idleUntil { main.shown<EducationFragment>()?.binding?.recyclerView?.also { list = it.laidOut() }?.adapter?.itemCount == 3 })
        list.children.first { CardDetailBinding.bind(it).footer.text.toString() == "Weekly qna" }.performClick()
        assertTrue(app.idleUntil { main.shown<DetailsVideoContentFragment>()?.isResumed == true })
        assertEquals("Joe Park", main.shown<DetailsVideoContentFragment>()!!.binding.tvSpeakers.text.toString())
    }

    /** Job 99: opened by a link at a past session, the series' upcoming one tapped and joined shows as joined. */
    @Test
    fun theTappedSessionJoinedFromALinkShowsAsJoined() {
        val user = app.signedIn()
        val main = app.start(Intent(Intent.ACTION_VIEW, DeeplinkManager.buildUri("app_deeplinks/menu_webinars").buildUpon().appendQueryParameter("tag", "estrategias--1").build()))
        val page = { main.shown<DetailsVideoContentFragment>()?.binding }
        assertTrue(app.idleUntil { page()?.rvWebinars?.laidOut()?.childCount == 2 })
        page()!!.rvWebinars.children.map(WebinarItemBinding::bind).first { it.tvTitle.text.toString() == "Part 3" }.container.performClick()
        page()!!.btnNotify.performClick()
        assertTrue(app.idleUntil { app.backend.webinarRegistrations[user.id] == setOf("estrategias-1") })
        app.idleUntil { page()!!.btnNotify.text.toString() == main.getString(R.string.participating) }
        assertEquals(main.getString(R.string.participating), page()!!.btnNotify.text.toString())
    }
}
