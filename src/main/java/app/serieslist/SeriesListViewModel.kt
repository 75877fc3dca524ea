/*
 * Holds the user's education participation for this screen: fetching loads it off the main thread
 * into a read-only observable state, subscribing to a webinar triggers a refetch on success, and
 * any failure is sent to the error channel.
 */
package app.serieslist

import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.education.Participation
import education.events.EducationEventsFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class SeriesListViewModel : BaseScreen() {

    override val screenName: String = "series_screen"

    private val service by inject<EducationEventsFacade>()

    /**
     * Stays null until the first successful fetch; a failed fetch keeps the previous value.
     */
    private val participationState = createMutableState<Participation?>(value = null)

    val participationFlow = participationState.asImmutableState()

    init {
        analytics.trackScreenEvent(screenName)
    }

    fun fetchParticipation() {
        launch {
            withContext(Dispatchers.IO) { runCatching { service.getParticipation() } }
                .onSuccess { participationState.value = it }
                .onFailure { errorChannel.emit(it) }
        }
    }

    fun subscribeToWebinar(tag: String) {
        launch {
            withContext(Dispatchers.IO) { runCatching { service.subscribeToEvent(tag) } }
                .onSuccess { fetchParticipation() }
                .onFailure { errorChannel.emit(it) }
        }
    }
}
