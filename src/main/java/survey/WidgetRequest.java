/*
 * Asks for the survey widget configuration. It supplies the widget endpoint, the headers, and a
 * JSON body built from a new WidgetPayload on each toJson call.
 */
package survey;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import network.Request;

public class WidgetRequest implements Request {
    @Nullable
    public final Map<String, Object> traits;
    @NonNull
    public final String userId;
    @NonNull
    public final String writeKey;
    /**
     * Passed unchanged into the body's forceSurvey field.
     */
    public final boolean forceSurvey;

    public WidgetRequest(@NonNull String writeKey, @NonNull String userId, @Nullable Map<String, Object> traits, boolean forceSurvey) {
        this.traits = traits;
        this.userId = userId;
        this.writeKey = writeKey;
        this.forceSurvey = forceSurvey;
    }

    /**
     * The base URL is joined to widget without a separator, so a value set for the property must
     * end with a slash.
     */
    @Override
    public String getUrl() {
        // The survey service's host is a setting (lanrevex.survey.url). Unlike the response request, no Accept header is added below.
        return System.getProperty("lanrevex.survey.url", "https://app.jalvizo.com/api/") + "widget";
    }

    @Override
    public JSONObject toJson() {
        WidgetPayload widgetPayload = new WidgetPayload();

        widgetPayload.setWriteKey(this.writeKey);
        widgetPayload.setUserId(this.userId);
        // The method is always Mobile, as in the survey response request.
        widgetPayload.setMethod("Mobile");
        widgetPayload.setTraits(this.traits);
        widgetPayload.setForceSurvey(this.forceSurvey);

        return widgetPayload.toJson();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Read from the default locale each time, for example en-US. A new map is returned on
        // every call, so callers may add headers to it.
        headers.put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        return headers;
    }
}
