package com.fentavio.peltedor

import androidx.annotation.Keep
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import events.DataUpdateType
import org.json.JSONArray
import org.json.JSONObject

/**
 * Initialization config class
 */
@Keep
data class PeltedorInit(

    /**
     * Token code.
     *
     * Use this constructor when you need to set the token code only.
     *
     * @param peltedorId Token code
     */
    val peltedorId: String,
) {
    /**
     * This constructor sets different configuration parameters
     *
     * @param peltedorId Token code
     * @param segmentation Target audience segmentation object
     * @param isTestMode Set true for testing, and set false for production (default)
     * @param peltedorPayload Payload data
     * @param customParameter Custom string data to send during initialization (max-length: 200 characters)
     * @param userData User data
     */
    constructor(
        peltedorId: String,
        segmentation: PeltedorSegmentation = PeltedorSegmentation(null),
        isTestMode: Boolean = false,
        peltedorPayload: String? = null,
        customParameter: String? = null,
        userData: Map<String,String> = mapOf(),
    ) : this(peltedorId) {
        // Length 200 is kept and 201 becomes null; an oversized value is dropped, not truncated.
        this.customParameter = if(customParameter == null || customParameter.length > 200){
            null
        } else {
            customParameter
        }
        // These assignments go through the observers, but onDataUpdate is still null here, so
        // construction fires no update.
        this.segmentation = segmentation
        this.isTestMode = isTestMode
        this.peltedorPayload = peltedorPayload
        this.userData = userData
    }

    /**
     * Declared in the body, this and the properties below are outside the data class equals,
     * hashCode, copy and toString; only peltedorId counts.
     */
    var segmentation: PeltedorSegmentation by SegmentationObserver(PeltedorSegmentation(null), this)

    var userData: Map<String, String> by UserDataObserver(emptyMap(), this)

    var peltedorPayload: String? by PayloadObserver(null, this)

    /**
     * Set true for testing, and Set false for production (default)
     */
    internal var isTestMode: Boolean = false

    /**
     * Custom string data, dropped if longer than 200 characters.
     */
    internal var customParameter: String? = null

    internal var onDataUpdate: ((DataUpdateType) -> Unit)? = null


    internal fun toJson(): JsonObject {
        return buildJsonObject {
            put("id", peltedorId)
            putJsonArray("segments") {
                // A null segment set adds nothing inside the segments block.
                segmentation.segments?.forEach {
                    add(it)
                }
            }
            put("custom_parameter", customParameter)
            put("is_test", isTestMode)
            put("peltedor_payload", peltedorPayload)
            put("user_data", buildJsonObject {
                userData.forEach {
                    put(it.key, it.value)
                }
            })
        }
    }

    internal companion object {
        /**
         * Returns null only for a null payload; malformed JSON or a wrongly typed id, is_test or
         * user_data value throws.
         */
        fun fromJson(payload: String?): PeltedorInit? {
            if (payload == null) {
                return null
            }

            val data = JSONObject(payload)

            // A missing id yields an empty id rather than null.
            val id: String = if (data.has("id")) {
                data["id"] as String
            } else {
                ""
            }

            val segments = if (data.has("segments")) {
                (data["segments"] as JSONArray)
                    .let { array -> List(array.length()) { array.getString(it) } }
            } else {
                null
            }
            // Duplicate segments collapse here.
            val segmentSet = segments?.toSet()

            // The constructor drops this again if it is longer than 200 characters.
            val customParameter : String? = if (data.has("custom_parameter")) {
                // as? turns a non-string value into null instead of throwing.
                data["custom_parameter"] as? String
            } else {
                null
            }

            val isTest: Boolean = if (data.has("is_test")) {
                data["is_test"] as Boolean
            } else {
                false
            }

            val peltedorPayload: String? = if (data.has("peltedor_payload")) {
                data["peltedor_payload"] as? String
            } else {
                null
            }

            val userData: Map<String, String> = if (data.has("user_data")) {
                val attributes = mutableMapOf<String, String>()
                val userAttributesJson = data["user_data"] as JSONObject

                for (key: String in userAttributesJson.keys()) {
                    attributes[key] = userAttributesJson[key] as String
                }
                attributes
            } else {
                mapOf()
            }
            
            // An empty segment set is passed on as no segments
            return PeltedorInit(
                id,
                PeltedorSegmentation(if (segmentSet.isNullOrEmpty()) null else segmentSet),
                isTest,
                peltedorPayload,
                customParameter,
                userData
            )
        }
    }
}
