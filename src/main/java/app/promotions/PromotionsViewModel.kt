/*
 * Screen model for the promotions fragment, adding nothing to BaseScreen.
 */
package app.promotions

import app.screen.BaseScreen

class PromotionsViewModel : BaseScreen()
