/*
 * Models a chart drawing tool's settings as five typed variants, builds them from JSON objects and
 * supplies a fixed set of defaults. Each variant fixes its SettingType through the sealed base
 * constructor and exposes its default as value. The JSON factory chooses a variant from the "type"
 * field and reads required fields with throwing getters. It reads optional fields with fallbacks
 * and turns any JSONException into a null result. The default builders create fresh instances on
 * every call.
 */
package app.drawing.state

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

sealed class ChartToolSetting(
    val type: SettingType,
) {
    abstract val key: String
    abstract val title: String
    /**
     * Set from the JSON "compact" flag, which is false when absent.
     */
    abstract val compact: Boolean
    /**
     * Every subclass returns its default here, so the runtime type is Boolean, String or Double
     * depending on the variant.
     */
    abstract val value: Any

    data class Checkbox(
        override val key: String,
        val default: Boolean,
        override val title: String,
        override val compact: Boolean,
    ) : ChartToolSetting(SettingType.CHECKBOX) {
        override val value get() = default
    }

    /**
     * The default is a plain string and is not checked against the values in selects.
     */
    data class Select(
        override val key: String,
        val default: String,
        override val title: String,
        override val compact: Boolean,
        val selects: List<SelectOption>,
        val variant: PanelHeaderKind,
    ) : ChartToolSetting(SettingType.SELECT) {
        override val value get() = default
    }

    data class Color(
        override val key: String,
        override val title: String,
        override val compact: Boolean,
        val default: String,
    ) : ChartToolSetting(SettingType.COLOR) {
        override val value get() = default
    }

    data class Text(
        override val key: String,
        val default: String,
        override val title: String,
        override val compact: Boolean,
        val maxLength: Int,
    ) : ChartToolSetting(SettingType.TEXT) {
        override val value get() = default
    }

    /**
     * min, max and default are stored as given; this class neither orders nor clamps them.
     */
    data class Number(
        override val key: String,
        override val title: String,
        override val compact: Boolean,
        val default: Double,
        val min: Double,
        val max: Double,
    ) : ChartToolSetting(SettingType.NUMBER) {
        override val value get() = default
    }

    /**
     * key is nullable because the parser maps a missing or empty "key" to null, while title and
     * value are required.
     */
    data class SelectOption(
        val key: String?,
        val title: String,
        val value: String,
    ) {
        companion object SelectOptionParser {
            fun parse(json: JSONObject): SelectOption? {
                try {
                    // optString yields an empty string for a missing key, so takeIf turns both the
                    // missing and the empty case into null.
                    val key = json.optString("key").takeIf { it.isNotEmpty() }

                    // getString throws JSONException when title or value is missing, and the catch
                    // below turns that into a null option.
                    return SelectOption(
                        key = key,
                        title = json.getString("title"),
                        value = json.getString("value"),
                    )
                } catch (e: JSONException) {
                    // The caller only sees null; the Select branch of the factory then drops the
                    // option.
                    Log.d("ChartToolSetting", "Parse json failed", e)
                }

                return null
            }
        }
    }

    companion object ChartToolSettingFactory {
        fun parse(json: JSONObject): ChartToolSetting? {
            try {
                // A missing "type" reaches fromSettingName as an empty string; whenever that
                // lookup returns null, the null branch below answers without throwing.
                return when (SettingType.fromSettingName(json.optString("type"))) {
                    SettingType.CHECKBOX -> Checkbox(
                        key = json.getString("key"),
                        default = json.getBoolean("default"),
                        title = json.getString("title"),
                        compact = json.optBoolean("compact"),
                    )

                    // Entries that are not objects, or that fail SelectOption.parse, are skipped,
                    // so three entries with one bad one yield two options; a missing "selects"
                    // array throws and nulls the whole setting.
                    SettingType.SELECT -> Select(
                        key = json.getString("key"),
                        default = json.getString("default"),
                        title = json.getString("title"),
                        compact = json.optBoolean("compact"),
                        selects = json.getJSONArray("selects").let { selectsJson ->
                            (0 until selectsJson.length()).mapNotNull { index ->
                                selectsJson.optJSONObject(index)?.let { SelectOption.parse(it) }
                            }.toList()
                        },
                        variant = PanelHeaderKind.fromValue(
                            value = json.optString("variant")
                        ) ?: PanelHeaderKind.TITLE,
                    )

                    SettingType.COLOR -> Color(
                        key = json.getString("key"),
                        default = json.getString("default"),
                        title = json.getString("title"),
                        compact = json.optBoolean("compact"),
                    )

                    // maxLength falls back to 100, the same limit defaultTextSetting uses.
                    SettingType.TEXT -> Text(
                        key = json.getString("key"),
                        default = json.getString("default"),
                        title = json.getString("title"),
                        compact = json.optBoolean("compact"),
                        maxLength = json.optInt("maxLength", 100),
                    )

                    // min and max are required alongside default, so a missing one makes the whole
                    // setting null.
                    SettingType.NUMBER -> Number(
                        key = json.getString("key"),
                        default = json.getDouble("default"),
                        title = json.getString("title"),
                        compact = json.optBoolean("compact"),
                        min = json.getDouble("min"),
                        max = json.getDouble("max")
                    )

                    // Unknown or missing types produce null here without logging.
                    null -> null
                }
            } catch (e: JSONException) {
                // Any missing or mistyped required field lands here; the failure is logged at
                // debug level and null is returned.
                Log.d("ChartToolSetting", "Parse json failed", e)
            }

            return null
        }

        /*
        Default setting for otc tools
         */
        fun defaultSettings(): List<ChartToolSetting> {
            // Each call builds six new instances, listed as color, visibility, thickness, line,
            // locked, text.
            val colorSetting = defaultColorSetting()
            val visibleSetting = defaultVisibleSetting()
            val thicknessSetting = defaultThicknessSetting()
            val lineSetting = defaultLineSetting()
            val lockedSetting = defaultLockedSetting()
            val textSetting = defaultTextSetting()
            return listOf(
                colorSetting,
                visibleSetting,
                thicknessSetting,
                lineSetting,
                lockedSetting,
                textSetting,
            )
        }

        fun defaultColorSetting(): Color {
            return Color(
                key = "color",
                title = "otc_color",
                compact = true,
                default = "#0C34F0"
            )
        }

        /**
         * Visibility defaults to true and is the only non-compact checkbox among the defaults.
         */
        fun defaultVisibleSetting(): Checkbox {
            return Checkbox(
                key = "visible",
                default = true,
                title = "otc_visibility",
                compact = false,
            )
        }

        /**
         * Four options valued "1" to "4"; the default "1" matches the first option's value.
         */
        fun defaultThicknessSetting(): Select {
            return Select(
                key = "thickness",
                default = "1",
                title = "otc_thickness",
                compact = true,
                selects = listOf(
                    SelectOption(
                        key = "thickness_1",
                        title = "otc_thickness_1",
                        value = "1"
                    ),
                    SelectOption(
                        key = "thickness_2",
                        title = "otc_thickness_2",
                        value = "2"
                    ),
                    SelectOption(
                        key = "thickness_3",
                        title = "otc_thickness_3",
                        value = "3"
                    ),
                    SelectOption(
                        key = "thickness_4",
                        title = "otc_thickness_4",
                        value = "4"
                    ),
                ),
                variant = PanelHeaderKind.TITLE
            )
        }

        /**
         * Offers only the solid style, so the default is also the sole choice; it uses the ICON
         * header variant, unlike thickness.
         */
        fun defaultLineSetting(): Select {
            return Select(
                key = "style",
                default = "solid",
                title = "otc_line",
                compact = true,
                selects = listOf(
                    SelectOption(
                        key = "style_solid",
                        title = "otc_settings_style_solid",
                        value = "solid"
                    ),
                ),
                variant = PanelHeaderKind.ICON
            )
        }

        fun defaultLockedSetting(): Checkbox {
            return Checkbox(
                key = "locked",
                default = false,
                title = "otc_locked",
                compact = true,
            )
        }

        /**
         * Empty default text with the same 100-character limit the parser falls back to.
         */
        fun defaultTextSetting(): Text {
            return Text(
                key = "text",
                default = "",
                title = "otc_text",
                compact = false,
                maxLength = 100
            )
        }
    }
}
