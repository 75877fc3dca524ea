package app.screens.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.components.CircularProgressView
import com.lanrevex.model.platform.instrument.InstrumentSchedule
import unnamed.ColorTokens

/**
 * Each lambda is created once, when the object is first used, and is shared by every caller.
 */
internal object ScheduleScreenSingletons {
    val lambda1: @Composable (InstrumentSchedule?) -> Unit = { schedule ->
        if (schedule == null) {
            CircularProgressView()
        } else {
            ScheduleContent(
                modifier = r_2.h(Modifier, 0f, 1, null),
                schedule = schedule
            )
        }
    }

    /**
     * Smallest sample: one day with one time range.
     */
    val lambda2: @Composable () -> Unit = {
        ScheduleContent(
            schedule = InstrumentSchedule(
                "Europe/Moscow",
                listOf(
                    InstrumentSchedule.InstrumentScheduleDay(
                        "Monday", listOf("10:00 AM - 10:00 PM")
                    )
                )
            )
        )
    }


    /**
     * Same single day as above, with an over-long time zone string to show how the content lays
     * out long text.
     */
    val lambda3: @Composable () -> Unit = {
        ScheduleContent(
            schedule = InstrumentSchedule(
                "Europe/Moscow Very Long Europe / Moscow Very Long",
                listOf(
                    InstrumentSchedule.InstrumentScheduleDay(
                        "Monday", listOf("10:00 AM - 10:00 PM")
                    )
                )
            )
        )
    }

    /**
     * Shows ScheduleDayItem edge cases in one column: no time ranges, one range, two ranges, a
     * long day name and a long entry.
     */
    val lambda4: @Composable () -> Unit = {
        Column(
            modifier = androidx.compose.foundation.c_2.d(r_2.f(Modifier, 0f, 1, null), ColorTokens.backgroundColor(AppTheme.colors), null, 2, null),
            verticalArrangement = androidx.compose.foundation.layout.c_2.a.o(b3.i_2.o(4)),
            horizontalAlignment = n1.b_2.a.k()
        ) {
            ScheduleDayItem(
                InstrumentSchedule.InstrumentScheduleDay(
                    "Monday", emptyList()
                )
            )

            ScheduleDayItem(
                InstrumentSchedule.InstrumentScheduleDay(
                    "Monday", listOf("10:00 AM - 10:00 PM")
                )
            )

            ScheduleDayItem(
                InstrumentSchedule.InstrumentScheduleDay(
                    "Monday", listOf("10:00 AM - 10:00 PM", "8:00 AM - 11:00 PM")
                )
            )

            ScheduleDayItem(
                InstrumentSchedule.InstrumentScheduleDay(
                    "Very long day name", emptyList()
                )
            )

            ScheduleDayItem(
                InstrumentSchedule.InstrumentScheduleDay(
                    "Monday", listOf("Very Long schedule name")
                )
            )
        }
    }
}
