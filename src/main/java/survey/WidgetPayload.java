/*
 * Collects what a widget request sends through setters and turns it into the JSON body, with the
 * shared device description added. Unlike the response payload, it always sends forceSurvey, which
 * is false unless it was set.
 */
package survey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetPayload {
    public String writeKey;
    public String userId;
    public String method;
    public Map<String, Object> traits;
    public boolean forceSurvey;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("writeKey", this.writeKey);
            json.put("userId", this.userId);
            json.put("method", this.method);
            json.put("forceSurvey", this.forceSurvey);
            json.put("device", DeviceInfo.INSTANCE.toJson());
            // traits is added only when set, and is then copied into a new JSONObject at the time
            // toJson runs.
            if (this.traits != null) {
                json.put("traits", new JSONObject(this.traits));
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the keys added before it are still returned.
            e.printStackTrace();
        }

        return json;
    }

    public void setForceSurvey(boolean forceSurvey) {
        this.forceSurvey = forceSurvey;
    }

    public void setMethod(String method) {
        this.method = method;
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
