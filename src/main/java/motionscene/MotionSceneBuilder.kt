/*
 * Collects constraint sets and transitions from DSL calls into two public maps that a scene is
 * built from. Entries without a name get generated names from a counter. Reusing a name replaces
 * the earlier entry.
 */
package motionscene

class MotionSceneBuilder {
    private var counter = 0

    val constraintSets: HashMap<String, ConstraintSet> = HashMap()
    val transitions: HashMap<String, Transition> = HashMap()

    fun constraintSet(
        name: String? = null,
        extendConstraintSet: ConstraintSetRef? = null,
        constraintSetContent: ConstraintSetBuilder.() -> Unit
    ): ConstraintSetRef {
        // The parent set is looked up by name when this runs, so it must be added first. An
        // unknown name passes null as the parent.
        val extendedConstraintSet =
            if (extendConstraintSet == null) null else constraintSets[extendConstraintSet.name]
        val constraintSet =
            ConstraintSetImpl(constraintSetContent, extendedConstraintSet)

        return addConstraintSet(constraintSet, name)
    }

    fun addConstraintSet(constraintSet: ConstraintSet, name: String?): ConstraintSetRef {
        val expandedName = name ?: nextName()
        constraintSets[expandedName] = constraintSet

        return ConstraintSetRef(expandedName)
    }

    fun reference(id: Any) = IdReference(id)

    /**
     * Every call stores its transition under "default", so a second call replaces the first.
     */
    fun transition(
        from: ConstraintSetRef,
        to: ConstraintSetRef,
        transitionContent: TransitionBuilder.() -> Unit = {}
    ) = addTransition(from, to, "default", transitionContent)

    fun addTransition(
        from: ConstraintSetRef,
        to: ConstraintSetRef,
        name: String?,
        transitionContent: TransitionBuilder.() -> Unit
    ) {
        val expandedName = name ?: nextName()
        // The transition is built now from the two set names. Whether those sets exist is not
        // checked.
        transitions[expandedName] =
            TransitionHolder(TransitionBuilder(from.name, to.name).also(transitionContent).build())
    }

    fun nextName(): String {
        // Post-increment gives each builder names ending in 0, 1, 2 and so on.
        return "androidx.constraintlayout${counter++}"
    }
}
