/*
 * Asks a survey service for one user's widget and, when the reply marks it visible, starts the
 * survey activity with it. show builds a POST from WidgetRequest (its url, JSON body and headers)
 * and runs it asynchronously on the shared OkHttp client. The callback parses the reply and
 * launches the activity, passing the widget along with the caller's write key, user ID and traits.
 */
package com.jalvizo

import android.content.Context
import android.content.Intent
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import survey.WidgetConfig
import survey.WidgetRequest
import java.io.IOException

/**
 * The survey's entry: asks the survey service for the widget of the user it names and, when the
 * widget is to be shown, opens the survey screen with it.
 */
object JalviZo {
    /**
     * One client serves every call, so all calls share its connection pool and threads.
     */
    private val client = OkHttpClient()

    fun show(context: Context, writeKey: String, userId: String, traits: Map<String, Any?>) {
        val request = WidgetRequest(writeKey, userId, HashMap(traits), false)
        val httpRequest = Request.Builder()
            .url(request.url)
            .post(request.toJson().toString().toRequestBody("application/json".toMediaType()))
            .apply { request.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        // The callback runs after show has returned, so only the application context is kept, not
        // the caller's context.
        val appContext = context.applicationContext
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after reading; a missing body ends the callback quietly,
                // as do unreadable JSON and a reply with no widget object.
                val body = response.use { it.body?.string() } ?: return
                val json = runCatching { JSONObject(body) }.getOrNull() ?: return
                if (json.optJSONObject("widget") == null) return
                val widget = WidgetConfig.fromJson(json)
                if (!widget.visible) return
                // Starting an activity from the application context, which is not an activity,
                // needs FLAG_ACTIVITY_NEW_TASK.
                appContext.startActivity(
                    Intent().setClassName(appContext, "com.jalvizo.JalviZoActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("widget", widget)
                        .putExtra("writeKey", writeKey)
                        .putExtra("userId", userId)
                        .putExtra("traits", HashMap(traits))
                )
            }
        })
    }
}
