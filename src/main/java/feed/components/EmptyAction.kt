package feed.components

/** Default empty action for onClick handlers */
internal object EmptyAction : () -> Unit {
    /**
     * A single shared instance, so the default onClick is always the same object.
     */
    override fun invoke() {
        // Do nothing by default
    }
}
