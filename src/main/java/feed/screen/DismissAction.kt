/*
 * Wraps the view model's image-dismiss call as a plain no-argument function value.
 */
package feed.screen

/** Calls [FeedScreenViewModel.onImageDismissed] when invoked. */
internal class DismissAction(
    private val viewModel: FeedScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onImageDismissed()
    }
}
