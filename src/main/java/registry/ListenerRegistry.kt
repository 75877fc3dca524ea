package registry

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal
import picker.document.DocumentPickerView as PickerKeys

/**
 * Listener registry storing the set of [PickerKeys] for which a picker listener is registered.
 * Holds no set by default.
 */
val listeners: ProvidableCompositionLocal<Set<PickerKeys>?> =
    compositionLocalOf { null }
