/*
 * Checks that TradingAppSelector keeps at most one saved app per platform and drops saved labels
 * it cannot read.
 */
package app.prefs

import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TradingAppSelectorTest {

    /**
     * "junk" matches no app, so it should be pruned on the next write.
     */
    private var saved: List<String> = listOf("junk", "mt4_app", "mt4_otp", "otr")
    /**
     * The selector reads and writes only through these two lambdas, so `saved` shows exactly what
     * it stored.
     */
    private val selector = TradingAppSelector({ saved }, { saved = it.toList() })

    @Test
    fun eachPlatformKeepsOneAppAndUnknownLabelsAreDropped() {
        assertEquals(TradingApp.MT4_APP, selector.getAppFor(Platform.MT4))
        assertNull(selector.getAppFor(Platform.MT5))

        selector.selectApp(TradingApp.MT4_OTP)
        // Selecting the MT4 app replaces "mt4_app" and drops "junk". "otr" is kept, and the new
        // choice goes last.
        assertEquals(listOf("otr", "mt4_otp"), saved)

        selector.updateApps(Platform.OTR, null)
        // Passing null for a platform removes that platform's entry.
        assertEquals(listOf("mt4_otp"), saved)
    }
}
