// Stand-in for the SatisMeter survey SDK's entry point (the SDK is not served by the registry): only
// what the app calls. It hands on to the survey parts the app holds itself: identify asks the survey
// service for this user's widget (survey.WidgetRequest) and, when the service says the survey is due,
// opens the survey screen (com.jalvizo.JalviZoActivity) with it.
package com.satismeter

import android.content.Context
import android.content.Intent
import com.jalvizo.JalviZoActivity
import java.io.IOException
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

object SatisMeter {
    var writeKey: String? = null
        private set
    var userId: String? = null
        private set
    var traits: Map<String, Any?> = emptyMap()
        private set

    private val client by lazy { OkHttpClient() }

    /** Tells the survey service who the user is; a survey may follow for them. */
    fun identify(context: Context, writeKey: String, userId: String, traits: Map<String, Any?>) {
        this.writeKey = writeKey
        this.userId = userId
        this.traits = traits
        val appContext = context.applicationContext
        val widgetRequest = WidgetRequest(writeKey, userId, traits, false)
        val request = Request.Builder()
            .url(widgetRequest.url)
            .post(widgetRequest.toJson().toString().toRequestBody("application/json".toMediaType()))
            .apply { widgetRequest.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body?.string() else null } ?: return
                val widget = runCatching { WidgetConfig.fromJson(JSONObject(body)) }.getOrNull() ?: return
                if (!widget.visible) return
                appContext.startActivity(Intent(appContext, JalviZoActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("widget", widget)
                    putExtra("writeKey", writeKey)
                    putExtra("userId", userId)
                    putExtra("traits", HashMap(traits))
                })
            }
        })
    }
}
