/*
 * A mixin for Fragments, Activities and Views. Nearly every helper goes through resolveComponent,
 * which checks what kind of object implements the interface and runs the lambda for that kind.
 * Koin-provided objects come from the implementer's own scope if it is a KoinScopeComponent, and
 * from the root scope otherwise. handleError sends each exception type either to the host
 * activity's onError or to a snackbar or error display on the resolved view. getOrCreateViewModel
 * builds a screen from the fragment arguments or intent extras, and the collect helpers tie flow
 * collection to mvvmLifecycleOwner.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.mvvm.helper

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.core.ErrorReporter
import app.core.EventTracker
import app.resources2.ResourceIds2
import app.screen.BaseScreen
import app.screens.base.BaseMvvmActivity
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.findActivity
import app.util2.findContentView
import app.util2.findLifecycleOwner
import app.util2.resetHintColors
import app.util2.showFieldErrors
import app.util2.showSnackbarWithOk
import app.util2.showThrowableError
import com.lanrevex.App
import com.lanrevex.data.error.ApiException
import com.lanrevex.utils.network.BadGatewayException
import com.lanrevex.utils.network.InternalServerException
import com.lanrevex.utils.network.NoConnectivityException
import com.lanrevex.utils.network.TokenDeadException
import navigation.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import retrofit2.HttpException
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * [BaseMvvmComponent] is a mixin that provides a unified set of helper functions
 * for features implemented in Fragments, Activities, or View-based components.
 *
 */
interface BaseMvvmComponent : BaseMvvmLifecycleRepeater, AutoCompleteBinder, KoinComponent {

    /**
     * This has no backing field, so each read asks Koin again. The direct use of
     * scopeRegistry.rootScope is what needs the KoinInternalApi opt-in at the top of the file.
     */
    val analytics: EventTracker
        get() = when (this) {
            is KoinScopeComponent -> this.scope.get()
            else -> this.getKoin().scopeRegistry.rootScope.get()
        }
    /**
     * A fragment with no activity falls back to the activity found from its context. The result is
     * null when the host is not a BaseMvvmActivity or is already destroyed, so callers must handle
     * null.
     */
    val baseActivity: BaseMvvmActivity<*, *>?
        get() = resolveComponent(
            fragmentAction = { fragment ->
                fragment.activity ?: fragment.context?.findActivity()
            },
            activityAction = { activity ->
                activity
            },
            viewAction = { view ->
                view.context?.findActivity()
            },
        )?.let { BaseMvvmActivity::class.safeCast(it) }?.takeIf { !it.isDestroyed }
    /**
     * With this default of null, sendAnalyticsUiEvent returns before tracking anything. Screens
     * must override it to send UI events.
     */
    val screenName: String? get() = null

    /**
     * For a Fragment this is viewLifecycleOwner, which Android rejects when the fragment has no
     * view. Collection must therefore start while the view exists.
     */
    override val mvvmLifecycleOwner: LifecycleOwner get() = resolveLifecycleOwner()

    fun sendAnalyticsUiEvent(
        action: InteractionEvent,
        viewType: ElementType,
        name: String,
        state: Any? = null
    ) {
        // Ошибки при получении screenName игнорируются.
        val screen = runCatching { screenName }.getOrNull() ?: return
        analytics.trackUiEvent(
            screenName = screen,
            action = action,
            viewType = viewType,
            viewName = name,
            state = state
        )
    }

    fun handleError(error: Throwable) {
        // Branches are tried from top to bottom and the first type that matches wins, so their
        // order decides which handling an exception gets.
        when (error) {
            is NoConnectivityException, is TokenDeadException -> {
                // An Activity implementer passes an empty lambda and does nothing here. Fragments
                // and views forward to the host's onError, and this is skipped when baseActivity
                // is null.
                resolveComponent(
                    fragmentAction = {
                        baseActivity?.onError(error)
                    },
                    activityAction = {},
                    viewAction = {
                        baseActivity?.onError(error)
                    },
                )
            }

            is InternalServerException -> {
                // When no view resolves, for example a fragment before its view is created, the
                // error is dropped without any message.
                resolveView()?.let { view ->
                    view.showSnackbarWithOk(view.resources.getString(ResourceIds2.internal_server_error))
                }
            }

            is BadGatewayException -> {
                resolveView()?.let { view ->
                    view.showSnackbarWithOk(view.resources.getString(ResourceIds2.bad_gateway_error_text))
                }
            }

            is ApiException -> {
                resolveView()?.let { view ->
                    val fieldErrors: Map<String, List<String>>? = error.parseErrorBody()?.errors
                    // Field errors are shown only when the wrapped cause is an HttpException and
                    // the parsed body has at least one entry. For example, errors = {"email":
                    // ["taken"]} shows field errors, while a null or empty map falls through to
                    // the general display.
                    if (error.originalError is HttpException && !fieldErrors.isNullOrEmpty()) {
                        view.showFieldErrors(fieldErrors)
                    } else {
                        view.showThrowableError(error)
                    }
                }
            }

            else -> {
                resolveView()?.let { view ->
                    view.showThrowableError(error)
                }
            }
        }
    }

    /** Обходное решение для устройств Meizu. */
    fun applyMeizuWorkaround() {
        // Without a view there is nothing to fix, so it returns early.
        val view = resolveView() ?: return
        // Locale.US keeps the uppercasing free of locale-specific case rules, so "Meizu" always
        // becomes "MEIZU" and matches.
        if (Build.MANUFACTURER.uppercase(Locale.US).contains("MEIZU")) {
            // resetHintColors takes a ViewGroup, so a root view that is a single plain View is
            // left alone.
            if (view is ViewGroup) {
                resetHintColors(view)
            }
        }
    }

    /**
     * This never returns null. A fragment with neither context nor activity, or a view with no
     * context, gets App.appContext.
     */
    fun resolveContext(): Context {
        return resolveComponent(
            fragmentAction = { fragment ->
                fragment.context ?: fragment.activity ?: App.appContext
            },
            activityAction = { activity ->
                activity
            },
            viewAction = { view ->
                view.context ?: App.appContext
            },
        )
    }

    /**
     * This follows the same scope choice as analytics and resolves again on each call.
     */
    fun resolveAnalyticsSender(): ErrorReporter {
        return when (this) {
            is KoinScopeComponent -> this.scope.get()
            else -> this.getKoin().scopeRegistry.rootScope.get()
        }
    }

    fun resolveLifecycleOwner(): LifecycleOwner {
        return resolveComponent(
            fragmentAction = { fragment ->
                fragment.viewLifecycleOwner
            },
            activityAction = { activity ->
                activity
            },
            viewAction = { view ->
                view.findLifecycleOwner()
            },
        )
    }

    /**
     * For an Activity this returns the content view found by findContentView. For a Fragment it is
     * null until the view is created.
     */
    fun resolveView(): View? {
        return resolveComponent(
            fragmentAction = { fragment ->
                fragment.view
            },
            activityAction = { activity ->
                activity.findContentView()
            },
            viewAction = { view ->
                view
            },
        )
    }

    /**
     * Each call looks the Navigator up again from the implementer's scope or from the root scope.
     */
    fun resolveRouter(): Navigator {
        return when (this) {
            is KoinScopeComponent -> this.scope.get()
            else -> this.getKoin().scopeRegistry.rootScope.get()
        }
    }

    /** The names screens use for [collect]: each collects flow while the owner is at least STARTED. */
    fun <T> collect2(flow: Flow<T>, action: suspend (T) -> Unit): Job = collect(flow, action)

    /**
     * This is an alias for collect with the same lifecycle binding.
     */
    fun <T> observeChange(flow: Flow<T>, onChange: suspend (T) -> Unit): Job = collect(flow, onChange)

    fun <V : BaseScreen> getOrCreateViewModel(
        viewModelClass: KClass<V>,
        createViewModel: (Bundle) -> V
    ): V {
        // No viewAction is passed, so calling this from a View throws IllegalStateException. Null
        // fragment arguments or missing extras become Bundle.EMPTY.
        val args =
            resolveComponent(fragmentAction = { fragment -> fragment.arguments },
                activityAction = { activity ->
                    activity.intent?.extras
                }) ?: Bundle.EMPTY

        // The fragment or activity itself is the store owner, so the ViewModel lives as long as
        // that component's ViewModelStore.
        val owner: ViewModelStoreOwner = resolveComponent(
            fragmentAction = { fragment ->
                fragment
            },
            activityAction = { activity ->
                activity
            },
        )

        // The factory runs only when the store has no ViewModel of this class yet. On later calls
        // the stored instance is returned, and createViewModel and the args read at that time are
        // not used.
        return ViewModelProvider(
            owner = owner, factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked because of erasure. createViewModel must return an
                    // instance of viewModelClass for the get call to give back the right type.
                    return createViewModel(args) as T
                }
            },
        ).get(viewModelClass.java)
    }

    /**
     * Проверяет тип [BaseMvvmComponent] и вызывает соответствующую lambda-функцию.
     *
     * @param fragmentAction Лямбда для выполнения, если this является [Fragment].
     * @param activityAction Лямбда для выполнения, если this является [ComponentActivity].
     * @param viewAction Лямбда для выполнения, если this является [View].
     * @return Результат, возвращенный одной из лямбд.
     * @throws IllegalStateException если this не является допустимым типом, или если lambda
     * для соответствующего типа не была предоставлена.
     */
    fun <T> resolveComponent(
        fragmentAction: ((Fragment) -> T)? = null,
        activityAction: ((ComponentActivity) -> T)? = null,
        viewAction: ((View) -> T)? = null,
    ): T {
        // Fragment is matched before ComponentActivity and View, so only one lambda ever runs. A
        // missing lambda for the matched kind throws instead of returning null.
        return when (this) {
            is Fragment -> (fragmentAction
                ?: throw IllegalStateException("Fragment is not supported for this action."))(this)

            is ComponentActivity -> (activityAction
                ?: throw IllegalStateException("Activity is not supported for this action."))(this)

            is View -> (viewAction
                ?: throw IllegalStateException("View is not supported for this action."))(this)

            else -> throw IllegalStateException("Component must be Fragment, ComponentActivity or View")
        }
    }
}

/**
 * [collect] under the name screens use. Top-level, not a member: BaseMvvmFragment's
 * `Flow<T>.collectFlow(collector)` has the same JVM signature.
 */
fun <T> BaseMvvmComponent.collectFlow(flow: Flow<T>, collector: suspend (T) -> Unit): Job = collect(flow, collector)
