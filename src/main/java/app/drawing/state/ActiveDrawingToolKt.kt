package app.drawing.state

/**
 * Settings become new instances, but their values and chartDrawingTool stay shared with the
 * original.
 */
fun ActiveDrawingTool.copyDeep(): ActiveDrawingTool {
    return ActiveDrawingTool(
        id = this.id,
        chartDrawingTool = this.chartDrawingTool,
        activeSettings = buildMap {
            activeSettings.forEach {
                put(it.key, it.value.copy())
            }
        }
    )
}
