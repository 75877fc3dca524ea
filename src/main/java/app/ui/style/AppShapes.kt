/*
 * Defines corner shapes: a Material Shapes set and extension getters for extra radii, which ignore
 * their receiver and return fixed shapes.
 */
package app.ui.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * small takes a percent, so 50 rounds each corner by half the shorter side, giving pill ends.
 */
val defaultShapes = Shapes(
    small = RoundedCornerShape(50),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(32.dp)
)

val Shapes.xsmall: RoundedCornerShape
    @Composable get() = RoundedCornerShape(8.dp)

val Shapes.semilarge: RoundedCornerShape
    @Composable get() = RoundedCornerShape(24.dp)

// Rounded at the top only
val Shapes.topLarge: RoundedCornerShape
    /**
     * The corners are in the order topStart, topEnd, bottomEnd, bottomStart.
     */
    @Composable get() = RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp)

/** The side menu's cards. */
val Shapes.menuShape: RoundedCornerShape
    @Composable get() = RoundedCornerShape(16.dp)

/** Loading placeholders in place of list rows. */
val Shapes.placeholderShape: RoundedCornerShape
    @Composable get() = RoundedCornerShape(8.dp)
