/*
 * Holds composable lambdas as fields of one object. lambda1 chooses between CircularProgressView
 * and ScheduleContent depending on whether a schedule is present. The other three render
 * ScheduleContent or ScheduleDayItem from hard-coded InstrumentSchedule values. Their fixed data
 * varies string lengths and the number of time ranges per day, so short, long, empty and
 * multi-entry cases are all covered. The lambdas share no state and build fresh values on each
 * composition.
 */
package app.screens.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.components.CircularProgressView
import com.lanrevex.model.platform.instrument.InstrumentSchedule
import unnamed.ColorTokens

internal object ScheduleScreenSingletons {
    /**
     * A null schedule shows CircularProgressView; any non-null schedule, even one with no days,
     * goes to ScheduleContent filling the width.
     */
    val lambda1: @Composable (InstrumentSchedule?) -> Unit = { schedule ->
        if (schedule == null) {
            CircularProgressView()
        } else {
            ScheduleContent(
                modifier = Modifier.fillMaxWidth(),
                schedule = schedule
            )
        }
    }

    /**
     * The smallest filled case is one day with one range. No modifier is passed, so the default
     * declared by ScheduleContent applies.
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
     * Identical to lambda2 except that the first string is much longer.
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
     * Stacks five ScheduleDayItem rows 4 dp apart, centered horizontally, over the theme
     * background taken from ColorTokens.
     */
    val lambda4: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().background(ColorTokens.backgroundColor(AppTheme.colors)),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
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

            // Two ranges on one day, the second overlapping the first.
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

            // A range entry that is free text rather than a time span.
            ScheduleDayItem(
                InstrumentSchedule.InstrumentScheduleDay(
                    "Monday", listOf("Very Long schedule name")
                )
            )
        }
    }
}
