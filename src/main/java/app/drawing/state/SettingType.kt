/*
 * Kinds of tool setting keyed by name; fromSettingName returns the matching kind, or null when no
 * name matches.
 */
package app.drawing.state

enum class SettingType(val settingName: String) {
    NUMBER("number"),
    COLOR("color"),
    TEXT("text"),
    CHECKBOX("checkbox"),
    SELECT("select");

    companion object {
        internal fun fromSettingName(name: String): SettingType? =
            entries.find { it.settingName == name }
    }
}
