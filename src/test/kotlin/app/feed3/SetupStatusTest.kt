package app.feed3

import app.core.SessionStore
import com.lanrevex.domain.auth.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test

class SetupStatusTest {

    private class Store : SessionStore {
        override val locale = "en"
        override val sessionId = "s"
        override var userId = 0L
        override var token = ""
        override var name = ""
        override var timestamp = 0L
        override var currency = ""
        override var countryCode = ""
        override val region: String? = null
        override var language: String? = null
        override var profile: UserProfile? = null
    }

    @Test
    fun storedTextIsReadTrimmedAndCaseBlind() {
        assertEquals(SetupStatus.STUB_SUBSCRIBED, SetupStatus.fromValue(" Stub_Subscribed "))
        assertEquals(SetupStatus.SETUP, SetupStatus.fromValue("setup"))
        assertEquals(SetupStatus.NONE, SetupStatus.fromValue("other"))
        assertEquals(SetupStatus.NONE, SetupStatus.fromValue(null))
    }

    @Test
    fun aSubscribedStubIsNotDowngradedToStub() {
        val store = Store()
        SetupStatus.STUB_SUBSCRIBED.saveToPreferences(store)

        SetupStatus.STUB.saveToPreferences(store)
        assertEquals(SetupStatus.STUB_SUBSCRIBED, SetupStatus.loadFrom(store))

        SetupStatus.SETUP.saveToPreferences(store)
        assertEquals(SetupStatus.SETUP, SetupStatus.loadFrom(store))
    }
}
