/*
 * Holds the filter screen's state: loaded filter settings that supply language and speaker
 * options, and the user's Filter selection. The selection is seeded from UserPreferences, or from
 * a default Filter when nothing is saved. An init coroutine collects filterState and writes each
 * value back to UserPreferences, so every assignment from the fragment is persisted. loadFilters
 * fetches settings on the IO dispatcher, then either publishes them or emits the error to
 * errorChannel.
 */
package app.education.filters

import app.prefs.UserPreferences
import app.core.EventTracker
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.education.WebinarFilterSettings
import com.lanrevex.network.api.models.education.request.Filter
import education.events.WebinarFilterSettingsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class FiltersViewModel : BaseScreen() {
    override val screenName: String
        get() = "filters_screen"
    private val settingsProvider by inject<WebinarFilterSettingsProvider>()

    /**
     * Stays null until a load succeeds; the fragment sees it only through the read-only settings.
     */
    private val settingsState = createMutableState<WebinarFilterSettings?>(null)
    val settings = settingsState.asImmutableState()

    /**
     * Public and mutable; the fragment assigns new values to it directly.
     */
    val filterState = createMutableState(
        UserPreferences.getWebinarsFilterSettings()
            ?: Filter()
    )

    init {
        analytics.trackScreenEvent(screenName)

        // Persist every filter change
        launch {
            filterState.collectLatest {
                UserPreferences.setWebinarsFilterSettings(it)
            }
        }
    }

    fun loadFilters() {
        launch {
            val answer = withContext(Dispatchers.IO) {
                // runCatching turns any thrown exception into a failed Result, which then goes to
                // errorChannel instead of propagating.
                kotlin.runCatching { settingsProvider.getWebinarFilterSettings() }
            }
            answer.onSuccess { settingsState.value = it }
                .onFailure { errorChannel.emit(it) }
        }
    }
}
