package app.screen

import androidx.annotation.StringRes
import app.util.asComposeEvent
import app.util.emitOnScopeBlocking
import com.lanrevex.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.KoinComponent

/**
 * UiEventHost — общий хелпер для UI-хостов: отправка событий во flow в scope хоста
 * и доступ к строковым ресурсам приложения.
 */
interface UiEventHost : KoinComponent, CoroutineScope {

    // region MutableSharedFlow<Unit> emission

    suspend fun MutableSharedFlow<Unit>.emitUnit() {
        emit(Unit)
    }

    /**
     * StateFlow skips values equal to the current one, so while it holds Unit, further assignments
     * do not notify collectors again; the trigger shows again once the slot is reset to null.
     */
    fun MutableStateFlow<Unit?>.triggerUpdate() {
        value = Unit
    }

    fun MutableSharedFlow<Unit>.compareAndSetUnit(): Boolean = emitOnScopeBlocking(this@UiEventHost, Unit)

    fun <T> MutableSharedFlow<T>.compareAndSetValue(value: T): Boolean = emitOnScopeBlocking(this@UiEventHost, value)

    fun <T> MutableSharedFlow<T>.offerEvent(value: T): Boolean = emitOnScopeBlocking(this@UiEventHost, value)

    // endregion

    fun <T> SharedFlow<T>.toStateFlow(): MutableStateFlow<T?> = asComposeEvent(this@UiEventHost)

    /**
     * Resolves through the application's resources rather than an Activity's, so no screen context
     * is needed.
     */
    fun getString(@StringRes res: Int): String = App.instance.resources.getString(res)

    fun getString(@StringRes res: Int, vararg args: Any?): String =
        App.instance.resources.getString(res, *args)
}

/** The two-argument form of [UiEventHost]'s `offerEvent`; top-level, as the member one has its JVM signature. */
fun <T> UiEventHost.offerEvent(flow: MutableSharedFlow<T>, value: T): Boolean = with(this) { flow.offerEvent(value) }
