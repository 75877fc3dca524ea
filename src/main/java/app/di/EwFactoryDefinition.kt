package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.SignInListener

/**
 * Construction matches EwSingleDefinition. Only the kind registered in defineServices differs.
 */
internal val EwFactoryDefinition: Function2<Scope, ParametersHolder, FacebookLoginHelper> =
    { _, parameters ->
        FacebookLoginHelper(listener = parameters.elementAt(0, SignInListener::class))
    }
