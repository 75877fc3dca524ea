/*
 * Works out the API base URL and version once, when the object is built, then hands out UrlBuilder
 * objects that fill placeholders into an endpoint path and put the base URL in front. A dedicated
 * URL from the settings wins over the bundled string resource. newRequest fills in the
 * "{apiVersion}" placeholder in advance, so callers add only endpoint-specific parameters before
 * calling build.
 */
package app.campaign

import android.content.Context
import app.resources.StringIds
import io.aldemex.pub.sdk.YoHeSettings

class ApiConfig(

    applicationContext: Context,
    settings: YoHeSettings

) {

    class UrlBuilder constructor(

        private val baseUrl: String,
        private val path: ApiEndpoint

    ) {

        /**
         * LinkedHashMap keeps insertion order, so replacements run in the order the params were
         * added; adding the same name twice keeps the later value.
         */
        private val params: LinkedHashMap<String, String> = LinkedHashMap()

        fun addParam(

            paramName: String,
            paramValue: String

        ): UrlBuilder {

            val paramName2 = paramName
            val paramValue2 = paramValue

            try {
                this.params[paramName2] = paramValue2
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return this
        }

        fun build(): String {
            var path = this.path.getPath()

            // placeholders in the path are replaced case-insensitively
            for (entry in params.entries) {

                // Every occurrence of the key is replaced, ignoring case; e.g. "/{apiVersion}/x"
                // with "{apiVersion}" set to "v2" becomes "/v2/x", and a key missing from the path
                // changes nothing.
                path = path.replace(
                    entry.key,
                    entry.value,
                    true
                )
            }

            val baseUrl = this.baseUrl

            // Base URL and path are joined as they are; no slash is added between them.
            return baseUrl + path
        }
    }

    private var apiUrl: String
    private var apiVersion: String

    init {

        var dedicatedUrl = UrlNormalizer.normalize(settings.getApiUrlDedicated())

        // falls back to the bundled API url when no dedicated one is set
        if (dedicatedUrl.isEmpty()) {
            dedicatedUrl = applicationContext.getString(
                StringIds.yohe_api_url
            )
        }

        this.apiUrl = dedicatedUrl
        this.apiVersion = applicationContext.getString(
            StringIds.yohe_api_ver
        )
    }

    fun newRequest(path: ApiEndpoint): UrlBuilder {

        val baseUrl = this.getBaseUrl()

        val b = UrlBuilder(
            baseUrl,
            path
        )

        b.addParam(
            "{apiVersion}",
            this.apiVersion
        )

        return b
    }

    public fun getBaseUrl() =  this.apiUrl
}
