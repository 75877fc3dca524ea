/*
 * Yields the cached profile's country code while a non-blank token is stored, else an empty
 * string.
 */
package app.core

import app.di.DataManager
import app.prefs.UserPreferences

class CountryResolver(private val dataManager: DataManager) {

  val countryCode: String
    get() =
        if (UserPreferences.getToken().isNotBlank()) {
          // A missing cached profile or a null code also gives an empty string.
          dataManager.getCachedUserProfile()?.countryCode.orEmpty()
        } else {
          ""
        }
}
