package app.di

import app.social.facebook.GoogleAuthHelper
import app.social.facebook.SignInListener
import nd0.b_2

/**
 * Sources are mixed: the listener comes from the second argument at index 0 and the context from
 * the first.
 */
internal val EwCompositeFactoryDefinition: Function2<he0.a_2, ee0.a_2, GoogleAuthHelper> =
    {
            single,
            parameters,
        ->
        GoogleAuthHelper(
            signInListener = parameters.a(0, SignInListener::class),
            context = b_2.a(single),
        )
    }
