package palette

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** The border of an outlined card: the scheme's subdued outline colour. */
val ColorScheme.cardBorderColor: Color get() = outlineVariant
