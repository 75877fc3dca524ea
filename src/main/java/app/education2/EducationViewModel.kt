/*
 * Backs the education screen with a paged webinar list driven by filter actions, the participation
 * state, and one-shot results of looking up an event by slug or tag. Filter actions sent through
 * onAction enter a shared flow. They are deduplicated and seeded with the saved filter, and each
 * new filter replaces the current pager. Repository calls run on the IO dispatcher inside
 * runCatching, and failures go to errorChannel. A successful webinar subscription refreshes
 * participation.
 */
package app.education2

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.prefs.UserPreferences
import app.screen.BaseScreen
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.ElementType
import app.util2.InteractionEvent
import com.google.gson.Gson
import com.lanrevex.network.api.models.education.Item
import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.SingleEvent
import com.lanrevex.network.api.models.education.request.Filter
import com.lanrevex.network.api.models.education.request.WebinarEventsListRequest
import education.events.EducationEventsFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class EducationViewModel : BaseScreen() {

    private val repository by inject<EducationEventsFacade>()

    private val mutableParticipation = createMutableState<Participation?>(null)
    val participation = mutableParticipation.asImmutableState()

    /**
     * Carries null when a tag lookup fails, so observers still learn that the lookup finished.
     */
    private val tagEventsMutable = createSingleEventChannel<SingleEvent?>()
    val tagEvents = tagEventsMutable.asImmutableEvents()

    private val slugEventsMutable = createSingleEventChannel<SingleEvent?>()
    val slugEvents = slugEventsMutable.asImmutableEvents()

    override val screenName: String = "education_screen"

    val items: Flow<PagingData<Item>>

    init {
        analytics.trackScreenEvent(screenName)
    }

    sealed class Action {
        data class FilterAction(val filter: Filter?) : Action()
    }

    val onAction: (Action) -> Unit

    // A new state on every call, seeded from the saved filter or an empty one.
    fun filterFlow(): MutableStateFlow<Filter> =
        createMutableState(UserPreferences.getWebinarsFilterSettings() ?: Filter())

    /**
     * The logged filter is read again from preferences, not taken from the request argument.
     */
    private fun createWebinarPager(filter: WebinarEventsListRequest): Flow<PagingData<Item>> {
        analytics.trackUiEvent(
            screenName,
            InteractionEvent.EVENT_SHOW,
            ElementType.VIEW,
            "applied_filter",
            Gson().toJson(filterFlow().value)
        )
        // Loads pages of 20 and fetches the next page once the list is within 5 items of its end;
        // each pager gets its own data source for this request.
        return Pager(PagingConfig(pageSize = 20, prefetchDistance = 5)) {
            WebinarEventPagingDataSource(filter)
        }.flow

    }

    /**
     * On failure the previous participation value stays in place.
     */
    fun subscribeParticipation() {
        launch {
            val answer = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    repository.getParticipation()
                }
            }
            answer.onSuccess {
                mutableParticipation.value = it
            }.onFailure {
                errorChannel.emit(it)
            }
        }
    }

    init {
        // With no replay and no subscriber, an emit here returns at once and the action is lost,
        // so actions sent before items is collected are dropped.
        val actions = MutableSharedFlow<Action>()
        // distinctUntilChanged compares FilterAction data-class values. After the seeded saved
        // filter, sending an equal filter is ignored. flatMapLatest cancels the previous pager
        // whenever a new filter arrives.
        items = actions
            .filterIsInstance<Action.FilterAction>()
            .distinctUntilChanged()
            .onStart { emit(Action.FilterAction(filterFlow().value)) }
            .flatMapLatest { action ->
                createWebinarPager(WebinarEventsListRequest(action.filter ?: Filter()))
            }.cachedIn(viewModelScope)
        // Emitting from a launched coroutine lets callers send actions without suspending.
        onAction = { action -> viewModelScope.launch { actions.emit(action) } }
    }

    fun loadEventBySlug(slug: String) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    repository.getEventBySlug(slug)
                }
            }
            answer.onSuccess {
                slugEventsMutable.emit(it)
            }.onFailure {
                // The error is reported before null reaches slug observers.
                errorChannel.emit(it)
                slugEventsMutable.emit(null)
            }
        }
    }

    fun loadEventByTag(tag: String) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    repository.getEventByTag(tag)
                }
            }
            answer.onSuccess {
                tagEventsMutable.emit(it)
            }.onFailure {
                errorChannel.emit(it)
                tagEventsMutable.emit(null)
            }
        }
    }

    fun subscribeToWebinar(tag: String) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    repository.subscribeToEvent(tag)
                }
            }
            answer.onSuccess {
                // A successful subscription reloads participation in its own launch.
                subscribeParticipation()
            }.onFailure {
                errorChannel.emit(it)
            }
        }
    }
}
