/*
 * Sets the controller's ready flag before fetching and invoking its ready callback.
 */
package app.peltedor.player

import kotlin.jvm.functions.Function0

class MarkReadyAction(val receiver: LayerController) : Function0<Unit> {
    override fun invoke() {
        receiver.isReady = true
        receiver.readyCallback().invoke()
    }
}
