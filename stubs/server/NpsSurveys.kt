// Stand-in for the NPS survey service that the survey screen (com.jalvizo) talks to:
// it knows the app's write key, answers a user's widget request with the widget's look and texts
// (shown until the user has answered, or when the request forces it) and records each response it
// gets, per user. The protocol is the app's own: survey.WidgetRequest and
// survey.SurveyResponseRequest post their JSON to "widget" and "responses", and
// WidgetConfig.fromJson reads the widget.
package server

import com.google.gson.JsonObject

class NpsSurveys {

    /** The responses recorded, by user id, as the app sent them. */
    val responses = mutableMapOf<String, MutableList<JsonObject>>()

    /** The path after "survey/api/" with the request's JSON body; answers the JSON to send back. */
    @Synchronized
    fun answer(path: String, body: JsonObject): JsonObject {
        require(body.get("writeKey")?.asString == WRITE_KEY) { "Unknown write key" }
        val userId = body.get("userId").asString
        return when (path) {
            "widget" -> JsonObject().apply { add("widget", widget(body.get("forceSurvey")?.asBoolean == true || userId !in responses)) }
            "responses" -> {
                responses.getOrPut(userId) { mutableListOf() } += body
                JsonObject().apply { addProperty("success", true) }
            }
            else -> throw NoSuchElementException(path)
        }
    }

    private fun widget(visible: Boolean) = JsonObject().apply {
        addProperty("visible", visible)
        addProperty("language", "en")
        addProperty("campaign", "nps-mobile")
        addProperty("primaryColor", "#2F6FED")
        addProperty("backgroundColor", "#FFFFFF")
        addProperty("foregroundColor", "#212121")
        addProperty("showNumbers", true)
        add("translation", JsonObject().apply {
            addProperty("HOW_LIKELY_US", "How likely are you to recommend us to a friend?")
            addProperty("LIKELY", "Very likely")
            addProperty("UNLIKELY", "Not likely")
            addProperty("FOLLOWUP", "What is the main reason for your score?")
            addProperty("SUBMIT", "Submit")
            addProperty("DISMISS", "Dismiss")
            addProperty("THANKS", "Thank you for your feedback")
        })
    }

    companion object {
        /** The write key the backend's survey state hands the app. */
        const val WRITE_KEY = "nps-mobile-key"
    }
}
