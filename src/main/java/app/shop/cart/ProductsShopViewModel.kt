/*
 * Screen model for the products shop, holding only its screen name.
 */
package app.shop.cart

import app.screen.BaseScreen

class ProductsShopViewModel : BaseScreen() {

    override val screenName = "fragment_products_shop"
}
