/*
 * Handles URL destinations against the activity currently on top. It acts only on action commands
 * whose URL has "start" as its first path segment, which starts AppActivityImpl.
 */
package navigation

import android.content.Intent
import com.lanrevex.screens.AppActivityImpl
import app.util2.ActivityLifecycleTracker
import navigation.NavigationCommand.ActionCommand
import navigation.NavigationCommand.ScreenCommand

class DeepLinkScreenLauncher(
    private val topActivityProvider: ActivityLifecycleTracker
) : ScreenLauncher {
    override fun launch(navigationCommand: NavigationCommand): Boolean {
        with(topActivityProvider) {
            // With no current activity the command is dropped and false is still returned.
            currentActivity?.let { activity ->
                when (navigationCommand) {
                    is ScreenCommand<*> -> {
                        if (navigationCommand.params is NavigationCommand.Destination.UrlDestination) {
                            //TODO may be handled
                        }
                    }

                    is ActionCommand<*> -> {
                        if (navigationCommand.params is NavigationCommand.Destination.UrlDestination) {
                            navigationCommand.params.url?.let { url ->
                                val urlSegments = url.pathSegments
                                if (urlSegments.size > 0) {
                                    // Example: a path of "/start" gives segments ["start"], so
                                    // AppActivityImpl starts. It gets a null intent when the
                                    // current activity was launched as MAIN or VIEW, and the
                                    // current intent otherwise.
                                    val action = activity.intent.action
                                    if (urlSegments[0] == "start") {
                                        AppActivityImpl.start(
                                            activity,
                                            if (action == Intent.ACTION_MAIN || action == Intent.ACTION_VIEW) null else activity.intent
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns false on every path, including after an activity was started.
        return false
    }
}
