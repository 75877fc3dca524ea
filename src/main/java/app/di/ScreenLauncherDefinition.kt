/*
 * Binds ScreenLauncher to a RoutingScreenLauncher given the scope's DeepLinkScreenLauncher and its
 * ActivityLifecycleTracker as topActivityProvider; both lookups are unqualified and call
 * parameters are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import navigation.ScreenLauncher
import navigation.RoutingScreenLauncher
import navigation.DeepLinkScreenLauncher
import app.util2.ActivityLifecycleTracker

internal val ScreenLauncherDefinition:
        Function2<Scope, ParametersHolder, ScreenLauncher> = { single, _ ->
    RoutingScreenLauncher(
        deepLinkScreenLauncher = single.get(
            DeepLinkScreenLauncher::class,
            null,
            null,
        ),
        topActivityProvider = single.get(
            ActivityLifecycleTracker::class,
            null,
            null,
        ),
    )
}
