/*
 * Checks that AccessToken.isExpired turns true only once its expiry, given in UTC epoch seconds,
 * has passed: a minute ahead is live, a second ago is expired.
 */
package app.call

import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccessTokenTest {

    private fun now() = LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC)

    @Test
    fun aTokenExpiresOnlyAfterItsSecond() {
        assertFalse(AccessToken("t", (now() + 60).toUInt()).isExpired)
        assertTrue(AccessToken("t", (now() - 1).toUInt()).isExpired)
    }
}
