/*
 * Applies any base set first, then the stateful set on top of it.
 */
package motionscene

object MotionSceneApplier {
    fun apply(constraintSet: StatefulConstraintSet, state: LayoutState, list: List<Any>) {
        constraintSet.baseSet?.applyTo(state, list)
        constraintSet.applyTo(state)
    }
}
