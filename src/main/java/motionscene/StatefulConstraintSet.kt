/*
 * A constraint set that can have a base set and applies itself to a layout state.
 */
package motionscene

interface StatefulConstraintSet : ConstraintSet {
    val baseSet: ConstraintSet?

    fun applyTo(state: LayoutState)
}
