/*
 * Holds the app's light and dark Material palettes and derives component colours from whichever
 * palette a caller passes. Many tokens are onSurface or primary at a fixed alpha, so they follow
 * the theme; others ignore the palette and return one fixed colour in both themes. Several tokens
 * just call others, so editing one changes its callers too.
 */
package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * The app's palettes and the colors that components derive from the palette in use: text and
 * icons on the surface, disabled and inactive states at Material's emphasis levels, the buy
 * accent, and tags.
 */
object ColorTokens {
    /**
     * Light primary, dark primary variant and the demo label all use this blue.
     */
    private val blue = Color(0xFF1565C0)
    /**
     * Used as the light secondary, the light buy accent and the real label.
     */
    private val green = Color(0xFF2E7D32)
    private val red = Color(0xFFC62828)

    /**
     * Colours not passed here, such as surface and onSurface, keep lightColors' defaults.
     */
    fun light(): Colors = lightColors(primary = blue, primaryVariant = Color(0xFF0D47A1), secondary = green, error = red)

    fun dark(): Colors = darkColors(primary = Color(0xFF64B5F6), primaryVariant = blue, secondary = Color(0xFF81C784), error = Color(0xFFEF9A9A))

    fun textPrimary(colors: Colors): Color = colors.onSurface

    fun textColor(colors: Colors): Color = colors.onSurface

    fun onSurface(colors: Colors): Color = colors.onSurface

    /**
     * At 0.74 alpha icons sit between full onSurface text and the 0.6 secondary level.
     */
    fun iconTint(colors: Colors): Color = colors.onSurface.copy(alpha = 0.74f)

    fun titleIconColor(colors: Colors): Color = colors.primary

    fun primaryContent(colors: Colors): Color = colors.onPrimary

    fun secondaryColor(colors: Colors): Color = colors.onSurface.copy(alpha = 0.6f)

    fun selectedItemColor(colors: Colors): Color = colors.primary.copy(alpha = 0.12f)

    fun indicatorColor(colors: Colors): Color = colors.primary

    /**
     * Chooses by isLight rather than reading the palette: light gives green, dark the same lighter
     * green that dark() sets as secondary.
     */
    fun buyAccent(colors: Colors): Color = if (colors.isLight) green else Color(0xFF81C784)

    fun inactiveColor(colors: Colors): Color = colors.onSurface.copy(alpha = 0.6f)

    /**
     * disabledColor and disabledContent return the same value separately, so changing one leaves
     * the other as it is.
     */
    fun disabledColor(colors: Colors): Color = colors.onSurface.copy(alpha = 0.38f)

    fun disabledContent(colors: Colors): Color = colors.onSurface.copy(alpha = 0.38f)

    fun disabledBackground(colors: Colors): Color = colors.onSurface.copy(alpha = 0.12f)

    fun track(colors: Colors): Color = colors.onSurface.copy(alpha = 0.12f)

    fun trackOff(colors: Colors): Color = colors.onSurface.copy(alpha = 0.38f)

    fun trackDisabledOff(colors: Colors): Color = colors.onSurface.copy(alpha = 0.12f)

    fun divider(colors: Colors): Color = colors.onSurface.copy(alpha = 0.12f)

    fun tagColor(colors: Colors): Color = colors.onSurface.copy(alpha = 0.08f)

    fun selectedTagColor(colors: Colors): Color = colors.primary

    fun surface(colors: Colors): Color = colors.surface

    fun helperText(colors: Colors): Color = colors.onSurface.copy(alpha = 0.6f)

    /**
     * swatchColor18 and swatchColor23 build on this, so they follow buyAccent as well.
     */
    fun positive(colors: Colors): Color = buyAccent(colors)

    fun inputBackground(colors: Colors): Color = colors.onSurface.copy(alpha = 0.04f)

    fun dividerColor(colors: Colors): Color = divider(colors)

    /** The showcase's swatches 13 to 25: emphasis levels on the surface, containers and status colours. */
    fun swatchColor13(colors: Colors): Color = colors.onSurface.copy(alpha = 0.87f)

    fun swatchColor14(colors: Colors): Color = secondaryColor(colors)

    fun swatchColor15(colors: Colors): Color = disabledColor(colors)

    fun swatchColor16(colors: Colors): Color = divider(colors)

    fun swatchColor17(colors: Colors): Color = selectedItemColor(colors)

    fun swatchColor18(colors: Colors): Color = positive(colors)

    fun swatchColor19(colors: Colors): Color = Color.White

    fun swatchColor20(colors: Colors): Color = Color(0xFFF9A825)

    /**
     * Swatch 20's amber at 16% alpha, so a change to swatch 20 carries over.
     */
    fun swatchColor21(colors: Colors): Color = swatchColor20(colors).copy(alpha = 0.16f)

    fun swatchColor22(colors: Colors): Color = colors.error.copy(alpha = 0.12f)

    fun swatchColor23(colors: Colors): Color = positive(colors).copy(alpha = 0.12f)

    fun swatchColor24(colors: Colors): Color = Color(0xFF6A1B9A)

    fun swatchColor25(colors: Colors): Color = Color(0xFF757575)

    /** Account labels: each kind of account in its own colour, readable under white text. */
    fun real(colors: Colors): Color = green

    /**
     * Like real, these ignore the passed palette, so each account kind keeps its colour in both
     * themes.
     */
    fun demo(colors: Colors): Color = blue

    fun fixed(colors: Colors): Color = Color(0xFFEF6C00)

    fun master(colors: Colors): Color = Color(0xFF6A1B9A)

    fun masterArchived(colors: Colors): Color = Color(0xFF757575)

    /** Section labels on chart sheets. */
    fun labelColor(colors: Colors): Color = colors.onSurface.copy(alpha = 0.6f)

    /**
     * Unlike surface above, this reads the palette's background.
     */
    fun backgroundColor(colors: Colors): Color = colors.background
}
