package ralrelor

import app.screen.BaseScreen
import app.calendar3.Period
import app.garradex.filter.GarraDexFilter
import app.prefs.UserPreferences
import app.util.createMutableState as mutableStateFlowOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GarraDexViewModel : BaseScreen() {
    /**
     * Starts from the saved filter, or a new GarraDexFilter when none is saved.
     */
    val filterSettings = mutableStateFlowOf(
        UserPreferences.garraDexFilterSettings ?: GarraDexFilter()
    )

    override val screenName: String = "economic_calendar"

    init {
        analytics.trackScreenEvent(screenName)
        launch {
            // Every value, including the initial one, is written back to preferences.
            filterSettings.collectLatest {
                UserPreferences.garraDexFilterSettings = it
            }
        }
    }

    var selectedPeriod = Period.TODAY
}
