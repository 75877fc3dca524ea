/*
 * Shared setLightSystemBars logic: it applies one value to the navigation bars first, then the
 * status bars.
 */
package ui.systembars

internal object SystemBarsControllerDefaults {
    fun setLightSystemBars(
        controller: SystemBarsController,
        value: Boolean,
    ) {
        controller.setLightNavigationBars(value)
        controller.setLightStatusBars(value)
    }
}
