package peltedor.player

import android.content.Context
import com.fentavio.peltedor.data.managers.product.STRProductItem
import lornemex.ProductGroupComponent
import product.view.ProductBottomSheet

/** A product shown in the sheet of a product group's layer: the story holds still while it is open. */
internal class ProductSheetCallback(
    dialog: ProductBottomSheet,
    private val player: StoryPlayer,
    context: Context,
    component: ProductGroupComponent,
) : (STRProductItem?) -> Unit {
    override fun invoke(product: STRProductItem?) {
        player.mediaView?.pause()
    }
}
