/*
 * Helpers that turn coroutine flows into one-shot UI events for Compose. Events are pushed into a
 * MutableSharedFlow, mirrored into a nullable StateFlow by asComposeEvent, and consumed in
 * composition by handleEvent or handleEventSuspend, which reset the value to null so the same
 * event is not handled twice.
 */
package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Because collectLatest keeps copying into a StateFlow, only the newest value is kept; a consumer
 * clearing it to null lets an equal event show up again, since StateFlow does not re-emit a value
 * equal to the current one.
 */
fun <T> SharedFlow<T>.asComposeEvent(coroutineScope: CoroutineScope) = createEmptyStateFlow<T>().also {
    coroutineScope.launch {
        collectLatest { newValue ->
            it.value = newValue
        }
    }
}

/**
 * With no replay, values sent while nothing collects are lost; a full buffer drops the oldest
 * value instead of suspending the sender.
 */
fun <T> createDropOldestChannel(capacity: Int) : MutableSharedFlow<T> = MutableSharedFlow<T>(
    replay = 0,
    extraBufferCapacity = capacity,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)

fun <T> createEmptyStateFlow() = createMutableState<T?>(null)

/**
 * This function wraps tryEmit and returns if true when the event was send.
 * If tryEmit returns false it will launch a new coroutine in the given scope.
 *
 * @return if the event will be send (immediate or by the coroutine)
 */
fun <T> MutableSharedFlow<T>.emitOnScopeBlocking(coroutineScope: CoroutineScope, value: T) =
    tryEmit(value).let { success ->
        when {
            success -> true
            // The launched emit may suspend until buffer space frees up, so true means queued, not
            // delivered.
            coroutineScope.isActive -> coroutineScope.launch { emit(value) }.let { true }
            else -> false
        }
    }

fun <T> createSingleEventChannel() = createDropOldestChannel<T>(1)

fun <T> MutableSharedFlow<T>.asImmutableEvents() = asSharedFlow()

fun <T> MutableStateFlow<T>.asImmutableState() = asStateFlow()

@JvmName("asImmutableEventsOf")
fun <T> asImmutableEvents(events: MutableSharedFlow<T>) = events.asSharedFlow()

@JvmName("asImmutableStateOf")
fun <T> asImmutableState(state: MutableStateFlow<T>) = state.asStateFlow()

@Composable
fun <T : Any> MutableStateFlow<T?>.handleEvent(
    action: (value: T) -> Unit
) = collectAsState().apply {
    value?.let {
        // Clearing only when the flow still holds this exact object avoids wiping a newer event
        // that arrived since this composition read it.
        if (it === this@handleEvent.value) {
            this@handleEvent.value = null
        }
        action(it)
    }
}

@Composable
fun <T : Any> MutableStateFlow<T?>.handleEventSuspend(
    scope: CoroutineScope? = null,
    cancelPrevious: Boolean = false,
    action: suspend (value: T) -> Unit
) = let { event ->
    (scope ?: rememberCoroutineScope()).let { coroutineScope ->
        collectAsState().apply {
            value?.let {
                if (it === event.value) {
                    event.value = null
                }
                if (cancelPrevious) {
                    remember {
                        createMutableState<Job?>(null)
                    }.let { currentJob ->
                        val pendingJob = currentJob.value?.takeIf { job ->
                            job.isActive
                        }
                        pendingJob?.cancel()
                        // Reset first, so the slot holds no cancelled job while the new one starts.
                        currentJob.value = null
                        // The slot is kept across recompositions by remember, so the next event
                        // can find and cancel this job.
                        currentJob.value = coroutineScope.launch {
                            coroutineContext[Job].let { job ->
                                action(it)
                                // Only clear the slot if it still holds this job; a newer launch
                                // may already have replaced it.
                                if (job == null || job === currentJob.value)
                                    currentJob.value = null
                            }
                        }
                    }
                } else {
                    // Without cancelPrevious, actions for successive events may run at the same
                    // time.
                    coroutineScope.launch {
                        action(it)
                    }
                }
            }
        }
    }
}

fun <T> createMutableState(value: T) = MutableStateFlow(value)

fun <T> mutableStateFlowOf(value: T) = MutableStateFlow(value)
