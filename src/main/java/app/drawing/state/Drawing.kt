/*
 * Models the state where a new tool is being placed, a finished drawing is focused, or both.
 * Transition methods return a copy or another DrawingState instead of mutating: finishTool, and an
 * unfocus with no tool in progress, go to Drawn, openEditor goes to PendingEdit, and removing the
 * last drawing goes to ReadyState. existingDrawingsCount is kept by hand beside
 * finishedDrawingTools.
 */
package app.drawing.state

internal data class Drawing(
    override val existingDrawingsCount: Int,
    override val categories: List<ChartDrawingCategory>,
    override val finishedDrawingTools: Map<ChartElementId, ActiveDrawingTool>,
    val toolInProgress: ChartDrawingTool?,
    val focusedElement: ChartElementId?,
) : DrawingState(existingDrawingsCount, categories, finishedDrawingTools) {

    /**
     * Editing whenever an element is focused; reading it throws through getFocusedTool if the
     * focused id has no finished tool.
     */
    override val editState: EditState
        get() = if (focusedElement != null) EditState.Editing(getFocusedTool()) else EditState.NotEditing

    fun getFocusedTool() = focusedElement
        ?.let { finishedDrawingTools[it] }
        ?: throw IllegalStateException("Tool is not finished")

    /**
     * The focused case is checked first and hands the count check to Drawn.removeTool, so with
     * count 1 it still ends in ReadyState.
     */
    fun removeTool(id: ChartElementId): DrawingState = when {
        // Removing the focused element drops both the focus and any tool in progress
        id == focusedElement -> Drawn(existingDrawingsCount, categories, finishedDrawingTools)
            .removeTool(id)

        // A count of 1 means this removal leaves no drawings, so only the categories are kept.
        existingDrawingsCount == 1 && toolInProgress == null -> ReadyState(categories)

        else -> this.copy(
            existingDrawingsCount = existingDrawingsCount - 1,
            finishedDrawingTools = finishedDrawingTools.toMutableMap()
                .apply {
                    remove(id)
                }
        )
    }

    fun startTool(drawingTool: ChartDrawingTool): Drawing =
        copy(toolInProgress = drawingTool)

    /**
     * Example: with count 2 and a tool in progress, finishing id X yields Drawn with count 3 and X
     * added; focus and the tool in progress are both dropped.
     */
    fun finishTool(drawnId: ChartElementId): Drawn {
        val newCount = existingDrawingsCount + 1
        val newTools =
            finishedDrawingTools.toMutableMap().apply {
                val newElement = ActiveDrawingTool.create(
                    drawnId,
                    toolInProgress ?: throw IllegalStateException("No tool in progress")
                )
                put(drawnId, newElement)
            }

        return Drawn(newCount, categories, newTools)
    }

    fun focusTool(id: ChartElementId, focused: Boolean): DrawingState {

        return when {
            // Focusing keeps any tool in progress; unfocusing ignores id and clears whatever
            // element was focused.
            focused -> this.copy(focusedElement = id)
            toolInProgress == null -> Drawn(existingDrawingsCount, categories, finishedDrawingTools)
            else -> this.copy(focusedElement = null)
        }
    }

    /**
     * A missing tool, a missing setting and a null internalValue all raise the same
     * IllegalStateException.
     */
    fun getSettingValue(toolId: ChartElementId, settingId: DrawingToolSettingId): Any = finishedDrawingTools.let { tools ->
        return tools[toolId]?.let { activeTool ->
            activeTool.settings[settingId] ?: throw IllegalStateException("Tool is not finished")
        }?.internalValue ?: throw IllegalStateException("Tool is not finished")
    }

    fun restore(restored: RestoredDrawing): DrawingState {
        val drawingTool =
            categories.asSequence()
                .flatMap { it.tools }
                .firstOrNull { it.type == restored.type }
                ?: throw IllegalArgumentException("No such tool is provided by chart: ${restored.type}")

        // getValue throws NoSuchElementException if the restored drawing lacks a value for one of
        // the tool's settings; restored keys the tool does not define are ignored.
        val settings = drawingTool.settings
            .associate { setting -> setting.key to ActiveToolSetting(setting, restored.settings.getValue(setting.key)) }

        return copy(
            existingDrawingsCount = existingDrawingsCount + 1,
            finishedDrawingTools = finishedDrawingTools.toMutableMap().apply {
                put(restored.toolId, ActiveDrawingTool(restored.toolId, drawingTool, settings))
            }
        )
    }

    fun openEditor(): DrawingState {
        // toolBeforeEdit keeps the focused tool as it was, while edits go to the deep copy; throws
        // if nothing is focused or copyDeep returns null.
        return PendingEdit(
            existingDrawingsCount = existingDrawingsCount,
            categories = categories,
            finishedDrawingTools = finishedDrawingTools,
            toolBeforeEdit = getFocusedTool(),
            pendingToolChanges = getFocusedTool().copyDeep()
                ?: throw IllegalStateException("Tool is not finished"),
        )
    }

    /**
     * Only replaces the value of a setting the tool already has; focus and any tool in progress
     * carry over.
     */
    fun updateSetting(
        toolId: ChartElementId,
        updatedSetting: Pair<DrawingToolSettingId, Any>
    ): DrawingState =
        finishedDrawingTools.toMutableMap().let { newElements ->
            newElements[toolId]?.let { element ->
                newElements[toolId] = element.copy(
                    settings = element.settings.toMutableMap().let { elementSettings: MutableMap<DrawingToolSettingId, ActiveToolSetting> ->
                        elementSettings[updatedSetting.first] =
                            elementSettings[updatedSetting.first]
                                ?.withValue(updatedSetting.second)
                                ?: error("Element does not possess setting ${updatedSetting.first}")

                        elementSettings
                    }
                )
            } ?: error("Can't update settings of non-finished element")

            copy(
                finishedDrawingTools = newElements
            )
        }
}
