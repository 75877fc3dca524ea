/*
 * Packages a snapshot refresh of one LayerItem as a no-argument function to run later.
 */
package app.peltedor.player

import kotlin.jvm.functions.Function0

class LayerUpdateAction(
    private val controller: LayerController,
    private val layer: LayerItem
) : Function0<Unit> {
    override fun invoke() {
        controller.refresh(layer, snapshot = true)
    }
}
