/*
 * Defines the Room row for one cached OHLC candle, tagged with its timeframe, symbol and server
 * key, and stamped with the time it was written.
 */
package app.candles

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.chart5.TimeFrame

@Entity(
    tableName = "candles",
)
/**
 * The frameType column is stored through FrameTypeConverter as the timeframe's minute count.
 */
@TypeConverters(FrameTypeConverter::class)
data class CandleEntity(
    @ColumnInfo val open: Double,
    @ColumnInfo val close: Double,
    @ColumnInfo val low: Double,
    @ColumnInfo val high: Double,
    @PrimaryKey @ColumnInfo val startFrameTs: Long,
    @ColumnInfo val finishFrameTs: Long,
    @ColumnInfo("cached_time") val entityAddedTsMillis: Long,
    @ColumnInfo("frame_type") val frameType: TimeFrame,
    @ColumnInfo("symbol") val symbol: String,
    @ColumnInfo("server") val server: String,
)
