/*
 * Models user actions on drawing tools as a closed set of data classes, each carrying the tool
 * type or id it concerns, so a `when` over ToolAction can handle every case without an else
 * branch.
 */
package drawings

import tools.ToolType

sealed class ToolAction {
    data class SettingsDetails(
        val type: ToolType,
        val toolId: String
    ): ToolAction()

    data class Start(val toolType: ToolType): ToolAction()

    data class Focus(val toolId: String): ToolAction()

    /**
     * Carries both the previous and new settings maps plus a free-form source string.
     */
    data class ChangeSettings(
        val toolId: String,
        val oldSettings: Map<String, Any?>,
        val settings: Map<String, Any?>,
        val source: String,
    ) : ToolAction() {

        /**
         * Each screen maps to a fixed analyticsName string.
         */
        enum class SettingsScreen(val analyticsName: String) {
            SettingsPanel("tool_settings_panel"),
            DetailedSettings("tool_detailed_settings"),
            ActiveDrawings("active_tools_list")
        }
    }

    data class Delete(val toolId: String, val toolType: ToolType, val source: String) : ToolAction() {

        /**
         * Offers the same two names as SettingsScreen but has no ActiveDrawings entry.
         */
        enum class DeleteScreen(val analyticsName: String) {
            SettingsPanel("tool_settings_panel"),
            DetailedSettings("tool_detailed_settings"),
        }
    }
}
