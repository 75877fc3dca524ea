/*
 * Carries one survey answer in final fields and supplies the endpoint, the JSON body and the
 * headers for it. Each toJson call fills a new ResponsePayload, so later changes to that payload
 * never reach this request.
 */
package survey;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import network.Request;

public class SurveyResponseRequest implements Request {
    public final int rating;
    @Nullable
    public final String feedback;
    @NonNull
    public final String writeKey;
    @Nullable
    public final String campaign;
    @NonNull
    public final String userId;
    @Nullable
    public final Map<String, Object> traits;
    @NonNull
    public final ResponseStatus device;

    public SurveyResponseRequest(int rating, @Nullable String feedback, @NonNull String writeKey, @Nullable String campaign,
                                 @NonNull String userId, @Nullable Map<String, Object> traits, @NonNull ResponseStatus device) {
        this.rating = rating;
        this.feedback = feedback;
        this.writeKey = writeKey;
        this.campaign = campaign;
        this.userId = userId;
        this.traits = traits;
        this.device = device;
    }

    @Override
    public String getUrl() {
        // The base URL comes from the lanrevex.survey.url system property when it is set. It is
        // joined to responses without a separator, so a value given there must end with a slash.
        return System.getProperty("lanrevex.survey.url", "https://app.jalvizo.com/api/") + "responses";
    }

    @Override
    public JSONObject toJson() {
        ResponsePayload responsePayload = new ResponsePayload();

        responsePayload.setRating(this.rating);
        responsePayload.setFeedback(this.feedback);
        responsePayload.setWriteKey(this.writeKey);
        responsePayload.setUserId(this.userId);
        responsePayload.setCampaign(this.campaign);
        // The method is always sent as Mobile, whatever the caller passed.
        responsePayload.setMethod("Mobile");
        responsePayload.setTraits(this.traits);
        responsePayload.setStatus(this.device);

        return responsePayload.toJson();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        // Read from the default locale each time the headers are built, for example en-US. A new
        // map is returned on every call.
        headers.put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        return headers;
    }

    /**
     * Of these values, only DISMISSED changes the body, through the check in
     * ResponsePayload.toJson.
     */
    public enum ResponseStatus {
        SUCCESS,
        DISMISSED,
        ERROR
    }
}
