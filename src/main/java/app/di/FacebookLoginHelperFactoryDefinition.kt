package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.SignInListener

/**
 * Construction matches FacebookLoginHelperSingleDefinition. Only the kind registered in defineServices differs.
 */
internal val FacebookLoginHelperFactoryDefinition: Function2<Scope, ParametersHolder, FacebookLoginHelper> =
    { _, parameters ->
        FacebookLoginHelper(listener = parameters.elementAt(0, SignInListener::class))
    }
