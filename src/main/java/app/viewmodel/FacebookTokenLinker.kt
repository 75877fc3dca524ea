/*
 * Sends the Firebase token through linkUserFBToken; the token read sits inside the try too, so any
 * Exception from either is logged under TokenFlow and not rethrown.
 */
package app.viewmodel

import android.util.Log
import app.prefs.UserPreferences

internal class FacebookTokenLinker(private val viewModel: AppViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.apiHelper.linkUserFBToken(UserPreferences.getFirebaseToken())
        } catch (e: Exception) {
            Log.e("TokenFlow", "Error linking FB token: ${e.localizedMessage}", e)
        }
    }
}
