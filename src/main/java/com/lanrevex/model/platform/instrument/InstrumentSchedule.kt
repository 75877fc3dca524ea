/*
 * Builds a weekly trading timetable for a Symbol, shown in the device's time zone and language,
 * and passes it between Android components as a Parcelable. fromSymbol takes Monday to Sunday of
 * the current week at midnight Helsinki time and adds each trading session's second offsets to its
 * day. It converts the results to the device zone and, when that moves a session across midnight,
 * splits the session into per-day Interval pieces. Each of the seven days then gets its localized
 * name and a list of "from - to" strings. Writing to and reading from a Parcel must keep the same
 * order: zone id, day count, then each day's name and strings.
 */
package com.lanrevex.model.platform.instrument

import android.os.Parcel
import android.os.Parcelable
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * When built by fromSymbol, holds the device zone id and seven days in Monday-to-Sunday order. A
 * day with no sessions has an empty daySchedule.
 */
data class InstrumentSchedule(
    val timeZone: String,
    val scheduleDays: List<InstrumentScheduleDay>,
) : Parcelable {

    /**
     * One timetable row: a localized weekday name plus time ranges that are already formatted. The
     * name is written first, then the string list, and the creator reads them back in that order.
     */
    data class InstrumentScheduleDay(
        val dayName: String,
        val daySchedule: List<String>,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(dayName)
            parcel.writeStringList(daySchedule)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<InstrumentScheduleDay> {

                override fun createFromParcel(parcel: Parcel): InstrumentScheduleDay =
                    InstrumentScheduleDay(
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                    )

                override fun newArray(size: Int): Array<InstrumentScheduleDay?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * A session piece in the device zone. day is the Helsinki midnight whose weekday decides which
     * row the piece is listed under; from and to are the local bounds.
     */
    data class Interval(
        val day: ZonedDateTime,
        val from: ZonedDateTime,
        val to: ZonedDateTime,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // ZonedDateTime is Serializable, so each value goes through Java serialization. The
            // creator reads them back in the same day, from, to order.
            parcel.writeSerializable(day)
            parcel.writeSerializable(from)
            parcel.writeSerializable(to)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Interval> {

                override fun createFromParcel(parcel: Parcel): Interval =
                    Interval(
                        parcel.readSerializable() as ZonedDateTime,
                        parcel.readSerializable() as ZonedDateTime,
                        parcel.readSerializable() as ZonedDateTime,
                    )

                override fun newArray(size: Int): Array<Interval?> =
                    arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(timeZone)
        // The days are written inline without a Parcelable header, so createFromParcel needs this
        // count to know how many to read.
        out.writeInt(scheduleDays.size)
        scheduleDays.forEach { day ->
            day.writeToParcel(out, flags)
        }
    }

    companion object {

        private const val DAYS_IN_WEEK = 7

        private fun getTimeFormatter(
            locale: Locale,
            tzLocal: TimeZone,
        ): DateTimeFormatter {
            // Check the user's Locale and change needed formatter
            val language = locale.language
            // English, Malay and Hindi get a 12-hour clock with an AM/PM marker, e.g. 9:05 PM;
            // every other language gets 24-hour time, e.g. 21:05.
            val pattern = when (language) {
                "ms", "hi", "en" -> "h:mm a"
                else -> "HH:mm"
            }

            // withZone renders instants in the device zone, the same zone the intervals were
            // converted to.
            return DateTimeFormatter
                .ofPattern(pattern, locale)
                .withZone(tzLocal.toZoneId())
        }

        private fun getWeekDays(): ArrayList<ZonedDateTime> {
            // Trading session offsets are counted from Monday 00:00 in Europe/Helsinki
            val instrumentTimeZone = TimeZone.getTimeZone("Europe/Helsinki")
            // Setting the zone after getInstance keeps the current instant, so the field sets
            // below are read as Helsinki wall time.
            val localCalendar = Calendar.getInstance().apply {
                timeZone = instrumentTimeZone
                // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday resolves
                // to the Monday that starts the current week. On a Sunday it goes back six days
                // rather than forward one.
                firstDayOfWeek = Calendar.MONDAY
                set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            return ArrayList<ZonedDateTime>().apply {
                repeat(DAYS_IN_WEEK) {
                    add(
                        localCalendar.time.toInstant().atZone(instrumentTimeZone.toZoneId())
                    )
                    // Adding a calendar day rather than 24 hours keeps each entry at local
                    // midnight across a daylight-saving change.
                    localCalendar.add(Calendar.DATE, 1)
                }
            }
        }

        /**
         * Turns raw sessions into local Interval pieces. A session is dropped if its day, from or
         * to is null, or if its day is outside 1..7. A null session list gives an empty result.
         */
        private fun getIntervals(
            weekDays: ArrayList<ZonedDateTime>,
            tradingSessions: List<TradingSession>?,
            ownTimeZone: ZoneId,
        ): List<Interval> {
            return tradingSessions?.mapNotNull { tradingSession ->
                val dayNumber = tradingSession.day ?: return@mapNotNull null
                val startSeconds = tradingSession.from?.toLong() ?: return@mapNotNull null
                val endSeconds = tradingSession.to?.toLong() ?: return@mapNotNull null
                // day is 1-based, so 1 maps to Monday and 7 to Sunday.
                val weekDay = weekDays.getOrNull(dayNumber - 1) ?: return@mapNotNull null

                // plusSeconds moves along the instant timeline, so offsets count elapsed seconds
                // from Helsinki midnight. For example, offset 3600 on Monday is 01:00 Helsinki,
                // which is Sunday 23:00 in UTC during winter (UTC+2).
                val start = weekDay.plusSeconds(startSeconds).withZoneSameInstant(ownTimeZone)
                val end = weekDay.plusSeconds(endSeconds).withZoneSameInstant(ownTimeZone)

                weekDay to (start to end)
            }?.flatMap { (weekDay, interval) ->
                val startDay = weekDay.dayOfWeek.value
                val startDayInLocal: ZonedDateTime = interval.first
                val endDayInLocal: ZonedDateTime = interval.second

                val localDayStart = startDayInLocal.dayOfWeek.value
                val localDayEnd = endDayInLocal.dayOfWeek.value

                val isStartDayDifferent = localDayStart != startDay
                val isEndDayDifferent = localDayEnd != startDay

                when {
                    (isStartDayDifferent to isEndDayDifferent) == false to false -> {
                        listOf(
                            Interval(
                                day = weekDay,
                                from = startDayInLocal,
                                to = endDayInLocal,
                            )
                        )
                    }

                    (isStartDayDifferent to isEndDayDifferent) == true to false -> {
                        // The start moved to the previous local day. The part before midnight runs
                        // to 23:59 and is listed under the previous day; the rest runs from 00:00
                        // under the session's own day. For example, Monday 3600 to 36000 viewed in
                        // UTC in winter gives Sunday 23:00-23:59 and Monday 00:00-08:00. withHour
                        // and withMinute keep the seconds and nanos of the original value.
                        val endWeekDayLocalStart = startDayInLocal.withHour(23).withMinute(59)
                        val startWeekDayLocalEnd = endDayInLocal.withHour(0).withMinute(0)

                        return@flatMap mutableListOf<Interval>().apply {
                            // Left out when the start is already exactly 23:59 at the same
                            // seconds, which would give a zero-length piece.
                            if (startDayInLocal != endWeekDayLocalStart) {
                                add(
                                    Interval(
                                        weekDay.minusDays(1),
                                        startDayInLocal,
                                        endWeekDayLocalStart,
                                    )
                                )
                            }
                            add(
                                Interval(
                                    day = weekDay,
                                    from = startWeekDayLocalEnd,
                                    to = endDayInLocal,
                                )
                            )
                        }
                    }

                    (isStartDayDifferent to isEndDayDifferent) == false to true -> {
                        // The end spilled into the next local day. The first piece runs from the
                        // start to 23:59, and the second runs from 00:00 to the end under the
                        // following weekday.
                        val endWeekDayLocalStart = startDayInLocal.withHour(23).withMinute(59)
                        val startWeekDayLocalEnd = endDayInLocal.withHour(0).withMinute(0)

                        return@flatMap mutableListOf<Interval>().apply {
                            add(
                                Interval(
                                    day = weekDay,
                                    from = startDayInLocal,
                                    to = endWeekDayLocalStart,
                                )
                            )
                            // An end at exactly 00:00 with the same seconds would give an empty
                            // second piece, so that piece is left out.
                            if (endDayInLocal != startWeekDayLocalEnd) {
                                add(
                                    Interval(
                                        weekDay.plusDays(1),
                                        startWeekDayLocalEnd,
                                        endDayInLocal,
                                    )
                                )
                            }
                        }
                    }

                    else -> {
                        // Both ends moved off the Helsinki weekday, for example a whole session
                        // shifted onto another local day, so it yields no interval.
                        return@flatMap listOf<Interval>()
                    }
                }
            }.orEmpty()
        }

        private fun getStringIntervalsForDate(
            date: ZonedDateTime,
            intervals: List<Interval>,
            timeFormatter: DateTimeFormatter,
        ): List<String> {
            // Matches by weekday number only, so pieces dated in another week, such as the
            // previous Sunday from minusDays, still land on the right row. The order follows the
            // intervals list and is not sorted.
            return intervals.filter { interval ->
                date.dayOfWeek.value == interval.day.dayOfWeek.value
            }.map { interval ->
                "${timeFormatter.format(interval.from)} - ${timeFormatter.format(interval.to)}"
            }
        }

        fun fromSymbol(symbol: Symbol): InstrumentSchedule {
            // Zone and locale are read once per call, so a later change needs a new fromSymbol
            // call.
            val tzLocal = TimeZone.getDefault()
            val locale = Locale.getDefault()
            val weekDays: ArrayList<ZonedDateTime> = getWeekDays()
            val intervals: List<Interval> = getIntervals(
                weekDays = weekDays,
                tradingSessions = symbol.tradingSessions,
                ownTimeZone = tzLocal.toZoneId(),
            )

            // EEEE gives the full weekday name in the locale. It is taken from the Helsinki
            // midnight date, so the name matches the row's weekday.
            val dayFormatter = DateTimeFormatter.ofPattern("EEEE", locale)
            val timeFormatter = getTimeFormatter(locale, tzLocal)

            return InstrumentSchedule(
                timeZone = tzLocal.toZoneId().toString(),
                scheduleDays = weekDays.map { date ->
                    InstrumentScheduleDay(
                        dayName = dayFormatter.format(date),
                        daySchedule = getStringIntervalsForDate(
                            date = date,
                            intervals = intervals,
                            timeFormatter = timeFormatter,
                        ),
                    )
                },
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InstrumentSchedule> {

            // The !! throws if the parcel holds a null where the zone string was expected.
            override fun createFromParcel(parcel: Parcel): InstrumentSchedule =
                InstrumentSchedule(
                    timeZone = parcel.readString()!!,
                    scheduleDays = parcel.let {
                        // Reads the count written by writeToParcel, then reads each day through
                        // the nested creator directly, since no per-item header was written.
                        val listSize = parcel.readInt()
                        List(listSize) { _ ->
                            InstrumentScheduleDay.CREATOR.createFromParcel(it)
                        }
                    }
                )

            override fun newArray(size: Int): Array<InstrumentSchedule?> =
                arrayOfNulls(size)
        }

    }
}
