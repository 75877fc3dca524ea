package app.ui.style

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The drag handle at the top of bottom sheets. */
val Colors.bottomSheetHandleColor: Color
    get() = onSurface.copy(alpha = 0.2f)

/** Text of tags and chips: small and medium weight. */
val Typography.tagStyle: TextStyle
    get() = caption.copy(fontSize = 12.sp, fontWeight = FontWeight.Medium)

/** Text of account labels. */
val Colors.labelTextColor: Color
    get() = onSurface

/** Values beside their labels, such as a price alert's change and current price. */
fun Colors.valueTextColor(): Color = onSurface

/** Secondary text beside a title, such as an author's name. */
val Typography.secondaryTextStyle: TextStyle
    get() = caption
