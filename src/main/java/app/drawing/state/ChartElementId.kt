package app.drawing.state

/** Id of a drawing on the chart, the key of the finished drawings (ChartToolSettingChange.toolId). */
typealias ChartElementId = String

/** Key of a drawing tool setting (ChartToolSetting.key, ChartToolSettingChange.settingId). */
typealias DrawingToolSettingId = String
