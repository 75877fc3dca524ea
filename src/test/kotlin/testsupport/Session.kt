package testsupport

import app.core.SessionStore
import com.lanrevex.domain.auth.model.UserProfile

/** A session store in memory: English, no user unless a test sets one. */
class Session(override val sessionId: String = "") : SessionStore {
    override val locale = "en"
    override var userId = 0L
    override var token = ""
    override var name = ""
    override var timestamp = 0L
    override var currency = ""
    override var countryCode = ""
    override var region: String? = null
    override var language: String? = null
    override var profile: UserProfile? = null
}
