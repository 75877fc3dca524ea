/*
 * Checks how SetupStatus parses stored text, saves to and loads from a session store, and keeps
 * STUB_SUBSCRIBED when STUB is saved over it.
 */
package app.feed3

import app.prefs.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Session

@RunWith(RobolectricTestRunner::class)
class SetupStatusTest {

    @Test
    fun storedTextIsReadTrimmedAndCaseBlind() {
        assertEquals(SetupStatus.STUB_SUBSCRIBED, SetupStatus.fromValue(" Stub_Subscribed "))
        assertEquals(SetupStatus.SETUP, SetupStatus.fromValue("setup"))
        // Unknown text and null both fall back to NONE.
        assertEquals(SetupStatus.NONE, SetupStatus.fromValue("other"))
        assertEquals(SetupStatus.NONE, SetupStatus.fromValue(null))
    }

    @Test
    fun aSubscribedStubIsNotDowngradedToStub() {
        val store = Session("s")
        SetupStatus.STUB_SUBSCRIBED.saveToPreferences(store)

        // Saving STUB over STUB_SUBSCRIBED leaves the stored value unchanged, while SETUP then
        // replaces it.
        SetupStatus.STUB.saveToPreferences(store)
        assertEquals(SetupStatus.STUB_SUBSCRIBED, SetupStatus.loadFrom(store))

        SetupStatus.SETUP.saveToPreferences(store)
        assertEquals(SetupStatus.SETUP, SetupStatus.loadFrom(store))
    }

    @Test
    fun theAppsSessionStoreKeepsTheStatus() {
        // Two separate AppPrefs instances are used: the status saved through one is read back
        // through a fresh one.
        SetupStatus.STUB.saveToPreferences(AppPrefs())
        assertEquals(SetupStatus.STUB, SetupStatus.loadFrom(AppPrefs()))
    }
}
