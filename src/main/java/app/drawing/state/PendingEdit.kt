/*
 * Holds an edit of a finished tool as its original plus a working copy of its settings.
 * updateSetting returns a new edit with one setting replaced, and getChangedSettings compares the
 * copy against the original by internal value. commit writes the copy into the finished-tools map,
 * while toSnapshot leaves that map as it was; both return a ToolInProgressDrawing focused on the
 * edited tool.
 */
package app.drawing.state

/**
 * State denoting that the selected tool has pending changes that can be committed.
 *
 * @param pendingToolChanges the tool snapshot with the changes not yet committed.
 */
internal data class PendingEdit(
    override val existingDrawingsCount: Int,
    override val categories: List<ChartDrawingCategory>,
    override val finishedDrawingTools: Map<String, ActiveDrawingTool>,
    private val toolBeforeEdit: ActiveDrawingTool,
    var pendingToolChanges: ActiveDrawingTool
) : DrawingState(existingDrawingsCount, categories, finishedDrawingTools) {

    /**
     * Carries the working copy, so the edit state shows values not yet committed.
     */
    override val editState
        get() = EditState.Editing(pendingToolChanges)

    fun commit(): ToolInProgressDrawing {
        val newTools = finishedDrawingTools.toMutableMap()
        // Keyed by the original tool's id, so an existing entry for it is replaced rather than
        // duplicated.
        newTools[toolBeforeEdit.toolId] = pendingToolChanges
        return ToolInProgressDrawing(
            categories = categories,
            finishedDrawingTools = newTools,
            toolInProgress = null,
            focusedElement = pendingToolChanges.toolId,
            existingDrawingsCount = existingDrawingsCount
        )
    }

    /**
     * Leaves editing without saving: the finished tools are unchanged and the working copy is
     * dropped.
     */
    fun toSnapshot() = ToolInProgressDrawing(
        categories = categories,
        finishedDrawingTools = finishedDrawingTools,
        toolInProgress = null,
        focusedElement = pendingToolChanges.toolId,
        existingDrawingsCount = existingDrawingsCount
    )

    override val editedTool: ActiveDrawingTool
        get() = pendingToolChanges

    /**
     * Yields (before, after) pairs only for settings whose internal value differs; for example, a
     * width changed from 1 to 2 gives one pair, and unchanged settings are skipped. getValue
     * throws if the original lacks a key that the copy has.
     */
    fun getChangedSettings(): List<Pair<ActiveToolSetting, ActiveToolSetting>> =
        pendingToolChanges.settings
            .mapNotNull { (key, value) ->
                toolBeforeEdit.settings.getValue(key)
                    .takeIf { setting -> setting.internalValue != value.internalValue }
                    ?.to(value)
            }

    fun hasChanges(): Boolean =
        getChangedSettings().isNotEmpty()

    /**
     * Rebuilds the saved drawing from the chart tool of the same type; an unknown type throws
     * IllegalArgumentException, and any setting without a saved value makes getValue throw.
     */
    fun restore(restored: RestoredDrawing): DrawingState {
        val drawableTool =
            categories.flatMap { it.tools }.find { it.type == restored.type }
                ?: throw IllegalArgumentException("No such tool is provided by chart: ${restored.type}")
        val settingsMap =
            drawableTool.settings
                .associate { setting ->
                    setting.key to
                            ActiveToolSetting(
                                setting = setting,
                                internalValue = restored.settings.getValue(setting.key)
                            )
                }
        // Each restore raises the count by one, e.g. 3 becomes 4, and the working copy is kept.
        val newDrawingCount = existingDrawingsCount.inc()
        return copy(
            existingDrawingsCount = newDrawingCount,
            finishedDrawingTools =
            finishedDrawingTools
                .toMutableMap().apply {
                    this[restored.toolId] =
                        ActiveDrawingTool(
                            toolId = restored.toolId,
                            tool = drawableTool,
                            settings = settingsMap
                        )
                }
        )
    }

    fun updateSetting(updatedSetting: Pair<String, Any>): PendingEdit {
        return copy(
            pendingToolChanges =
            pendingToolChanges.let { tool ->
                tool.copy(
                    settings =
                    tool.settings
                        .toMutableMap().apply {
                            // getValue throws for a key the tool has no setting for, so only
                            // existing settings can be updated.
                            getValue(updatedSetting.first).let { setting ->
                                this[updatedSetting.first] = setting.withValue(updatedSetting.second)
                            }
                        }
                )
            }
        )
    }
}
