/*
 * Starting state holding a panel's tool categories and no finished drawings. selectTool moves on
 * to a ToolInProgressDrawing, and restore moves to a FinishedDrawing that holds one rebuilt tool.
 * Equality and hashing use only the categories.
 */
package app.drawing.state

/**
 * State representing the readiness of the selected panel to draw.
 */
class ReadyState(override val categories: List<ChartDrawingCategory>) :
    DrawingState(0, categories, emptyMap()) {
    override val editState
        get() = EditState.NotEditing

    /**
     * Returns this unchanged when not focused; a focus request throws
     * UnsupportedOperationException with a message naming this class.
     */
    fun requireUnfocused(focused: Boolean): ReadyState =
        if (focused) {
            throw UnsupportedOperationException(
                DrawingErrors.focusDrawingError(ReadyState::class.java.simpleName)
            )
        } else this

    /**
     * Finds the tool type across all categories and fills each of its settings from
     * restored.settings; an unknown type throws IllegalArgumentException, and a missing value
     * makes getValue throw.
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
        // inc adds one, so the result counts this restored drawing.
        val newDrawingCount = existingDrawingsCount.inc()
        return FinishedDrawing(
            categories = categories,
            finishedDrawingTools =
            mutableMapOf<String, ActiveDrawingTool>().apply {
                this[restored.toolId] = ActiveDrawingTool(restored.toolId, drawableTool, settingsMap)
            },
            existingDrawingsCount = newDrawingCount
        )
    }

    /**
     * Starts drawing with the chosen tool, with nothing focused and no finished tools.
     */
    internal fun selectTool(tool: ChartDrawingTool): ToolInProgressDrawing =
        ToolInProgressDrawing(
            toolInProgress = tool,
            focusedElement = null,
            finishedDrawingTools = mapOf<String, ActiveDrawingTool>(),
            categories = categories,
            existingDrawingsCount = existingDrawingsCount
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyState) return false

        if (categories != other.categories) return false

        return true
    }

    /**
     * Hashes only the categories, which matches equals.
     */
    override fun hashCode(): Int {
        return categories.hashCode()
    }

    override fun toString(): String =
        "Ready(categories=$categories)"
}
