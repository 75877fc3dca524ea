package io.aldemex.sdk.api.network.entities

import android.database.Cursor
import com.google.gson.Gson

/**
 * One queued request: its type and its payload as JSON (a number for POST_VISITS).
 */
data class QueueData(
    val requestType: RequestType,
    val data: String?
) {
    companion object {
        fun from(type: RequestType, payload: Any?): QueueData =
            QueueData(type, payload?.let { if (it is Number) it.toString() else Gson().toJson(it) })

        fun fromCursor(cursor: Cursor): QueueData = QueueData(
            RequestType.entries[cursor.getInt(cursor.getColumnIndexOrThrow("REQUEST_TYPE"))],
            cursor.getString(cursor.getColumnIndexOrThrow("REQUEST_PAYLOAD"))
        )
    }
}
