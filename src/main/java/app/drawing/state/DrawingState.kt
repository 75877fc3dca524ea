/*
 * Sealed base of the drawing states: every state carries the drawings count, categories and
 * finished tools by id, and defines its own editState.
 */
package app.drawing.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

public sealed class DrawingState(
    public open val existingDrawingsCount: Int,
    public open val categories: List<ChartDrawingCategory>,
    public open val finishedDrawingTools: Map<ChartElementId, ActiveDrawingTool>
) {

    public abstract val editState: EditState

    public fun getFinishedTools(): ImmutableList<ActiveDrawingTool> = finishedDrawingTools.entries.map { it.value }.toImmutableList()

    /**
     * Throws by default, naming the concrete state class.
     */
    public open val editedTool: ActiveDrawingTool
        get() = throw UnsupportedOperationException(DrawingErrors.editDetailedSettingsError(this::class.java.simpleName))
}
