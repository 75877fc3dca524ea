/*
 * Reports whether the Readiness provider is ready by delegating to isReady.
 */
package app.symbolstate

import app.chartstate.Readiness

class ProviderStatusUseCase (
    private val provider: Readiness
) {
    fun isProviderEnabled() = provider.isReady()
}
