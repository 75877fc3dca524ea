/*
 * Lets Room store a TimeFrame as its minutes and rebuild it with TimeFrame.fromMinutes; nulls pass
 * through as null.
 */
package app.candles

import androidx.room.TypeConverter
import app.chart5.TimeFrame

internal class FrameTypeConverter {
    @TypeConverter
    fun toInt(frameType: TimeFrame?) = frameType?.minutes

    @TypeConverter
    fun fromInt(value: Int?) = value?.let { TimeFrame.fromMinutes(it) }
}
