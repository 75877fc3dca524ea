/*
 * Holds a mutable share URL that defaults to the value PeltedorHolder's instance returns at
 * construction.
 */
package peltedor

import lornemex.PeltedorHolder

data class PeltedorConfiguration(
    var shareUrl: String = PeltedorHolder.getInstance().getShareUrl()
)
