/*
 * Does nothing when invoked; used as the default price listener.
 */
package app.dialogs.modifyorder

internal object EmptyDoubleCallback : (Double) -> Unit {
    private fun onPriceChanged(price: Double) {}

    override fun invoke(p1: Double) {
        onPriceChanged(p1)
    }
}
