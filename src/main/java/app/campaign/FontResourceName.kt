/*
 * Splits a "package:font/name" string at ":font/"; without that marker, packageName and
 * fontFileName both return the whole string.
 */
package app.campaign

class FontResourceName(val fontNameResource: String) {
    val resourceType: String = "font"

    val packageName: String
        get() = fontNameResource.substringBefore(":font/")

    val fontFileName: String
        get() = fontNameResource.substringAfter(":font/")

    val isFontReference: Boolean
        get() = fontNameResource.contains(":font/")
}
