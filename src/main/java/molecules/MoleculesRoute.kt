/*
 * Lists the UI kit's molecules for the showcase, each constant pairing a route name with the
 * preview items its page shows. MoleculesKeys maps the entries in declaration order, so the order
 * of the constants here is the order the showcase lists them in. The route string is the name used
 * for navigation, so renaming it changes both the page's route and its key.
 */
package molecules

import app.showcase.dataproviders.BottomBarDataProvider
import app.showcase.dataproviders.BuySellToggleDataProvider
import app.showcase.dataproviders.CardViewDataProvider
import app.showcase.dataproviders.DropdownFieldViewDataProvider
import app.showcase.dataproviders.HeaderWithSwitchViewDataProvider
import app.showcase.dataproviders.OutlinedTextFieldDataProvider
import app.showcase.dataproviders.TabsViewDataProvider
import app.showcase.dataproviders.TagsCloudViewDataProvider
import app.showcase.dataproviders.TopBarDataProvider
import app.showcase.dataproviders.TradingInputDataProvider
import uikit.showcase.navigation.NavRouteProvider
import uikit.showcase.navigation.SCGraphRoute

/** The UI kit's molecules, one showcase page each; the route is the molecule's name. */
enum class MoleculesRoute(override val sCGraphRoute: SCGraphRoute) : NavRouteProvider {
    /**
     * Each provider's items are read here, as a constructor argument, when the enum class is first
     * initialised; some providers expose views, others getItems() or previewItems.
     */
    TopBar(SCGraphRoute("TopBar", TopBarDataProvider.views)),
    BottomBar(SCGraphRoute("BottomBar", BottomBarDataProvider.views)),
    Tabs(SCGraphRoute("Tabs", TabsViewDataProvider.getItems())),
    TagsCloud(SCGraphRoute("TagsCloud", TagsCloudViewDataProvider.getItems())),
    DropdownField(SCGraphRoute("DropdownField", DropdownFieldViewDataProvider.getItems())),
    OutlinedTextField(SCGraphRoute("OutlinedTextField", OutlinedTextFieldDataProvider.previewItems)),
    TradingInput(SCGraphRoute("TradingInput", TradingInputDataProvider.views)),
    BuySellToggle(SCGraphRoute("BuySellToggle", BuySellToggleDataProvider.views)),
    HeaderWithSwitch(SCGraphRoute("HeaderWithSwitch", HeaderWithSwitchViewDataProvider.getItems())),
    Card(SCGraphRoute("Card", CardViewDataProvider.views)),
}
