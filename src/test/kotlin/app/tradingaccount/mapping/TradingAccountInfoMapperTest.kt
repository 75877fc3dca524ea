package app.tradingaccount.mapping

import com.lanrevex.domain.tradingaccounts.model.CampaignContestPromotion
import com.lanrevex.domain.tradingaccounts.model.CommonPromotion
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.response.TradingAccountInfoResponse
import com.lanrevex.network.api.models.trading_account.response.TradingAccountInfoResponse.Type
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TradingAccountInfoMapperTest {

    /**
     * Only the swap-free list and the advantage id vary. The settings carry platform "mt5" and
     * server "real", and the single advantage has an FX commission of "3", which the advantage
     * test expects back as a table pair.
     */
    private fun type(swapFree: List<Boolean>, advantageId: String = "spread") = Type(
        type = 2,
        name = "Pro",
        feature = null,
        settings = Type.Settings(listOf("mt5"), listOf("real"), listOf(100), 100, null, swapFree, listOf("USD"), null),
        isRecommended = true,
        advantages = listOf(Type.Advantage(advantageId, "text", null, "0.6", null, listOf(Type.Advantage.Commission("FX", "3")))),
    )

    /**
     * Both promotions share platform "mt4" and server "demo" and differ only in the contest code,
     * so the code alone decides which kind of promotion comes back.
     */
    private fun promotion(contestCode: String?) =
        TradingAccountInfoResponse.Promotion(contestCode, "Contest", true, listOf("mt4"), listOf("demo"), "rules", null)

    /**
     * The vararg lets a test pass zero, one or two swap-free flags; with none, Type gets an empty
     * list.
     */
    private fun map(vararg swapFree: Boolean, advantageId: String = "spread") = TradingAccountInfoMapper().toDomain(
        TradingAccountInfoResponse(listOf(type(swapFree.toList(), advantageId)), listOf(promotion("c1"), promotion(null)))
    )

    @Test
    fun theFirstSwapFreeEntryIsTheDefaultAndTwoEntriesMakeItCustomizable() {
        // With [true, false], the first entry, true, becomes the default, and two entries make the
        // setting customizable; the platform string "mt5" comes back as Platform.MT5.
        val both = map(true, false).accountTypes.single()
        assertEquals(2, both.type)
        assertEquals("Pro", both.name)
        assertEquals(TradingAccountInfo.Settings.SwapFree.TRUE, both.settings.defaultSwapFree)
        assertTrue(both.settings.isSwapFreeCustomizable)
        assertEquals(listOf(Platform.MT5), both.settings.platforms)

        // A single false entry gives a FALSE default that can't be customized.
        val one = map(false).accountTypes.single().settings
        assertEquals(TradingAccountInfo.Settings.SwapFree.FALSE, one.defaultSwapFree)
        assertFalse(one.isSwapFreeCustomizable)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anEmptySwapFreeListFailsTheMapping() {
        // An empty swap-free list has no first entry to default to, so the mapping must throw
        // IllegalArgumentException.
        map()
    }

    @Test
    fun advantagesFallBackToUnknownAndToTheirText() {
        // "bonus" matches no advantage type and so maps to UNKNOWN, while the title comes from the
        // advantage's text and the help table pairs the commission's name with its value.
        val advantage = map(true, advantageId = "bonus").accountTypes.single().advantages.single()
        assertEquals(TradingAccountInfo.Advantage.Type.UNKNOWN, advantage.type)
        assertEquals("text", advantage.title)
        assertEquals(listOf("FX" to "3"), advantage.help?.table)
    }

    @Test
    fun aContestCodeMakesAContestPromotion() {
        // Promotions keep the response's order, so the one with code "c1" comes first.
        val (contest, common) = map(true).promotions
        contest as CampaignContestPromotion
        assertEquals("c1", contest.code)
        assertTrue(contest.isChecked)
        // The promotion's "demo" server string maps to Server.DEMO.
        assertEquals(listOf(Server.DEMO), contest.servers)
        assertEquals("rules", contest.rulesUrl)
        assertTrue(common is CommonPromotion)
    }
}
