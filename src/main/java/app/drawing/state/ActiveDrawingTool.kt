/*
 * Holds a drawing tool and the current value of each of its settings, keyed by setting key; create
 * builds it from the tool's declared settings.
 */
package app.drawing.state

data class ActiveDrawingTool(
    val toolId: String,
    val tool: ChartDrawingTool,
    // key - название настройки, value
    val settings: Map<String, ActiveToolSetting>,
) {
    /**
     * Null when there is no "color" setting; otherwise the setting's value, with "#000000" as the
     * fallback.
     */
    val color: String? get() = settings["color"]?.valueOrDefault("#000000")

    /**
     * A tool without a "visible" setting is treated as hidden.
     */
    val isVisible: Boolean get() = settings["visible"]?.valueOrDefault(true) ?: false

    companion object Factory {
        /**
         * Each declared setting starts with its own value; if a key repeats, the last setting
         * wins.
         */
        fun create(id: String, chartDrawingTool: ChartDrawingTool): ActiveDrawingTool {
            val settings = buildMap {
                chartDrawingTool.settings.forEach { toolSetting ->
                    put(toolSetting.key, ActiveToolSetting(toolSetting, toolSetting.value))
                }
            }
            return ActiveDrawingTool(toolId = id, tool = chartDrawingTool, settings = settings)
        }

        fun createDefault(): ActiveDrawingTool {
            val chartDrawingTool = ChartDrawingTool(
                type = ToolType("trend_line"),
                settings = ChartToolSetting.defaultSettings(),
                title = "Trend Line",
            )

            return create("123", chartDrawingTool)
        }
    }
}
