package network;

import java.util.Map;

import org.json.JSONObject;

/**
 * A request of the survey widget: where it goes, its JSON body and its headers.
 */
public interface Request {

    String getUrl();

    JSONObject toJson();

    Map<String, String> getHeaders();
}
