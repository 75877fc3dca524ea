/*
 * Executes a NavigationCommand and returns a Boolean result to the caller.
 */
package navigation

interface ScreenLauncher {
    fun launch(navigationCommand: NavigationCommand): Boolean
}
