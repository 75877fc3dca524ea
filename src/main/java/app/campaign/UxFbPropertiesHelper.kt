package app.campaign

/**
 * The custom properties the app attaches to every answered campaign.
 */
class UxFbPropertiesHelper {
    val properties: MutableMap<String, String> = mutableMapOf()

    /** The properties, or null while there are none, so an empty set is left out of the answers. */
    val propertiesOrNull: Map<String, String>?
        get() = properties.takeIf { it.isNotEmpty() }?.toMap()
}
