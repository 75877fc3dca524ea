package app.garradex.filter

import app.core.EventTracker
import app.prefs.CalendarUtil
import app.screen.BaseScreen
import app.util.mutableStateFlowOf
import kb0.d
import nb0.k

class GarraDexFilterViewModel : BaseScreen() {
    override val screenName: String = "screen_economic_calendar_filter"

    /**
     * Starts from the stored settings, or a default filter when none has been saved.
     */
    val settings = mutableStateFlowOf(CalendarUtil.garraDexFilterSettings ?: GarraDexFilter())

    init {
        analytics.trackScreenEvent(screenName)

        // Persist every change of the filter settings
        d {
            settings.k { CalendarUtil.garraDexFilterSettings = it }
        }
    }
}
