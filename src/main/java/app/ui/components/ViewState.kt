package app.ui.components

/**
 * Describes the state of the view: [EnabledState] or [DisabledState]
 */
sealed class ViewState {
    /**
     * Objects carry no data, so a when over ViewState is exhaustive with these two.
     */
    object EnabledState: ViewState()
    object DisabledState: ViewState()
}
