/*
 * Base class for building URLs on the app's base domain from AppConfig2. sessions maps domain
 * names to LocalDomain entries; anyone can read it, but only this class can replace it.
 * getSessionValue reads the entry for the domain given to the constructor.
 */
package app.util2

import android.net.Uri

abstract class UrlBuilder(private val defDomain: String) {

    var sessions: HashMap<String, LocalDomain> = HashMap()
        private set

    // region [[ ---------- Url Builder ---------- ]]

    fun getMyBaseUrl() = "https://my.${AppConfig2.domainMap.baseDomain()}/"
    fun getWwwBaseUrl() = "https://www.${AppConfig2.domainMap.baseDomain()}/"

    fun getSessionValue() = sessions[defDomain]?.domain

    fun buildUrl(
        path: String,
        vararg params: Pair<String, String?>?
    ): String {
        val baseUrl = AppConfig2.mapiBaseUrl
        val parameters = params
        val endPoint = path
        val scheme = if (baseUrl.startsWith("https://")) "https" else "http"
        val distroName = AppConfig2.domainMap.baseDomain()
        val uriBuilder = Uri.Builder()
            .scheme(scheme)
            .authority(distroName)
            .path(endPoint)
        // Null pairs are skipped, while a pair whose value is null is still passed to
        // appendQueryParameter.
        parameters.forEach {
            if (it != null) {
                uriBuilder.appendQueryParameter(it.first, it.second)
            }
        }
        return uriBuilder.build().toString()
    }
    // endregion [[ ---------- Url Builder ---------- ]]

}
