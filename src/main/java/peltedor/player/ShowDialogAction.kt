/*
 * Opens a product sheet dialog built from the current story state's product and variants, which
 * are null when there is no story state, and sets its onOpen to a purchase callback.
 */
package peltedor.player

import android.content.Context
import dialog.ProductSheetDialog

/**
 * Shows the product sheet dialog for the current story.
 */
internal class ShowDialogAction(
    private val player: StoryPlayer,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        ProductSheetDialog(
            product = player.currentStoryState?.product,
            variants = player.currentStoryState?.variants,
            context = context,
        ).apply {
            onOpen = ProductPurchaseCallback(player)
            show()
        }
    }
}
