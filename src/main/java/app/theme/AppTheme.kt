/*
 * Collects the design values that Compose screens read. Colors, shapes and the Material 3
 * typography are looked up from the theme in effect where they are read, so they need a composable
 * caller and follow whatever theme wraps that caller. Dimensions, typography, animations and
 * elevations are plain instances built once with the object and never change. Several names return
 * the very same AppDimensions instance, so a screen can use whichever name it likes. invoke wraps
 * content in AppMaterialTheme, which supplies the theme that the colour and shape readers then
 * see.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's design tokens for Compose: the palette of the Material theme in use (see
 * AppMaterialTheme), and fixed spacing, text, motion and elevation scales.
 */
object AppTheme {
    /**
     * Read on each access rather than stored. Outside a theme wrapper this gets Material's default
     * palette, not the app's.
     */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colors

    /**
     * Gives the same palette as the colors property, for callers that use a function call.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(): Colors = MaterialTheme.colors

    /**
     * Comes from the Material (not Material 3) theme, the same one colors reads. The xSmall
     * extension adds a rounding smaller than its small shape.
     */
    val shapes: androidx.compose.material.Shapes
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.shapes

    /**
     * Without the JvmName, this property's generated getter would be getDimensions(), which
     * clashes on the JVM with the getDimensions function below.
     */
    @get:JvmName("dimensionsValue")
    val dimensions = AppDimensions()

    /**
     * Returns the same instance as the property, not a copy, so values seen through any of the
     * aliases always match.
     */
    fun getDimensions(): AppDimensions = dimensions

    /**
     * Like spacing and spacings below, dimens only forwards to dimensions, so changing a value in
     * AppDimensions changes it under every one of these names.
     */
    val dimens: AppDimensions
        get() = dimensions

    /** The same scale under the names the chart and setup screens read. */
    val spacing: AppDimensions
        get() = dimensions

    val spacings: AppDimensions
        get() = dimensions

    /**
     * A fixed AppTypography in sp, separate from the Material 3 typography that typography()
     * reads. The two have different types and different style names.
     */
    val typography = AppTypography()

    /**
     * Reads the Material 3 theme, not the Material theme that colors and shapes use, so it
     * reflects only a Material 3 wrapper around the caller.
     */
    @Composable
    @ReadOnlyComposable
    fun typography(): androidx.compose.material3.Typography = androidx.compose.material3.MaterialTheme.typography

    /**
     * Durations are plain Ints. durationMillis turns the 300 ms default into 300L for delay.
     */
    val animations = AppAnimations()

    /**
     * Fixed dp values that do not follow the theme.
     */
    val elevations = AppElevations()

    /** Wraps content in the app's Material theme (see AppMaterialTheme), with dynamic colours if asked. */
    @Composable
    operator fun invoke(isDynamicColor: Boolean = false, content: @Composable () -> Unit) =
        app.ui.style.AppMaterialTheme(allowDynamicTheme = isDynamicColor, content = content)
}

/** Spacing and size scale in dp: 4 between lines of a block, 8 between items, 16 around content. */
data class AppDimensions(
    val spacingSmall: Dp = 4.dp,
    val spacing: Dp = 8.dp,
    val spacingMedium: Dp = 16.dp,
    val spacingLarge: Dp = 24.dp,
    val textSpacing: Dp = 4.dp,
    val labelSpacing: Dp = 4.dp,
    val titleSpacing: Dp = 8.dp,
    val contentSpacing: Dp = 8.dp,
    val itemSpacing: Dp = 8.dp,
    val fieldSpacing: Dp = 16.dp,
    val sectionSpacing: Dp = 24.dp,
    val topSpacing: Dp = 16.dp,
    val bottomSpacing: Dp = 16.dp,
    val padding: Dp = 16.dp,
    val contentPadding: Dp = 16.dp,
    val horizontalPadding: Dp = 16.dp,
    val verticalPadding: Dp = 8.dp,
    val horizontal: Dp = 16.dp,
    val vertical: Dp = 8.dp,
    val tagPadding: Dp = 8.dp,
    val hintStartPadding: Dp = 16.dp,
    val hintTopPadding: Dp = 4.dp,
    val chipHeight: Dp = 32.dp,
    val chipHorizontalPadding: Dp = 12.dp,
    val chipVerticalPadding: Dp = 6.dp,
    val iconSize: Dp = 24.dp,
    val iconMedium: Dp = 20.dp,
    val cornerRadius: Dp = 8.dp,
    val borderWidth: Dp = 1.dp,
    val strokeWidth: Dp = 1.dp,
    val progressHeight: Dp = 4.dp,
    val smallest: Dp = 2.dp,
    val extraSmall: Dp = 2.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
    val extraLarge: Dp = 32.dp,
    val smallSpacing: Dp = 8.dp,
    val innerSpacing: Dp = 8.dp,
    val defaultSpacing: Dp = 16.dp,
    val defaultPadding: Dp = 16.dp,
    val screenPadding: Dp = 16.dp,
    val cardPadding: Dp = 16.dp,
    val cardSpacing: Dp = 8.dp,
    val gridSpacing: Dp = 8.dp,
    val contentTopSpacing: Dp = 16.dp,
    val iconOffset: Dp = 4.dp,
    val indicatorHeight: Dp = 4.dp,
    val buttonHeight: Dp = 48.dp,
    val offsetX: Dp = 0.dp,
    val dividerInset: Dp = 16.dp,
    val iconPadding: Dp = 4.dp,
    val innerPadding: Dp = 2.dp,
    val rowSpacing: Dp = 8.dp,
    val spacingExtraSmall: Dp = 2.dp,
    val spacingTiny: Dp = 2.dp,
    val paddingMedium: Dp = 12.dp,
    val dividerSpacing: Dp = 8.dp,
    val base: Dp = 8.dp,
    val spacingNormal: Dp = 8.dp,
    val margin: Dp = 16.dp,
    val headerSpacing: Dp = 16.dp,
    val spacingXSmall: Dp = 4.dp,
    val spacingExtraLarge: Dp = 32.dp,
    val paddingRegular: Dp = 16.dp,
    val itemVerticalPadding: Dp = 8.dp,
    val iconSpacing: Dp = 8.dp,
    val edgeSpacing: Dp = 16.dp,
    val blockSpacing: Dp = 16.dp,
    val verticalSpacing: Dp = 8.dp,
    val topPadding: Dp = 16.dp,
    val toolbarTopPadding: Dp = 8.dp,
    val toolbarBottomPadding: Dp = 8.dp,
    val tinyPadding: Dp = 2.dp,
    val spacingRegular: Dp = 12.dp,
    val smallPadding: Dp = 8.dp,
    val pullRefreshIndicatorSize: Dp = 40.dp,
    val pickerSpacing: Dp = 8.dp,
    val pageHorizontal: Dp = 16.dp,
    val paddingLarge: Dp = 24.dp,
    val paddingCompact: Dp = 8.dp,
    val messageSpacing: Dp = 8.dp,
    val menuItemPadding: Dp = 16.dp,
    val indicatorSize: Dp = 8.dp,
    val indicatorGap: Dp = 4.dp,
    val imageSpacing: Dp = 8.dp,
    val iconSmall: Dp = 16.dp,
    val hintSpacing: Dp = 4.dp,
    val handleTopPadding: Dp = 8.dp,
    val elevation: Dp = 4.dp,
    val dividerThickness: Dp = 1.dp,
    val default: Dp = 16.dp,
    val compactSpacing: Dp = 4.dp,
    val captionSpacing: Dp = 4.dp,
    val titleGap: Dp = 16.dp,
    val fieldGap: Dp = 24.dp,
    val buttonGap: Dp = 8.dp,
    val one: Dp = 4.dp,
    val two: Dp = 8.dp,
    val buttonSpacing: Dp = 8.dp,
    val buttonPaddingVertical: Dp = 12.dp,
    val buttonPaddingHorizontal: Dp = 16.dp,
    val buttonPadding: Dp = 16.dp,
    val bottomPadding: Dp = 16.dp,
    val paddingBig: Dp = 24.dp,
    val paddingNormal: Dp = 16.dp,
    val sizeSpacerSmall: Dp = 8.dp,
    val iconButtonPadding: Dp = 4.dp,
)

/**
 * Sizes are in sp, so they scale with the user's font size. Several styles are equal: body,
 * bodyMedium and body2 are all 14 on 20, h1 and headline are both 24 on 32 bold, and subtitle and
 * body1 are both 16 on 24. Each line height is larger than its font size.
 */
data class AppTypography(
    val body: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val h1: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold),
    val h2: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    val bodyMedium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val title: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium),
    val headline: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold),
    val subtitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    val body1: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    val body2: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val label: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium),
    val heading: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium),
)

/** Durations in milliseconds. */
data class AppAnimations(
    val duration: Int = 300,
    val enterDuration: Int = 300,
    val exitDuration: Int = 200,
) {
    /** The standard duration as the Long that delay takes. */
    val durationMillis: Long get() = duration.toLong()
}

/**
 * A dialog sits at 8 dp, above raised surfaces and buttons at 2 dp each.
 */
data class AppElevations(
    val dialog: Dp = 8.dp,
    val raised: Dp = 2.dp,
    val button: Dp = 2.dp,
)
