/*
 * Holds finished drawings with no tool in progress and nothing focused. Its transition methods
 * return copies or move on: focusing or starting a tool leads to Drawing, removing the last
 * drawing leads to ReadyState, and restore and updateSetting stay in Drawn.
 */
package app.drawing.state

internal data class Drawn(
    override val existingDrawingsCount: Int,
    override val categories: List<ChartDrawingCategory>,
    override val finishedDrawingTools: Map<ChartElementId, ActiveDrawingTool>,
) : DrawingState(existingDrawingsCount, categories, finishedDrawingTools) {

    /**
     * Always NotEditing, since nothing can be focused here.
     */
    override val editState: EditState.NotEditing
        get() = EditState.NotEditing

    /**
     * Example: count 3 removes one entry and yields count 2; count 1 returns ReadyState and drops
     * the map.
     */
    fun removeTool(id: ChartElementId): DrawingState =
        if (existingDrawingsCount == 1) {
            ReadyState(categories)
        } else {
            this.copy(
                existingDrawingsCount = existingDrawingsCount - 1,
                finishedDrawingTools = finishedDrawingTools.toMutableMap()
                    .apply {
                        remove(id)
                    }
            )
        }

    /**
     * Focusing does not check id against finishedDrawingTools; the resulting Drawing throws from
     * editState if it is absent. Unfocusing returns this unchanged.
     */
    fun focusTool(id: ChartElementId, focused: Boolean): DrawingState =
        if (focused) Drawing(
            existingDrawingsCount = existingDrawingsCount,
            categories = categories,
            finishedDrawingTools = finishedDrawingTools,
            toolInProgress = null,
            focusedElement = id
        )
        else
            this

    fun getSettingValue(toolId: ChartElementId, settingId: DrawingToolSettingId): Any {
        // Same lookup as Drawing.getSettingValue: a missing tool, a missing setting or a null
        // internalValue each throw the same message.
        finishedDrawingTools.let { tools ->
            return tools[toolId]?.let { activeTool ->
                activeTool.settings[settingId] ?: throw IllegalStateException("Tool is not finished")
            }?.internalValue ?: throw IllegalStateException("Tool is not finished")
        }
    }

    fun restore(restored: RestoredDrawing): DrawingState {
        // Takes the first matching tool type across all categories, in order.
        val drawingTool =
            categories.asSequence()
                .flatMap { it.tools }
                .firstOrNull { it.type == restored.type }
                ?: throw IllegalArgumentException("No such tool is provided by chart: ${restored.type}")

        // getValue throws if the restored drawing lacks a value for any of the tool's settings.
        val settings = drawingTool.settings
            .associate { setting -> setting.key to ActiveToolSetting(setting, restored.settings.getValue(setting.key)) }

        return copy(
            existingDrawingsCount = existingDrawingsCount + 1,
            finishedDrawingTools = finishedDrawingTools.toMutableMap().apply {
                put(restored.toolId, ActiveDrawingTool(restored.toolId, drawingTool, settings))
            }
        )
    }

    /**
     * Moves to Drawing with the new tool and no focus.
     */
    fun startTool(drawingTool: ChartDrawingTool): Drawing =
        Drawing(
            existingDrawingsCount = existingDrawingsCount,
            categories = categories,
            finishedDrawingTools = finishedDrawingTools,
            toolInProgress = drawingTool,
            focusedElement = null
        )

    /**
     * Only replaces the value of a setting the tool already has, via withValue; an unknown tool or
     * setting key raises IllegalStateException through error.
     */
    fun updateSetting(toolId: ChartElementId, updatedSetting: Pair<DrawingToolSettingId, Any>): DrawingState =
        finishedDrawingTools.toMutableMap().let { newElements ->
            newElements[toolId]?.let { element ->
                newElements[toolId] = element.copy(
                    settings = element.settings.toMutableMap().let { elementSettings ->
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
