/*
 * Builds a paged, date-grouped list of economic calendar events for one fixed Period and a filter
 * that can change. Each filter emission rebuilds the pager: the date range is worked out from the
 * period, a paging source is created, items are wrapped and given day headers, and the resulting
 * flow is stored in pagingDataState. pagerResults stays null until doWhenResumed starts forwarding
 * the newest PagingData from that stored flow. Each new pager flow replaces the previous one for
 * any active collector.
 */
package app.calendar3

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.core.EventTracker
import app.economiccalendar.filter.EconomicCalendarFilter
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import app.util2.toCalendar
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarParams
import economiccalendar.EconomicCalendarUseCase
import calendar.EconomicCalendarItem
import calendar.EconomicCalendarPagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarEventsListViewModel(
    private val filterSettings: StateFlow<EconomicCalendarFilter>,
    val period: Period,
    ) : BaseScreen() {
    val eventsService: EconomicCalendarUseCase by inject()
    private val pagingConfig = PagingConfig(pageSize = 10, enablePlaceholders = false)
    /**
     * Holds the current pager's output flow, not the pages themselves, so a filter change can swap
     * in a whole new stream.
     */
    private val pagingDataState: MutableStateFlow<Flow<PagingData<EconomicCalendarItem>>?> = createMutableState(null)
    private val pagerResultState: MutableStateFlow<PagingData<EconomicCalendarItem>?> = createMutableState(null)
    /**
     * Remembers the forwarding coroutine so repeated resume calls don't start a second collector
     * while one is still running.
     */
    private var loadJob: Job? = null

    override val screenName: String = "economic_calendar_list"
    val pagerResults: StateFlow<PagingData<EconomicCalendarItem>?> = pagerResultState.asImmutableState()

    init {
        analytics.trackScreenEvent(screenName)
        // Because collectLatest is used, a new filter value cancels any unfinished rebuild before
        // starting another.
        launch {
            filterSettings.collectLatest {
                updatePager()
            }
        }
    }

    suspend fun doWhenResumed() {
        // A null job or a finished or cancelled job both fail this check, so forwarding restarts
        // after the caller's scope was cancelled.
        if(loadJob?.isActive != true)
            // The scope reuses the caller's context, so this job is a child of the caller's job
            // and is cancelled along with it.
            loadJob = CoroutineScope(currentCoroutineContext()).launch {
            // The outer collectLatest drops the old pager's stream whenever updatePager stores a
            // new flow.
            pagingDataState.collectLatest {
                it?.collectLatest {
                    pagerResultState.value = it
                }
            }
        }
    }

    private fun getDateRange(): Pair<String, String> {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)

        // Both calendars start at the current moment in the default time zone; TODAY matches no
        // branch and stays on today.
        val calendar = Calendar.getInstance(Locale.US)
        val endCalendar = Calendar.getInstance(Locale.US)

        calendar.firstDayOfWeek = Calendar.MONDAY
        endCalendar.firstDayOfWeek = Calendar.MONDAY
        val monday = calendar.firstDayOfWeek

        if (period == Period.YESTERDAY) {
            calendar.add(Calendar.DATE, -1)
            endCalendar.add(Calendar.DATE, -1)
        }
        if (period == Period.PREVIOUS_WEEK) {
            calendar.add(Calendar.DATE, -7)
            endCalendar.add(Calendar.DATE, -7)

            calendar.set(Calendar.DAY_OF_WEEK, monday)
            // the day before the week's first day, i.e. Sunday
            endCalendar.set(Calendar.DAY_OF_WEEK, (monday + 6) % 7)
        }
        if (period == Period.TOMORROW) {
            calendar.add(Calendar.DATE, 1)
            endCalendar.add(Calendar.DATE, 1)
        }
        if (period == Period.THIS_WEEK) {
            calendar.set(Calendar.DAY_OF_WEEK, monday)
            // Calendar.MONDAY is 2, so (2 + 6) % 7 gives 1, which is Calendar.SUNDAY.
            endCalendar.set(Calendar.DAY_OF_WEEK, (monday + 6) % 7)
        }
        if (period == Period.NEXT_WEEK) {
            calendar.add(Calendar.DATE, 7)
            endCalendar.add(Calendar.DATE, 7)

            calendar.set(Calendar.DAY_OF_WEEK, monday)
            endCalendar.set(Calendar.DAY_OF_WEEK, (monday + 6) % 7)
        }

        // The start is set to 00:00:00 and the end to 23:59:59, so the range spans whole days.
        calendar.setStartOfDay()
        endCalendar.setEndOfDay()
        return Pair(
            sdf.format(calendar.time),
            sdf.format(endCalendar.time)
        )
    }

    private fun Calendar.setEndOfDay() {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }

    private fun Calendar.setStartOfDay() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }

    private fun updatePager() {
        // The range is computed once per rebuild, so a refresh of the same pager keeps querying
        // these dates.
        val dateRange = getDateRange()
        val pager = Pager(pagingConfig, null) {
            // This factory runs each time the pager needs a new source, and it reads the filter
            // value at that moment rather than the one that triggered the rebuild.
            EconomicCalendarPagingSource(
                eventsService, EconomicCalendarParams(
                    countries = filterSettings.value.countries.toList(),
                    impacts = filterSettings.value.impacts.toList(),
                    categories = filterSettings.value.categories.toList(),
                    dateFrom = dateRange.first,
                    dateTo = dateRange.second,
                    offset = 0,
                    limit = 10
                )
            )
        }
        pagingDataState.value = pager.flow.map { pagingData ->
            pagingData.map { EconomicCalendarItem.EventItem(it) }
                .insertSeparators { before, after ->
                    if (before == null && after != null) {
                        // The first loaded event always gets a header above it.
                        EconomicCalendarItem.DateHeader(after.event.time)
                    } else if (before != null && after != null) {
                        // Check if the dates of the two events are different
                        val date1 = before.event.time.toCalendar()
                        val date2 = after.event.time.toCalendar()
                        // For example, an event on the 3rd followed by one on the 4th gets a
                        // header carrying the 4th event's time between them.
                        if (date1[Calendar.DAY_OF_MONTH] != date2[Calendar.DAY_OF_MONTH]) {
                            EconomicCalendarItem.DateHeader(after.event.time)
                        } else {
                            null
                        }
                    } else {
                        // No separator goes after the last item.
                        null
                    }
                }
        }.cachedIn(this)
    }
}

enum class Period(val value: Int) : Serializable {
    PREVIOUS_WEEK(0),
    YESTERDAY(1),
    TODAY(2),
    TOMORROW(3),
    THIS_WEEK(4),
    NEXT_WEEK(5);

    companion object {
        fun fromValue(value: Int): Period {
            // first throws NoSuchElementException when no entry has the given value, for example
            // 6.
            return entries.first { it.value == value }
        }
    }
}
