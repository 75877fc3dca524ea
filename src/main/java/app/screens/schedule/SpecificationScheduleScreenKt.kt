/*
 * Renders the trading schedule for a symbol. The screen gets a ScheduleViewModel from Koin, asks
 * it to select the symbol and collects its schedule StateFlow. Nothing is drawn while that value
 * is null, since the view model's state starts as null and stays so until selectSymbol finds a
 * matching instrument. A non-null value crossfades into a card holding a title with the time zone
 * and a lazy list of day rows, each pairing the day name with that day's entries or a closed
 * label.
 */
package app.screens.schedule

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanrevex.model.platform.instrument.InstrumentSchedule
import app.ui.components.CardView
import org.koin.androidx.compose.koinViewModel
import resources.ResourceIds
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import theme.AppTheme
import unnamed.ColorTokens

/**
 * Shows the trading schedule of the instrument with the given symbol.
 */
@Composable
fun SpecificationScheduleScreen(
    symbol: String,
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model and its state.
    val viewModel: ScheduleViewModel = koinViewModel()
    // The delegated read recomposes on every new StateFlow value, and the value is null until the
    // effect below selects a symbol.
    val schedule by viewModel.schedule.collectAsState()

    // Keyed on symbol, the effect runs on first composition and again only when symbol changes, so
    // ordinary recompositions do not repeat the lookup.
    LaunchedEffect(symbol) {
        viewModel.selectSymbol(symbol)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // A null value draws nothing, so a symbol that matches no instrument leaves only the
        // background visible.
        Crossfade(targetState = schedule, label = "") { sched ->
            if (sched != null) {
                ScheduleContent(schedule = sched)
            }
        }
    }
}

@Composable
internal fun ScheduleContent(
    modifier: Modifier = Modifier,
    schedule: InstrumentSchedule,
) {
    // Only the bottom corners are rounded, which leaves the top edge square.
    CardView(
        modifier = modifier,
        containerColor = MaterialTheme.colors.surface,
        elevation = 0.dp,
        shape = RoundedCornerShape(
            bottomStart = AppTheme.dimensions.defaultSpacing,
            bottomEnd = AppTheme.dimensions.defaultSpacing,
        ),
    ) {
        Column {
            // The fixed 56dp height combined with bottom-start alignment keeps the title just
            // above the list.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(
                        start = AppTheme.dimensions.screenPadding,
                        end = AppTheme.dimensions.screenPadding,
                        bottom = AppTheme.dimensions.sectionSpacing,
                    ),
                contentAlignment = Alignment.BottomStart,
            ) {
                // With a time zone of UTC this reads as the localized title followed by " (UTC)".
                Text(
                    text = stringResource(ResourceIds.catalog2_article5_schedule_title) +
                            " (${schedule.timeZone})",
                    color = ColorTokens.secondaryColor(MaterialTheme.colors),
                    style = MaterialTheme.typography.subtitle1,
                )
            }

            LazyColumn(
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
            ) {
                // The index is used only to find the last row, so with three days dividers follow
                // indices 0 and 1, and an empty list draws no rows.
                itemsIndexed(schedule.scheduleDays) { index, day ->
                    ScheduleDayItem(day)

                    // No divider after the last day
                    if (index != schedule.scheduleDays.size - 1) {
                        Divider(
                            color = ColorTokens.divider(MaterialTheme.colors),
                            thickness = 1.dp,
                        )
                    }
                }
            }
        }
    }
}

/** Individual schedule day row */
@Composable
internal fun ScheduleDayItem(
    scheduleDay: InstrumentSchedule.InstrumentScheduleDay,
) {
    // SpaceBetween pushes the day name to the start and the entries to the end, while the spacer
    // keeps a minimum gap between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimensions.defaultSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = scheduleDay.dayName,
            color = ColorTokens.textPrimary(MaterialTheme.colors),
            style = MaterialTheme.typography.body2,
        )

        SpacerView(
            type = SpacerType.Horizontal(AppTheme.dimensions.itemSpacing)
        )

        // An empty day becomes the single closed label, and otherwise two entries become two lines
        // of one Text.
        val list = scheduleDay.daySchedule
            .ifEmpty { listOf(stringResource(ResourceIds.catalog2_article5_closed)) }
            .joinToString("\n")

        Text(
            text = list,
            color = ColorTokens.secondaryColor(MaterialTheme.colors),
            style = MaterialTheme.typography.body2,
        )
    }
}
