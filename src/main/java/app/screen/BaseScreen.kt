/*
 * Gives screen view models a shared coroutine setup, where launches are delegated to a
 * DefaultCoroutineSupport instance and the scope context adds an exception handler to
 * viewModelScope. Uncaught failures in coroutines started with that context are reported through
 * the injected ErrorReporter and then emitted on errorChannel, which collectors see read-only as
 * errorFlow. The screen router is fetched from an injected holder each time it is read.
 */
package app.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ErrorReporter
import app.core.EventTracker
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import app.viewmodel.ClearedViewModelHolder
import com.lanrevex.screens.AppViewModelImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.inject

/**
 * Base class for screens. Handles coroutine management,
 * error reporting, and ViewModel interaction.
 */
abstract class BaseScreen : ViewModel(), UiEventHost, CoroutineLauncher {

    private val tasks = DefaultCoroutineSupport()
    /**
     * Resolved through Koin on first access rather than at construction, as are the two injected
     * fields below.
     */
    private val viewModel: ClearedViewModelHolder by inject()

    val analytics: EventTracker by inject()
    val tracker: ErrorReporter by inject()

    val errorChannel: MutableSharedFlow<Throwable> = createSingleEventChannel()
    val errorFlow: SharedFlow<Throwable> = errorChannel.asImmutableEvents()

    open val screenName: String = "BaseScreen"

    /**
     * Recomputed on every read, so it always combines the current viewModelScope context with
     * whatever exceptionHandler holds.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + exceptionHandler

    val screenRouter: AppViewModelImpl
        get() = viewModel.requireViewModel()

    override fun postDelayed(delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return tasks.postDelayed(delayMillis, dispatcher, block)
    }

    override fun launchIO(
        taskName: String?,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return tasks.launchIO(taskName, block)
    }

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return tasks.postDelayedOnScope(scope, delayMillis, dispatcher,block)
    }

    open fun launchSafe(block: suspend CoroutineScope.() -> Unit) {
        tasks.syncOnMain(block)
    }

    /**
     * Overriding this changes how uncaught coroutine errors are handled, because coroutineContext
     * reads it on each access.
     */
    open val exceptionHandler: CoroutineExceptionHandler = ScreenExceptionHandler(this)

    private class ScreenExceptionHandler(
        private val e: BaseScreen
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Reports the error first, passing true as the second argument, then offers it on
        // errorChannel so errorFlow subscribers are told.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            e.tracker.reportError(exception, true)
            e.offerEvent(e.errorChannel, exception)
        }
    }

}
