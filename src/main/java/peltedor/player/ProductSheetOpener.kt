/*
 * Builds and shows a product bottom sheet for a tapped layer whose component is a product group.
 * The sheet receives the player's style config, the component's id, the product list, the first
 * product as the initial selection and the variant groups. It also gets four callbacks bound to
 * the player, for open, close, dismiss and product-open.
 */
package peltedor.player

import android.content.Context
import com.fentavio.peltedor.data.managers.product.STRProductItem
import androidx.appcompat.app.AppCompatActivity
import product.view.ProductBottomSheet
import lornemex.ProductGroupComponent
import lornemex.StoryLayerItem
import app.util2.findActivity

internal class ProductSheetOpener(private val player: StoryPlayer, private val context: Context) :
    (StoryLayerItem, List<STRProductItem>?) -> Unit {
    override fun invoke(peltedorItem: StoryLayerItem, products: List<STRProductItem>?) {
        val component = peltedorItem.component
        // For any other component type, the method returns before a sheet is built or shown.
        if (component !is ProductGroupComponent) {
            return
        }

        val dialog = ProductBottomSheet()
        dialog.styleConfig = player.styleConfig
        dialog.storyId = component.id()
        // A null product list becomes empty, so the sheet shows no products rather than failing.
        val productItems = products ?: listOf()
        dialog.products = productItems

        // On an empty list, firstOrNull gives null, so no product is preselected.
        dialog.product = productItems.firstOrNull()
        // Variants of all products, grouped by variant name
        dialog.variantGroups = productItems.flatMap { product -> product.variants }.distinct().groupBy { variant -> variant.name }.map { key -> key.value }
        dialog.onOpen = ProductCatalogAnalyticsAction(player)
        dialog.onClose = ProductSheetCloseAction(player)
        dialog.onDismiss = ProductSheetDismissAction(player)
        dialog.onProductOpen = ProductSheetCallback(dialog, player, context, component)
        (context.findActivity() as? AppCompatActivity)?.supportFragmentManager?.let {
            // Runs only if findActivity() yields an AppCompatActivity with a non-null fragment manager; otherwise
            // the sheet is never shown.
            dialog.show(it, "tag")
        }
    }
}
