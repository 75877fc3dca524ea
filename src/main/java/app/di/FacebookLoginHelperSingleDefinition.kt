/*
 * Builds a FacebookLoginHelper from the first call parameter, read as a SignInListener; the scope
 * is unused, so every lookup must supply that listener.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.SignInListener

internal val FacebookLoginHelperSingleDefinition: Function2<Scope, ParametersHolder, FacebookLoginHelper> =
    { _, parameters ->
        FacebookLoginHelper(listener = parameters.elementAt(0, SignInListener::class))
    }
