package registry

import b1.h2_2
import b1.u_2

/**
 * Listener registry storing the set of [PickerKeys] for which a picker listener is registered.
 * Holds no set by default.
 */
val listeners: h2_2<Set<PickerKeys>?> =
    u_2.e { null }
