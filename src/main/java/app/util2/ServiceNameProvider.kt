/*
 * Hands the token kept in user preferences to TokenProvider callers.
 */
package app.util2

import app.prefs.UserPreferences
import app.support.TokenProvider

class ServiceNameProvider : TokenProvider {
    override fun getToken() = UserPreferences.getToken()
}
