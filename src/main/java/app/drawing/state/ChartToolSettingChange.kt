/*
 * Pairs a tool id and a setting id with that setting's new value.
 */
package app.drawing.state

data class ChartToolSettingChange(
    val toolId: String,
    val settingId: String,
    val settingValue: Any,
)
