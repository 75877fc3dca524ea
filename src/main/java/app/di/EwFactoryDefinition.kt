package app.di

import app.social.facebook.FacebookLoginHelper
import app.social.facebook.SignInListener

/**
 * Construction matches EwSingleDefinition. Only the kind registered in defineServices differs.
 */
internal val EwFactoryDefinition: Function2<he0.a_2, ee0.a_2, FacebookLoginHelper> =
    { _, parameters ->
        FacebookLoginHelper(signInListener = parameters.a(0, SignInListener::class))
    }
