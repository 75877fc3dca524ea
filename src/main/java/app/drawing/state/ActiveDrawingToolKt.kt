package app.drawing.state

/**
 * Builds a new settings map holding a data-class copy of each ActiveToolSetting, while toolId and
 * tool are shared.
 */
fun ActiveDrawingTool.copyDeep(): ActiveDrawingTool {
    return ActiveDrawingTool(
        toolId = this.toolId,
        tool = this.tool,
        settings = buildMap {
            settings.forEach {
                put(it.key, it.value.copy())
            }
        }
    )
}
