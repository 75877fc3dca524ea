/*
 * Shared contract for requests that turn themselves into an org.json JSONObject.
 */
package app.trading2

import org.json.JSONObject

interface JsonRequest {
    fun toJson(): JSONObject
}
