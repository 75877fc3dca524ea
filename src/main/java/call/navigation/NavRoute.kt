/*
 * Defines the fixed route strings for the call screen's pages and sheet.
 */
package call.navigation

sealed class NavRoute(val route: String) {
    object IncomingRoute : NavRoute("incoming")
    object OngoingRoute : NavRoute("ongoing")
    object SheetSelectSoundDeviceRoute : NavRoute("sheet_select_sound_device")
}
