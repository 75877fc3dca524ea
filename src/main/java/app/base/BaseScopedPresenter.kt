package app.base

import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * A presenter that holds its view between attachView and detachView and runs work in its own
 * coroutine scope: launchIO in the background, launchOnScope on the main thread, where the view
 * may be touched. The view is null while detached, so results that arrive late are dropped.
 * Presenters take their services from Koin.
 */
abstract class BaseScopedPresenter<V> private constructor(
    private val coroutineSupport: DefaultCoroutineSupport,
) : CoroutineLauncher by coroutineSupport, KoinComponent {

    constructor() : this(DefaultCoroutineSupport())

    var view: V? = null
        private set

    val scope: CoroutineScope
        get() = coroutineSupport.scope

    /** Called each time a view is attached. */
    abstract fun onViewAttached()

    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    fun detachView() {
        view = null
    }

    open fun clearView() = detachView()

    /** Sets or clears the view without the attach callback. */
    fun setViewDirectly(view: V?) {
        this.view = view
    }

    /** Cancels the work launched in this presenter's scope; the scope stays usable. */
    fun cancelAllJobs() = scope.coroutineContext.cancelChildren()

    fun launchOnScope(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)
}
