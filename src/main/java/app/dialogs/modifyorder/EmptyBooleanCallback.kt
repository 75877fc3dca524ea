/*
 * Does nothing when invoked; used as the default validity listener.
 */
package app.dialogs.modifyorder

internal object EmptyBooleanCallback : (Boolean) -> Unit {
    private fun onValidChanged(valid: Boolean) {}

    override fun invoke(p1: Boolean) {
        onValidChanged(p1)
    }
}
