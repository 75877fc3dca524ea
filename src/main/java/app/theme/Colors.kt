/*
 * Keeps a mutable theme palette in which each of twelve colors and the light flag lives in its own
 * Compose state holder, so a setter changes just that one value for snapshot readers. Callers pass
 * and read colors as Long. The constructor and every setter convert with toULong into a Color, and
 * every getter returns Color.value via toLong, so the bits round-trip unchanged. copy builds a
 * fresh instance with new holders, and toString reads the getters at call time.
 */
package app.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * Theme palette of twelve colors plus a light/dark flag. Colors enter and leave as Long, but each
 * is stored as a Color (its packed value) and the getters unwrap it.
 */
class Colors(
    primary: Long,
    primaryVariant: Long,
    secondary: Long,
    secondaryVariant: Long,
    background: Long,
    surface: Long,
    error: Long,
    onPrimary: Long,
    onSecondary: Long,
    onBackground: Long,
    onSurface: Long,
    onError: Long,
    isLight: Boolean
) {

    // Each value is held in observable state so readers are notified when it changes.
    private val primary = mutableStateOf(Color(primary.toULong()), structuralEqualityPolicy())
    /**
     * With structuralEqualityPolicy, writing a Color equal to the one held, meaning the same
     * packed ULong, is not a change, so readers are not invalidated by a repeated set.
     */
    private val primaryVariant = mutableStateOf(Color(primaryVariant.toULong()), structuralEqualityPolicy())
    private val secondary = mutableStateOf(Color(secondary.toULong()), structuralEqualityPolicy())
    private val secondaryVariant = mutableStateOf(Color(secondaryVariant.toULong()), structuralEqualityPolicy())
    private val background = mutableStateOf(Color(background.toULong()), structuralEqualityPolicy())
    private val surface = mutableStateOf(Color(surface.toULong()), structuralEqualityPolicy())
    private val error = mutableStateOf(Color(error.toULong()), structuralEqualityPolicy())
    private val onPrimary = mutableStateOf(Color(onPrimary.toULong()), structuralEqualityPolicy())
    private val onSecondary = mutableStateOf(Color(onSecondary.toULong()), structuralEqualityPolicy())
    private val onBackground = mutableStateOf(Color(onBackground.toULong()), structuralEqualityPolicy())
    private val onSurface = mutableStateOf(Color(onSurface.toULong()), structuralEqualityPolicy())
    private val onError = mutableStateOf(Color(onError.toULong()), structuralEqualityPolicy())
    /**
     * The flag is a plain Boolean held directly, with no Color wrapping.
     */
    private val light = mutableStateOf(isLight, structuralEqualityPolicy())

    /**
     * Every value written to these holders is a Color built from the Long, in the constructor or
     * in a setter. The other color properties follow the same pattern.
     */
    var primaryColor: Long
        get() = primary.value.value.toLong()
        set(primary) {
            // toULong reinterprets the bits, so the value reaches the packed-value constructor of
            // Color unchanged; passing the Long straight to Color would read it as ARGB and store
            // a different packed value. For example, -1L becomes 0xFFFFFFFFFFFFFFFF here, and the
            // toLong in the getter turns it back into -1L.
            this.primary.value = Color(primary.toULong())
        }

    /**
     * Reads and writes the primaryVariant holder and supplies the primaryVariant default of copy.
     */
    var primaryVariantColorVariant: Long
        get() = primaryVariant.value.value.toLong()
        set(primaryVariant) {
            this.primaryVariant.value = Color(primaryVariant.toULong())
        }

    var secondaryColor: Long
        get() = secondary.value.value.toLong()
        set(secondary) {
            this.secondary.value = Color(secondary.toULong())
        }

    var secondaryVariantColor: Long
        get() = secondaryVariant.value.value.toLong()
        set(secondaryVariant) {
            this.secondaryVariant.value = Color(secondaryVariant.toULong())
        }

    var backgroundColor: Long
        get() = background.value.value.toLong()
        set(background) {
            this.background.value = Color(background.toULong())
        }

    var surfaceColor: Long
        get() = surface.value.value.toLong()
        set(surface) {
            this.surface.value = Color(surface.toULong())
        }

    var errorColor: Long
        get() = error.value.value.toLong()
        set(error) {
            this.error.value = Color(error.toULong())
        }

    var onPrimaryColor: Long
        get() = onPrimary.value.value.toLong()
        set(onPrimary) {
            this.onPrimary.value = Color(onPrimary.toULong())
        }

    var onSecondaryColor: Long
        get() = onSecondary.value.value.toLong()
        set(onSecondary) {
            this.onSecondary.value = Color(onSecondary.toULong())
        }

    var onBackgroundColor: Long
        get() = onBackground.value.value.toLong()
        set(onBackground) {
            this.onBackground.value = Color(onBackground.toULong())
        }

    var onSurfaceColor: Long
        get() = onSurface.value.value.toLong()
        set(onSurface) {
            this.onSurface.value = Color(onSurface.toULong())
        }

    var onErrorColor: Long
        get() = onError.value.value.toLong()
        set(onError) {
            this.onError.value = Color(onError.toULong())
        }

    /**
     * Unlike the color properties, no conversion happens here; the value is the Boolean in the
     * holder.
     */
    var isLight: Boolean
        get() = light.value
        set(light) {
            // Writing the value already held changes nothing under the structural policy, so
            // observers are not notified.
            this.light.value = light
        }

    /**
     * Defaults are read from the getters when copy is called. So copy() with no arguments gives a
     * new instance with equal values but its own state holders, and later setters on one do not
     * change the other. copy(primary = 0L) changes only primary and keeps the other eleven colors
     * and the flag. The light argument feeds the isLight parameter of the constructor.
     */
    fun copy(
        primary: Long = primaryColor,
        primaryVariant: Long = primaryVariantColorVariant,
        secondary: Long = secondaryColor,
        secondaryVariant: Long = secondaryVariantColor,
        background: Long = backgroundColor,
        surface: Long = surfaceColor,
        error: Long = errorColor,
        onPrimary: Long = onPrimaryColor,
        onSecondary: Long = onSecondaryColor,
        onBackground: Long = onBackgroundColor,
        onSurface: Long = onSurfaceColor,
        onError: Long = onErrorColor,
        light: Boolean = isLight
    ): Colors = Colors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface,
        error, onPrimary, onSecondary, onBackground, onSurface, onError, light
    )

    /**
     * Reads the current values at call time, so the text reflects the latest setters. Each color
     * is rendered as a Color.
     */
    override fun toString(): String = (
            "Colors(primary=${Color(primaryColor.toULong())}" +
                    ", primaryVariant=${Color(primaryVariantColorVariant.toULong())}" +
                    ", secondary=${Color(secondaryColor.toULong())}" +
                    ", secondaryVariant=${Color(secondaryVariantColor.toULong())}" +
                    ", background=${Color(backgroundColor.toULong())}" +
                    ", surface=${Color(surfaceColor.toULong())}" +
                    ", error=${Color(errorColor.toULong())}" +
                    ", onPrimary=${Color(onPrimaryColor.toULong())}" +
                    ", onSecondary=${Color(onSecondaryColor.toULong())}" +
                    ", onBackground=${Color(onBackgroundColor.toULong())}" +
                    ", onSurface=${Color(onSurfaceColor.toULong())}" +
                    ", onError=${Color(onErrorColor.toULong())}" +
                    ", isLight=$isLight)"
            )
}
