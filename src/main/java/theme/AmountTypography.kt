package theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Money amounts, such as the header's balance and equity: the subtitle size, bold. */
val Typography.amount: TextStyle
    get() = subtitle1.copy(fontWeight = FontWeight.Bold)
