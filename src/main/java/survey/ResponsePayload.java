/*
 * Collects one survey response through setters and turns it into the JSON body sent for it, with
 * the shared device description added. A negative rating stands for no rating: the rating key is
 * dropped, and together with a DISMISSED status a dismissed flag is added.
 */
package survey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponsePayload {
    /**
     * Defaults to 0, and 0 is sent as a real rating, so a missing rating has to be set to a
     * negative value.
     */
    public int rating;
    public String feedback;
    public String campaign;
    public String writeKey;
    public String userId;
    public String method;
    public Map<String, Object> traits;
    public SurveyResponseRequest.ResponseStatus status;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            if (this.rating >= 0) {
                json.put("rating", this.rating);
            }

            // JSONObject.put with a null value stores no key, so a null feedback, campaign,
            // writeKey, userId, method or traits is simply absent.
            json.put("feedback", this.feedback);
            json.put("writeKey", this.writeKey);
            json.put("userId", this.userId);
            json.put("campaign", this.campaign);
            json.put("method", this.method);
            json.put("device", DeviceInfo.INSTANCE.toJson());
            // The traits map is copied into a new JSONObject at the moment toJson runs.
            json.put("traits", traits != null ? new JSONObject(traits) : null);
            // For example, rating -1 with DISMISSED gives dismissed true and no rating key. Rating
            // 0 with DISMISSED sends rating 0 and no dismissed flag.
            if (this.status == SurveyResponseRequest.ResponseStatus.DISMISSED && !(this.rating >= 0)) {

                json.put("dismissed", true);
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the object is returned with the keys added before
            // it.
            e.printStackTrace();
        }

        return json;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStatus(SurveyResponseRequest.ResponseStatus status) {
        this.status = status;
    }

    public void setTraits(Map<String, Object> traits) {
        this.traits = traits;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWriteKey(String writeKey) {
        this.writeKey = writeKey;
    }
}
