/*
 * Asks AdvertisingIdClient for the advertising ID info using the application context; the id is
 * read but not kept or returned, and any Exception is logged, not rethrown.
 */
package app.viewmodel

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.util.Log
import com.lanrevex.App
import kotlinx.coroutines.CoroutineScope

internal class GoogleAdsConnector(private val scope: CoroutineScope) {
    suspend operator fun invoke() {
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.appContext)
            advertisingIdInfo.id
        } catch (e: Exception) {
            // The log tag is the simple class name of the stored coroutine scope.
            Log.e(scope.javaClass.simpleName, "Exception in connectGoogleAds", e)
        }
    }
}
