/*
 * Waits until the app's final loading state becomes true, then reports it twice: first on its own
 * single-event splashState, then on a shared flow resolved from Koin under
 * RemoteInitFlowQualifier. The wait starts in init, so constructing the model begins it.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import app.di.RemoteInitFlowQualifier
import app.screen.BaseScreen
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import com.lanrevex.App
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class SplashActivityViewModel : BaseScreen() {
  private val loadJob: Job

  private val splashFlow: MutableSharedFlow<Boolean> = createSingleEventChannel<Boolean>()

  public val splashState: SharedFlow<Boolean> = splashFlow.asImmutableEvents()

  /**
   * Resolved only on first use, from the component's own scope if it has one, otherwise from the
   * root scope.
   */
  private val flowLazy: Lazy<MutableSharedFlow<Boolean>> =
    lazy(mode = KoinPlatformTools.defaultLazyMode()) {
      ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope)
        .get<MutableSharedFlow<Boolean>>(MutableSharedFlow::class, RemoteInitFlowQualifier, null)
    }

  init {
    loadJob = launch {
      // Suspends until the value is true, so dataLoaded is always true.
      val dataLoaded = App.finalLoadingState.first { it }

      splashFlow.emit(dataLoaded)
      resolveFlow().emit(dataLoaded)
    }
  }

  private fun resolveFlow(): MutableSharedFlow<Boolean> {
    return flowLazy.value
  }
}
