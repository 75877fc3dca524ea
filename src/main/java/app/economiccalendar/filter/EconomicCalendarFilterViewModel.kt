/*
 * Holds the calendar filter settings, starting from the saved preferences or a default filter when
 * none is saved, and writes each value back to preferences.
 */
package app.economiccalendar.filter

import app.core.EventTracker
import app.prefs.UserPreferences
import app.screen.BaseScreen
import app.util.mutableStateFlowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class EconomicCalendarFilterViewModel : BaseScreen() {
    override val screenName: String = "screen_economic_calendar_filter"

    val settings = mutableStateFlowOf(UserPreferences.economicCalendarFilterSettings ?: EconomicCalendarFilter())

    init {
        analytics.trackScreenEvent(screenName)

        // Persist every change of the filter settings
        launch {
            // collectLatest also receives the current value at once, so the loaded settings are
            // written back as soon as the view model starts.
            settings.collectLatest { UserPreferences.economicCalendarFilterSettings = it }
        }
    }
}
