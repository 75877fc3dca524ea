package app.focus

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.focus.FocusTargetNode

/**
 * Keeps the uncommitted [FocusState] of focus target nodes, together with the callbacks that
 * [commit] runs.
 */
internal class FocusTransactionManager {
    internal val focusStates = mutableMapOf<FocusTargetNode, FocusState>()
    private var dirty = false
    private val callbacks = mutableVectorOf<() -> Unit>()

    fun markDirty() {
        dirty = true
    }

    fun commit() {
        // Callbacks run before the states are cleared, so a callback can still read uncommitted
        // states through getFocusState.
        callbacks.forEach { it.invoke() }
        callbacks.clear()
        focusStates.clear()
        dirty = false
    }

    /**
     * Calls [FocusTargetNode.T1] on every node that has an uncommitted state, then drops all
     * uncommitted states.
     */
    fun discard() {
        focusStates.keys.forEach(FocusTargetNode::T1)
        focusStates.clear()
        dirty = false
    }

    fun getFocusState(focusTargetNode: FocusTargetNode): FocusState? = focusStates[focusTargetNode]

    fun setFocusState(focusTargetNode: FocusTargetNode, focusState: FocusState?) {
        // Throws IllegalStateException on null, so the map only ever holds non-null states.
        checkNotNull(focusState) { "requires a non-null focus state" }
        focusStates[focusTargetNode] = focusState
    }
}
