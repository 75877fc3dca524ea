package registry

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal
import picker.document.DocumentPickerView

/**
 * Listener registry storing the set of [DocumentPickerView] for which a picker listener is registered.
 * Holds no set by default.
 */
val listeners: ProvidableCompositionLocal<Set<DocumentPickerView>?> =
    compositionLocalOf { null }
