/*
 * Two display modes, each with a lowercase string value.
 */
package verification

enum class PresentationMode(val value: String) {
    FORM("form"), POPUP("popup")
}
