/*
 * Screen model for the size guide dialog, supplying its screen name.
 */
package app.shop

import app.screen.BaseScreen

class SizeGuideScreen : BaseScreen() {
    override val screenName = "dialog_choose_size_guide"
}
