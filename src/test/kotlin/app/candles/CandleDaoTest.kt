/*
 * Tests ChartDao against an in-memory ChartDatabase. Candles are kept apart by frame, symbol and
 * server, and a candle with the same start replaces the stored one. One clear call cuts by added
 * time, the other by frame, symbol and server.
 */
package app.candles

import androidx.room.Room
import app.chart5.TimeFrame
import com.lanrevex.screens.platform.details.trade.data.ChartDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CandleDaoTest {
    /**
     * Main-thread queries are allowed so the DAO calls run directly on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChartDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = db.chartDao()

    private fun candle(start: Long, close: Double, added: Long, frame: TimeFrame = TimeFrame.Hourly, server: String = "live") =
        CandleEntity(1.0, close, 0.5, 2.0, start, start + 1, added, frame, "EURUSD", server)

    @After
    fun close() = db.close()

    @Test
    fun candlesAreKeptPerFrameSymbolAndServerAndReplacedByStart() {
        dao.saveCandles(listOf(candle(0, 1.1, 10), candle(60, 1.2, 10), candle(0, 9.9, 20, TimeFrame.Daily), candle(0, 7.7, 10, server = "demo")))
        // Same frame, symbol, server and start 60, so close 1.2 becomes 1.3 and there are still
        // two hourly candles.
        dao.saveCandles(listOf(candle(60, 1.3, 20)))

        val hourly = dao.getCandles(TimeFrame.Hourly, "EURUSD", "live").sortedBy { it.startFrameTs }
        assertEquals(listOf(1.1, 1.3), hourly.map { it.close })
        assertEquals(TimeFrame.Hourly, hourly.first().frameType)

        // The cut at 15 goes by added time: the hourly start-0 candle added at 10 goes. The
        // start-60 candle and the daily start-0 candle, both added at 20, stay.
        dao.clearCandlesBefore(15, "live")
        assertEquals(listOf(60L), dao.getCandles(TimeFrame.Hourly, "EURUSD", "live").map { it.startFrameTs })
        assertEquals(1, dao.getCandles(TimeFrame.Hourly, "EURUSD", "demo").size)

        dao.clearCandles(TimeFrame.Hourly, "EURUSD", "live")
        assertEquals(0, dao.getCandles(TimeFrame.Hourly, "EURUSD", "live").size)
        assertEquals(1, dao.getCandles(TimeFrame.Daily, "EURUSD", "live").size)
    }
}
