/*
 * Looks up constraint sets and transitions by name in the given maps and returns null for unknown
 * names. Two scenes are equal when both maps match.
 */
package motionscene

class MotionSceneImpl(
    val constraintSetsByName: Map<String, ConstraintSet>,
    val transitionsByName: Map<String, Transition>
) : MotionScene {
    override fun getConstraintSet(name: String): ConstraintSet? {
        return constraintSetsByName[name]
    }

    override fun getTransition(name: String): Transition? {
        return transitionsByName[name]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals this class.
        if (other?.javaClass != MotionSceneImpl::class.java) return false

        other as MotionSceneImpl

        if (constraintSetsByName != other.constraintSetsByName) return false
        if (transitionsByName != other.transitionsByName) return false

        return true
    }

    override fun hashCode(): Int {
        return (constraintSetsByName.hashCode() * 31) + transitionsByName.hashCode()
    }
}
