package app.theme

import b1.q3_2
import app.graphics.w1_2

/**
 * Theme palette of twelve colors plus a light/dark flag. Colors enter and leave as Long, but each
 * is stored wrapped by w1_2.i and the getters unwrap it with A().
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
    private val primary = q3_2.i(w1_2.i(primary), q3_2.r())
    private val primaryVariant = q3_2.i(w1_2.i(primaryVariant), q3_2.r())
    private val secondary = q3_2.i(w1_2.i(secondary), q3_2.r())
    private val secondaryVariant = q3_2.i(w1_2.i(secondaryVariant), q3_2.r())
    private val background = q3_2.i(w1_2.i(background), q3_2.r())
    private val surface = q3_2.i(w1_2.i(surface), q3_2.r())
    private val error = q3_2.i(w1_2.i(error), q3_2.r())
    private val onPrimary = q3_2.i(w1_2.i(onPrimary), q3_2.r())
    private val onSecondary = q3_2.i(w1_2.i(onSecondary), q3_2.r())
    private val onBackground = q3_2.i(w1_2.i(onBackground), q3_2.r())
    private val onSurface = q3_2.i(w1_2.i(onSurface), q3_2.r())
    private val onError = q3_2.i(w1_2.i(onError), q3_2.r())
    private val light = q3_2.i(isLight, q3_2.r())

    /**
     * The cast holds because every value written to these holders is built by w1_2.i, in the
     * constructor or in a setter. The other color properties follow the same pattern.
     */
    var primaryColor: Long
        get() = (primary.getValue_2() as w1_2).A()
        set(primary) {
            this.primary.setValue(w1_2.i(primary))
        }

    var primaryVariantColorVariant: Long
        get() = (primaryVariant.getValue_2() as w1_2).A()
        set(primaryVariant) {
            this.primaryVariant.setValue(w1_2.i(primaryVariant))
        }

    var secondaryColor: Long
        get() = (secondary.getValue_2() as w1_2).A()
        set(secondary) {
            this.secondary.setValue(w1_2.i(secondary))
        }

    var secondaryVariantColor: Long
        get() = (secondaryVariant.getValue_2() as w1_2).A()
        set(secondaryVariant) {
            this.secondaryVariant.setValue(w1_2.i(secondaryVariant))
        }

    var backgroundColor: Long
        get() = (background.getValue_2() as w1_2).A()
        set(background) {
            this.background.setValue(w1_2.i(background))
        }

    var surfaceColor: Long
        get() = (surface.getValue_2() as w1_2).A()
        set(surface) {
            this.surface.setValue(w1_2.i(surface))
        }

    var errorColor: Long
        get() = (error.getValue_2() as w1_2).A()
        set(error) {
            this.error.setValue(w1_2.i(error))
        }

    var onPrimaryColor: Long
        get() = (onPrimary.getValue_2() as w1_2).A()
        set(onPrimary) {
            this.onPrimary.setValue(w1_2.i(onPrimary))
        }

    var onSecondaryColor: Long
        get() = (onSecondary.getValue_2() as w1_2).A()
        set(onSecondary) {
            this.onSecondary.setValue(w1_2.i(onSecondary))
        }

    var onBackgroundColor: Long
        get() = (onBackground.getValue_2() as w1_2).A()
        set(onBackground) {
            this.onBackground.setValue(w1_2.i(onBackground))
        }

    var onSurfaceColor: Long
        get() = (onSurface.getValue_2() as w1_2).A()
        set(onSurface) {
            this.onSurface.setValue(w1_2.i(onSurface))
        }

    var onErrorColor: Long
        get() = (onError.getValue_2() as w1_2).A()
        set(onError) {
            this.onError.setValue(w1_2.i(onError))
        }

    /**
     * The flag is stored without wrapping, unlike the colors, so the getter casts straight to
     * Boolean.
     */
    var isLight: Boolean
        get() = light.getValue_2() as Boolean
        set(light) {
            this.light.setValue(light)
        }

    /**
     * Builds a new instance with its own state holders, so setters on the copy never change this
     * one. Defaults are read when copy is called. For example, copy(error = x) keeps the other
     * eleven colors and isLight as they are at that moment.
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
     * is rendered by w1_2.z.
     */
    override fun toString(): String = (
            "Colors(primary=${w1_2.z(primaryColor)}" +
                    ", primaryVariant=${w1_2.z(primaryVariantColorVariant)}" +
                    ", secondary=${w1_2.z(secondaryColor)}" +
                    ", secondaryVariant=${w1_2.z(secondaryVariantColor)}" +
                    ", background=${w1_2.z(backgroundColor)}" +
                    ", surface=${w1_2.z(surfaceColor)}" +
                    ", error=${w1_2.z(errorColor)}" +
                    ", onPrimary=${w1_2.z(onPrimaryColor)}" +
                    ", onSecondary=${w1_2.z(onSecondaryColor)}" +
                    ", onBackground=${w1_2.z(onBackgroundColor)}" +
                    ", onSurface=${w1_2.z(onSurfaceColor)}" +
                    ", onError=${w1_2.z(onErrorColor)}" +
                    ", isLight=$isLight)"
            )
}
