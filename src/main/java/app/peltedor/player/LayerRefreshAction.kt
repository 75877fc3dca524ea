/*
 * Packages a snapshot refresh of one LayerState as a no-argument function to run later.
 */
package app.peltedor.player

import kotlin.jvm.functions.Function0

class LayerRefreshAction(
    private val controller: LayerController,
    private val config: LayerState
) : Function0<Unit> {
    override fun invoke() {
        controller.refresh(config, snapshot = true)
    }
}
