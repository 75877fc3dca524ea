/*
 * Lists the UI kit's organisms for the showcase, each constant pairing a route name with the
 * preview items its page shows. OrganismsKeys maps the entries in declaration order, so this order
 * is the showcase's order. The route string is also the navigation name, so renaming it changes
 * the page's route and its key.
 */
package organisms

import app.showcase.dataproviders2.AlertViewItems
import app.showcase.dataproviders2.BottomSheetScreenItems
import app.showcase.dataproviders2.DropdownFieldViewItems
import app.showcase.dataproviders2.EmptyViewItems
import app.showcase.dataproviders2.ExpandableContentViewItems
import app.showcase.dataproviders2.FullScreenImageViewItems
import app.showcase.dataproviders2.HandleBottomSheetViewItems
import app.showcase.dataproviders2.OtpViewItems
import uikit.showcase.navigation.NavRouteProvider
import uikit.showcase.navigation.SCGraphRoute

/** The UI kit's organisms, one showcase page each; the route is the organism's name. */
enum class OrganismsRoute(override val sCGraphRoute: SCGraphRoute) : NavRouteProvider {
    /**
     * Each items() call runs once, as a constructor argument, when the enum class is first
     * initialised.
     */
    Alert(SCGraphRoute("Alert", AlertViewItems.items())),
    BottomSheet(SCGraphRoute("BottomSheet", BottomSheetScreenItems.items())),
    HandleBottomSheet(SCGraphRoute("HandleBottomSheet", HandleBottomSheetViewItems.items())),
    DropdownFieldView(SCGraphRoute("DropdownFieldView", DropdownFieldViewItems.items())),
    EmptyView(SCGraphRoute("EmptyView", EmptyViewItems.items())),
    ExpandableContent(SCGraphRoute("ExpandableContent", ExpandableContentViewItems.items())),
    FullScreenImage(SCGraphRoute("FullScreenImage", FullScreenImageViewItems.items())),
    Otp(SCGraphRoute("Otp", OtpViewItems.items())),
}
