package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/** The smallest corner rounding, for icons and badges: below Material's small. */
val Shapes.xSmall: RoundedCornerShape
    get() = RoundedCornerShape(4.dp)
