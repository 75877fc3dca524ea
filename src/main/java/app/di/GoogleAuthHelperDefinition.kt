/*
 * Builds a GoogleAuthHelper whose listener is the first call parameter, read as a SignInListener,
 * and whose context is the Android context registered with Koin.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.social.facebook.GoogleAuthHelper
import app.social.facebook.SignInListener
import org.koin.android.ext.koin.androidContext

internal val GoogleAuthHelperDefinition: Function2<Scope, ParametersHolder, GoogleAuthHelper> =
    {
            single,
            parameters,
        ->
        GoogleAuthHelper(
            listener = parameters.elementAt(0, SignInListener::class),
            context = single.androidContext(),
        )
    }
