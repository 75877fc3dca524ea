/*
 * Holds the calendar's filter, seeded from saved preferences or a default filter, and writes every
 * later value back to preferences; the selected period is kept only in memory.
 */
package calendar

import app.screen.BaseScreen
import app.calendar3.Period
import app.economiccalendar.filter.EconomicCalendarFilter
import app.prefs.UserPreferences
import app.util.createMutableState as mutableStateFlowOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EconomicCalendarViewModel : BaseScreen() {
    val filterSettings = mutableStateFlowOf(
        UserPreferences.economicCalendarFilterSettings ?: EconomicCalendarFilter()
    )

    override val screenName: String = "economic_calendar"

    init {
        analytics.trackScreenEvent(screenName)
        launch {
            filterSettings.collectLatest {
                UserPreferences.economicCalendarFilterSettings = it
            }
        }
    }

    /**
     * Starts at TODAY for each new ViewModel and is never persisted.
     */
    var selectedPeriod = Period.TODAY
}
