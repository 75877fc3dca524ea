// Stand-in for the Peltedor stories SDK's layer controller (the SDK is not served by the registry,
// and the first commit holds only the actions that call it): it keeps the layers of the story on
// screen, replaced whole or one at a time, and says when they are ready. No stories service is
// reachable, so nothing draws them.
package app.peltedor.player

class LayerController(private val onReady: () -> Unit) {
    var isReady: Boolean = false

    /** The layers last refreshed, and whether that refresh was a snapshot of them. */
    var state: LayerState = LayerState(emptyList())
        private set
    var snapshot: Boolean = false
        private set

    fun readyCallback(): () -> Unit = onReady

    fun refresh(state: LayerState, snapshot: Boolean) {
        this.state = state
        this.snapshot = snapshot
    }

    /** Puts the layer in place of the one with its id, or adds it. */
    fun refresh(layer: LayerItem, snapshot: Boolean) {
        refresh(LayerState(state.layers.filter { it.id != layer.id } + layer), snapshot)
    }
}

class LayerState(val layers: List<LayerItem>)

class LayerItem(val id: String)
