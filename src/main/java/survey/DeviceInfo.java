/*
 * Describes the running device as a small JSON object holding the operating system and the form
 * factor, through a shared INSTANCE that both survey payloads embed.
 */
package survey;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import ui.BottomBarStyles;

public class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    public String os = "android";

    /**
     * Computed once, when INSTANCE is built during class initialization, so later changes to
     * BottomBarStyles.isTablet are not seen.
     */
    @NonNull
    public String type = BottomBarStyles.isTablet ? "tablet" : "phone";

    public JSONObject toJson() {
        Map<String, String> params = new HashMap<>();
        params.put("os", this.os);
        params.put("type", this.type);
        return new JSONObject(params);
    }
}
