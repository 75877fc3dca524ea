package app.di

import app.social.facebook.FacebookLoginHelper
import app.social.facebook.SignInListener

/**
 * The listener comes from the second argument at index 0, so callers must supply it.
 */
internal val EwSingleDefinition: Function2<he0.a_2, ee0.a_2, FacebookLoginHelper> =
    { _, parameters ->
        FacebookLoginHelper(signInListener = parameters.a(0, SignInListener::class))
    }
