package app.drawing.state

data class ActiveDrawingTool(
    val id: String,
    val chartDrawingTool: ChartDrawingTool,
    // key - название настройки, value
    val activeSettings: Map<String, ActiveToolSetting>,
) {
    /**
     * Null when the tool has no "color" setting.
     */
    val color: String? get() = activeSettings["color"]?.valueOrDefault("#000000")

    /**
     * A tool without a "visible" setting counts as hidden.
     */
    val isVisible: Boolean get() = activeSettings["visible"]?.valueOrDefault(true) ?: false

    companion object Factory {
        /**
         * Each setting starts from its own value. On duplicate keys the later setting wins.
         */
        fun create(id: String, chartDrawingTool: ChartDrawingTool): ActiveDrawingTool {
            val settings = buildMap {
                chartDrawingTool.settings.forEach { toolSetting ->
                    put(toolSetting.key, ActiveToolSetting(toolSetting, toolSetting.value))
                }
            }
            return ActiveDrawingTool(id = id, chartDrawingTool = chartDrawingTool, activeSettings = settings)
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
