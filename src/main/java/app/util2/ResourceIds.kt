/*
 * Exposes the default icon size, read from StringIds on every access.
 */
package app.util2

import app.resources2.StringIds

object ResourceIds {
    val defaultIconSize: Int
        get() = StringIds.defaultIconSize
}
