// Stand-in for the feedback-campaign service of the in-app survey SDK (io.aldemex.pub.sdk,
// app/campaign): the campaigns of each app id it knows, each targeted at an event, and
// the visits, answers and screenshots the SDK posts, recorded per campaign. The protocol is the
// SDK's own: ApiEndpoint's paths, its request bodies (PostVisitsRequest,
// PostCampaignAnswersRequest, ScreenshotResult) and the entities its GetCampaignsResponse reads.
package server

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Button
import io.aldemex.sdk.api.network.entities.ButtonType
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldType
import io.aldemex.sdk.api.network.entities.GetCampaignsResponse
import io.aldemex.sdk.api.network.entities.LoadImage
import io.aldemex.sdk.api.network.entities.Page
import io.aldemex.sdk.api.network.entities.PageType
import io.aldemex.sdk.api.network.entities.PostCampaignAnswersResponse
import io.aldemex.sdk.api.network.entities.PostVisitsResponse
import io.aldemex.sdk.api.network.entities.Targeting
import io.aldemex.sdk.api.network.entities.TargetingType
import okhttp3.mockwebserver.RecordedRequest

class FeedbackCampaigns {

    /** Writes the SDK's entities; the theme is the SDK's own (set as a campaign shows) and no field here has an image. */
    private val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipClass(type: Class<*>) = type == YoHeTheme::class.java || type == LoadImage::class.java
        override fun shouldSkipField(field: FieldAttributes) = false
    }).create()


    /** The campaigns by app id. */
    val campaigns = mutableMapOf(APP_ID to mutableListOf(feedback(1, EVENT), feedback(2, REGISTRATION)))

    /** How often each campaign was shown, by campaign id. */
    val visits = mutableMapOf<Int, Int>()

    /** The answers and screenshots posted, by campaign id, as the SDK sent them. */
    val answers = mutableMapOf<Int, MutableList<JsonObject>>()

    /** The path after "campaigns/v1/mobile/", with the method; answers the JSON text. */
    @Synchronized
    fun answer(method: String, path: String, request: RecordedRequest): String {
        val body = runCatching { JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject }.getOrNull() ?: JsonObject()
        return when {
            method == "GET" && path.startsWith("campaigns/") ->
                gson.toJson(GetCampaignsResponse(campaigns[path.removePrefix("campaigns/")] ?: throw NoSuchElementException(path)))
            method == "POST" && path == "visits" -> body.get("campaignId").asInt.let {
                visits[it] = (visits[it] ?: 0) + 1
                gson.toJson(PostVisitsResponse("Visit $it recorded"))
            }
            method == "POST" && path == "answers" -> body.getAsJsonObject("data").let {
                answers.getOrPut(it.get("campaignId").asInt) { mutableListOf() } += it
                gson.toJson(PostCampaignAnswersResponse(PostVisitsResponse("Answers recorded")))
            }
            method == "POST" && path == "screenshots" -> {
                answers.getOrPut(body.get("campaignId").asInt) { mutableListOf() } += body
                "{}"
            }
            else -> throw NoSuchElementException(path)
        }
    }

    /** A pop-up that asks for a rating and a comment when the event is started. */
    fun feedback(id: Int, event: String) = Campaign(
        id, id, CampaignType.POPUP, listOf(Targeting(TargetingType.TRIGGER, event, true, null, null)),
        arrayOf(Page("page-$id", PageType.LAST, listOf(
            Field("rating-$id", FieldType.RATING, "How do you like the app?", null, null, null, true, 5, null, null, null),
            Field("comment-$id", FieldType.COMMENT, "What could be better?", null, "Your comment", null, false, null, null, null, null)
        ), listOf(Button("send-$id", ButtonType.BUTTON, "Send")))),
        null, 0, false, null
    )

    companion object {
        /** The app id the app sets the SDK up with. */
        const val APP_ID = "YOHE_APP_ID"
        const val EVENT = "app_feedback"
        /** The campaign started once a registration completes (Remote Config's yohe_campaign_name, by default). */
        const val REGISTRATION = "registration_feedback"
    }
}
